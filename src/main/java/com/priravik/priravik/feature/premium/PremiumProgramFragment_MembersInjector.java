package com.priravik.priravik.feature.premium;

import analytics.events.PromoEvents;
import app.premium.PremiumPresenter;

/**
 * Members injector of PremiumProgramFragment in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class PremiumProgramFragment_MembersInjector {
  private PremiumProgramFragment_MembersInjector() {
  }

  public static void injectPromoCodeAnalytics(PremiumProgramFragment instance, PromoEvents promoCodeAnalytics) {
    instance.setPromoCodeAnalytics(promoCodeAnalytics);
  }

  public static void injectPremiumPresenter(PremiumProgramFragment instance, PremiumPresenter premiumPresenter) {
    instance.setPremiumPresenter(premiumPresenter);
  }
}
