/*
 * Supplies a WebViewView from WebViewModule.providesWebViewFragment, with no other dependencies.
 * proxyProvide throws a NullPointerException if the module returns null, and each get() calls it
 * again.
 */
package app.di2;

import webview.WebViewView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebViewViewFactory implements Factory<WebViewView> {
  private final WebViewModule module;

  public WebViewViewFactory(WebViewModule module) {
    this.module = module;
  }

  public static WebViewViewFactory create(WebViewModule module) {
    return new WebViewViewFactory(module);
  }

  public static WebViewView proxyProvide(WebViewModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesWebViewFragment());
  }

  @Override
  public WebViewView get() {
    return proxyProvide(module);
  }
}
