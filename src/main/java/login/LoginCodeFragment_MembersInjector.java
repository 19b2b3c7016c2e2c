package login;

import analytics.events.PromoEvents;
import analytics.events.RegistrationTracker;

/**
 * Members injector of LoginCodeFragment in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class LoginCodeFragment_MembersInjector {
  private LoginCodeFragment_MembersInjector() {
  }

  public static void injectPresenter(LoginCodeFragment instance, LoginNavigator presenter) {
    instance.setPresenter(presenter);
  }

  public static void injectLoginCodeAnalytics(LoginCodeFragment instance, RegistrationTracker loginCodeAnalytics) {
    instance.setLoginCodeAnalytics(loginCodeAnalytics);
  }

  public static void injectPromoCodeAnalytics(LoginCodeFragment instance, PromoEvents promoCodeAnalytics) {
    instance.setPromoCodeAnalytics(promoCodeAnalytics);
  }
}
