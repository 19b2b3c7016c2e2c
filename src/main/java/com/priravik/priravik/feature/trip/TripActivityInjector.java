/*
 * Gives a TripActivity its OrderActionsListener and TripPresenter by plain field assignment; each
 * setter works alone and replaces whatever the field held before.
 */
package com.priravik.priravik.feature.trip;

import analytics.events.OrderActionsListener;

import trip.TripPresenter;

public final class TripActivityInjector {
    // ====================================
    // ===          Injections          ===
    // ====================================

    public static void injectP0(TripActivity activity, OrderActionsListener P0) {
        activity.actionsListener = P0;
    }

    public static void injectO0(TripActivity activity, final TripPresenter O0) {
        activity.tripPresenter = O0;
    }

}
