/*
 * Writes an analytics listener and a WebViewPresenter straight into a WebViewFragment's fields;
 * the two static setters share no state and may run in either order.
 */
package com.priravik.priravik.feature.other.web;

import analytics.events.SimpleListener;

import webview.WebViewPresenter;

public final class WebViewFragmentInjector {
    // ====================================
    // ===          Injections          ===
    // ====================================

    public static void injectX(WebViewFragment fragment, SimpleListener x) {
        fragment.analytics = x;
    }

    public static void injectW(WebViewFragment fragment, final WebViewPresenter w) {
        fragment.webViewPresenter = w;
    }

}
