/*
 * Supplies a CallMethodsView taken from CallMethodsModule.providesCallMethodsView, with no other
 * inputs. proxyProvide rejects a null result with a NullPointerException, and each get() asks the
 * module again.
 */
package app.di2;

import app.call.CallMethodsView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CallMethodsViewFactory implements Factory<CallMethodsView> {
  private final CallMethodsModule module;

  public CallMethodsViewFactory(CallMethodsModule module) {
    this.module = module;
  }

  public static CallMethodsViewFactory create(CallMethodsModule module) {
    return new CallMethodsViewFactory(module);
  }

  public static CallMethodsView proxyProvide(CallMethodsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesCallMethodsView());
  }

  @Override
  public CallMethodsView get() {
    return proxyProvide(module);
  }
}
