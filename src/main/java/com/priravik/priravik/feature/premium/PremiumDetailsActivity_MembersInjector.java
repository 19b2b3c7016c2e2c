package com.priravik.priravik.feature.premium;

import analytics.events.PromoEvents;

/**
 * Members injector of PremiumDetailsActivity in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class PremiumDetailsActivity_MembersInjector {
  private PremiumDetailsActivity_MembersInjector() {
  }

  public static void injectPromoCodeAnalytics(PremiumDetailsActivity instance, PromoEvents promoCodeAnalytics) {
    instance.setPromoCodeAnalytics(promoCodeAnalytics);
  }
}
