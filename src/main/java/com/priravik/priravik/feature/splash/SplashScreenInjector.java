/*
 * Supplies a SplashScreen with its presenter, tracker, preferences and remote config by assigning
 * each argument directly to the matching field. The four static setters touch separate fields and
 * hold no state of their own, so a caller may invoke them in any order.
 */
package com.priravik.priravik.feature.splash;

import com.priravik.tools.remoteconfig.RemoteConfigManager;

import analytics.events.SplashTracker;

import app.preferences.AppPreferences;

import app.splash.SplashPresenter;

public final class SplashScreenInjector {
    // ====================================
    // ===          Injections          ===
    // ====================================

    public static void injectZ0(SplashScreen splashScreen, SplashPresenter splashPresenter) {
        splashScreen.splashPresenter = splashPresenter;
    }

    public static void injectA0(SplashScreen splashScreen, SplashTracker a0) {
        splashScreen.splashScreenAnalytics = a0;
    }

    public static void injectB0(SplashScreen splashScreen, AppPreferences b0) {
        splashScreen.prefs = b0;
    }

    /**
     * Overwrites any earlier value; nothing here rejects null.
     */
    public static void injectC0(SplashScreen splashScreen, RemoteConfigManager c0) {
        splashScreen.remoteConfig = c0;
    }

}
