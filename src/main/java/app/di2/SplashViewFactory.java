package app.di2;

import app.splash.SplashView;
import zb.c_2;
import zb.e_2;

/**
 * Hands out SplashModule.getSplashView. There are no other dependencies, and nothing is kept
 * between get() calls.
 */
public final class SplashViewFactory implements c_2<SplashView> {
  private final SplashModule module;

  public SplashViewFactory(SplashModule module) {
    this.module = module;
  }

  public static SplashViewFactory create(SplashModule module) {
    return new SplashViewFactory(module);
  }

  public static SplashView proxyProvide(SplashModule instance) {
    return e_2.d(instance.providesSplashView());
  }

  @Override
  public SplashView get() {
    return proxyProvide(module);
  }
}
