package com.priravik.priravik.feature.profile;

import analytics.events.ProfileEvents;
import app.profile.GenderDialogListener;

/**
 * Members injector of ProfileActivity in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class ProfileActivity_MembersInjector {
  private ProfileActivity_MembersInjector() {
  }

  public static void injectPresenter(ProfileActivity instance, GenderDialogListener presenter) {
    instance.setPresenter(presenter);
  }

  public static void injectProfileAnalytics(ProfileActivity instance, ProfileEvents profileAnalytics) {
    instance.setProfileAnalytics(profileAnalytics);
  }
}
