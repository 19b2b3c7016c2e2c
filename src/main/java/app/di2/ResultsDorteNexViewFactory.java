package app.di2;

import app.dortenex.ResultsDorteNexView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns DorteNexFactory.getDorteNexView through e_2.d. There are no other
 * dependencies, and each get() asks the binding again.
 */
public final class ResultsDorteNexViewFactory implements Factory<ResultsDorteNexView> {
  private final DorteNexFactory module;

  public ResultsDorteNexViewFactory(DorteNexFactory module) {
    this.module = module;
  }

  public static ResultsDorteNexViewFactory create(DorteNexFactory module) {
    return new ResultsDorteNexViewFactory(module);
  }

  public static ResultsDorteNexView proxyProvide(DorteNexFactory instance) {
    return Preconditions.checkNotNullFromProvides(instance.getDorteNexView());
  }

  @Override
  public ResultsDorteNexView get() {
    return proxyProvide(module);
  }
}
