/*
 * Hands dependencies to an OrderServiceFragment by writing each passed object directly into one of
 * its fields; the three static setters share no state, so they can run in any order.
 */
package com.priravik.priravik.feature.order_service;

import analytics.events.RoutePointPickerListener;
import analytics.events.OrderScreenListener;
import analytics.events.WishEventListener;

public final class OrderServiceFragmentInjector {
    // ====================================
    // ===          Injections          ===
    // ====================================

    public static void injectFragmentD(OrderServiceFragment fragment, OrderScreenListener D) {
        fragment.D = D;
    }

    public static void injectFragmentF(OrderServiceFragment fragment, WishEventListener F) {
        fragment.F = F;
    }

    public static void injectFragmentE(OrderServiceFragment fragment, RoutePointPickerListener E) {
        fragment.E = E;
    }

}
