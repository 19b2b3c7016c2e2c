/*
 * Writes three independent dependencies directly into OrderFragment fields, and each call
 * overwrites its own field. The method names do not match their targets: injectController sets
 * eopAnalytics, injectDataStore sets orderFragmentAnalytics, and injectSummaryModel sets
 * orderPresenter.
 */
package com.priravik.priravik.feature.main.order;

import analytics.events.OrderScreenListener;
import analytics.events.WishEventListener;

import app.order.OrderPresenter;

public final class OrderFragmentInjector {
    public static void injectController(OrderFragment fragment, WishEventListener controller) {
        fragment.eopAnalytics = controller;
    }

    public static void injectDataStore(OrderFragment fragment, OrderScreenListener dataStore) {
        fragment.orderFragmentAnalytics = dataStore;
    }

    public static void injectSummaryModel(OrderFragment fragment, OrderPresenter summaryModel) {
        fragment.orderPresenter = summaryModel;
    }
}
