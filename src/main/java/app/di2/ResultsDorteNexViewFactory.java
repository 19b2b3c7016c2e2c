package app.di2;

import app.dortenex.ResultsDorteNexView;
import zb.c_2;
import zb.e_2;

/**
 * Returns DorteNexFactory.getDorteNexView through e_2.d. There are no other
 * dependencies, and each get() asks the binding again.
 */
public final class ResultsDorteNexViewFactory implements c_2<ResultsDorteNexView> {
  private final DorteNexFactory module;

  public ResultsDorteNexViewFactory(DorteNexFactory module) {
    this.module = module;
  }

  public static ResultsDorteNexViewFactory create(DorteNexFactory module) {
    return new ResultsDorteNexViewFactory(module);
  }

  public static ResultsDorteNexView proxyProvide(DorteNexFactory instance) {
    return e_2.d(instance.getDorteNexView());
  }

  @Override
  public ResultsDorteNexView get() {
    return proxyProvide(module);
  }
}
