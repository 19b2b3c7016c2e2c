package app.di2;

import app.dortenex.ResultsDorteNexView;
import zb.c_2;
import zb.e_2;

/**
 * Returns UnauthorizedBinding.getResultsDorteNexView through e_2.d. There are no other
 * dependencies, and each get() asks the binding again.
 */
public final class ResultsDorteNexViewFactory implements c_2<ResultsDorteNexView> {
  private final UnauthorizedBinding module;

  public ResultsDorteNexViewFactory(UnauthorizedBinding module) {
    this.module = module;
  }

  public static ResultsDorteNexViewFactory create(UnauthorizedBinding module) {
    return new ResultsDorteNexViewFactory(module);
  }

  public static ResultsDorteNexView proxyProvide(UnauthorizedBinding instance) {
    return e_2.d(instance.getResultsDorteNexView());
  }

  @Override
  public ResultsDorteNexView get() {
    return proxyProvide(module);
  }
}
