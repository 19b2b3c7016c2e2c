/*
 * Stores the given DeeplinkHandler in an AppLinkActivity's appLinkPresenter field by plain
 * assignment, overwriting any value set earlier.
 */
package com.priravik.priravik.utils.applinks;

import app.caldalin.links.DeeplinkHandler;

public final class AppLinkActivityInjector {
    // ====================================
    // ===          Injections          ===
    // ====================================

    public static void injectE(AppLinkActivity activity, DeeplinkHandler e) {
        activity.appLinkPresenter = e;
    }

}
