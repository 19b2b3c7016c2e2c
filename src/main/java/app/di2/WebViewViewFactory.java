package app.di2;

import webview.WebViewView;
import zb.c_2;
import zb.e_2;

/**
 * Hands out whatever WebViewModule.getWebViewFragment returns. There are no other dependencies,
 * and nothing is cached between get() calls.
 */
public final class WebViewViewFactory implements c_2<WebViewView> {
  private final WebViewModule module;

  public WebViewViewFactory(WebViewModule module) {
    this.module = module;
  }

  public static WebViewViewFactory create(WebViewModule module) {
    return new WebViewViewFactory(module);
  }

  public static WebViewView proxyProvide(WebViewModule instance) {
    return e_2.d(instance.providesWebViewFragment());
  }

  @Override
  public WebViewView get() {
    return proxyProvide(module);
  }
}
