package app.di2;

import app.call.CallMethodsView;
import zb.c_2;
import zb.e_2;

/**
 * Returns CallMethodsModule.getCallMethodsView through e_2.d. There are no other dependencies, and
 * nothing is kept between calls.
 */
public final class CallMethodsViewFactory implements c_2<CallMethodsView> {
  private final CallMethodsModule module;

  public CallMethodsViewFactory(CallMethodsModule module) {
    this.module = module;
  }

  public static CallMethodsViewFactory create(CallMethodsModule module) {
    return new CallMethodsViewFactory(module);
  }

  public static CallMethodsView proxyProvide(CallMethodsModule instance) {
    return e_2.d(instance.providesCallMethodsView());
  }

  @Override
  public CallMethodsView get() {
    return proxyProvide(module);
  }
}
