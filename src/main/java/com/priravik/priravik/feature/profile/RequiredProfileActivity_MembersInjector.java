package com.priravik.priravik.feature.profile;

import analytics.events.ProfileEvents;

/**
 * Members injector of RequiredProfileActivity in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class RequiredProfileActivity_MembersInjector {
  private RequiredProfileActivity_MembersInjector() {
  }

  public static void injectProfileAnalytics(RequiredProfileActivity instance, ProfileEvents profileAnalytics) {
    instance.setProfileAnalytics(profileAnalytics);
  }
}
