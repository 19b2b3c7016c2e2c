/*
 * Stores the given OrderStatusCallback directly in the fragment's analytics field, overwriting any
 * earlier value.
 */
package com.priravik.priravik.feature.main.trips;

import analytics.events.OrderStatusCallback;

public final class TripsFragmentInjector {
    public static void injectRepository(TripsFragment fragment, OrderStatusCallback analytics) {
        fragment.analytics = analytics;
    }
}
