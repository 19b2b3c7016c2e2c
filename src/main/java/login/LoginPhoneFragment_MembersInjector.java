package login;

import analytics.events.CountryTracker;
import analytics.events.PhoneInputEvents;
import analytics.events.PromoEvents;

/**
 * Members injector of LoginPhoneFragment in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class LoginPhoneFragment_MembersInjector {
  private LoginPhoneFragment_MembersInjector() {
  }

  public static void injectPromoCodeAnalytics(LoginPhoneFragment instance, PromoEvents promoCodeAnalytics) {
    instance.setPromoCodeAnalytics(promoCodeAnalytics);
  }

  public static void injectLoginAnalytics(LoginPhoneFragment instance, CountryTracker loginAnalytics) {
    instance.setLoginAnalytics(loginAnalytics);
  }

  public static void injectLoginPhoneAnalytics(LoginPhoneFragment instance, PhoneInputEvents loginPhoneAnalytics) {
    instance.setLoginPhoneAnalytics(loginPhoneAnalytics);
  }

  public static void injectPresenter(LoginPhoneFragment instance, CredentialsCallback presenter) {
    instance.setPresenter(presenter);
  }
}
