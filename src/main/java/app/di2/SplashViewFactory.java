/*
 * Supplies a SplashView from SplashModule.providesSplashView, with no other inputs. proxyProvide
 * throws a NullPointerException on a null result, and no value is cached between get() calls.
 */
package app.di2;

import app.splash.SplashView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SplashViewFactory implements Factory<SplashView> {
  private final SplashModule module;

  public SplashViewFactory(SplashModule module) {
    this.module = module;
  }

  public static SplashViewFactory create(SplashModule module) {
    return new SplashViewFactory(module);
  }

  public static SplashView proxyProvide(SplashModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesSplashView());
  }

  @Override
  public SplashView get() {
    return proxyProvide(module);
  }
}
