/*
 * Stores the given PromoEvents object in the activity's promoCodeAnalytics field; the single
 * setter does no checking, so passing null leaves that field null.
 */
package com.priravik.priravik.feature.premium;

import analytics.events.PromoEvents;

public final class PremiumDetailsActivityInjector {
    // ====================================
    // ===          Injections          ===
    // ====================================

    public static void injectP0(PremiumDetailsActivity activity, PromoEvents p0) {
        activity.promoCodeAnalytics = p0;
    }

}
