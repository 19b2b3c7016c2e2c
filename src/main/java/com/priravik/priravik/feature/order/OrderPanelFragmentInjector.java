/*
 * Assigns directly to two OrderPanelFragment fields. injectDataStore stores an OrderScreenListener
 * as analytics and injectModel stores a RoutePointsCallback as panelAnalytics, and each call
 * touches only its own field.
 */
package com.priravik.priravik.feature.order;

import analytics.events.OrderScreenListener;
import analytics.events.RoutePointsCallback;

public final class OrderPanelFragmentInjector {
    public static void injectDataStore(OrderPanelFragment fragment, OrderScreenListener analytics) {
        fragment.analytics = analytics;
    }

    public static void injectModel(OrderPanelFragment fragment, RoutePointsCallback panelAnalytics) {
        fragment.panelAnalytics = panelAnalytics;
    }
}
