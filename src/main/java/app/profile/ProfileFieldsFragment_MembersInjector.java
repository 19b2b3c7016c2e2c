package app.profile;

import analytics.events.ProfileEvents;

/**
 * Members injector of ProfileFieldsFragment in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class ProfileFieldsFragment_MembersInjector {
  private ProfileFieldsFragment_MembersInjector() {
  }

  public static void injectFragmentPresenter(ProfileFieldsFragment instance, ProfileDataStore fragmentPresenter) {
    instance.setFragmentPresenter(fragmentPresenter);
  }

  public static void injectProfileAnalytics(ProfileFieldsFragment instance, ProfileEvents profileAnalytics) {
    instance.setProfileAnalytics(profileAnalytics);
  }
}
