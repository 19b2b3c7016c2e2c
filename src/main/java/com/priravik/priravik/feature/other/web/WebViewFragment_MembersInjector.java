package com.priravik.priravik.feature.other.web;

import analytics.events.SimpleListener;
import webview.WebViewPresenter;

/**
 * Members injector of WebViewFragment in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class WebViewFragment_MembersInjector {
  private WebViewFragment_MembersInjector() {
  }

  public static void injectWebViewPresenter(WebViewFragment instance, WebViewPresenter webViewPresenter) {
    instance.setWebViewPresenter(webViewPresenter);
  }

  public static void injectAnalytics(WebViewFragment instance, SimpleListener analytics) {
    instance.setAnalytics(analytics);
  }
}
