/*
 * Assigns values straight into MainActivityV2 fields. injectPresenter stores the analytics object
 * and injectNavigator the OrderScreen presenter, and the two calls can run in either order.
 */
package com.priravik.priravik.feature.main;

import analytics.events.MainMenuEvents;

import app.main.OrderScreen;

public final class MainActivityV2Injector {
    public static void injectPresenter(MainActivityV2 activity, MainMenuEvents mainActivityAnalytics) {
        activity.mainActivityAnalytics = mainActivityAnalytics;
    }

    public static void injectNavigator(MainActivityV2 activity, OrderScreen mainPresenter) {
        activity.mainPresenter = mainPresenter;
    }
}
