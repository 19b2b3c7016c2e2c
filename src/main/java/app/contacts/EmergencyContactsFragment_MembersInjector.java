package app.contacts;

import analytics.events.ProfileEvents;

/**
 * Members injector of EmergencyContactsFragment in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class EmergencyContactsFragment_MembersInjector {
  private EmergencyContactsFragment_MembersInjector() {
  }

  public static void injectPresenter(EmergencyContactsFragment instance, EmergencyContactsPresenter presenter) {
    instance.setPresenter(presenter);
  }

  public static void injectProfileAnalytics(EmergencyContactsFragment instance, ProfileEvents profileAnalytics) {
    instance.setProfileAnalytics(profileAnalytics);
  }
}
