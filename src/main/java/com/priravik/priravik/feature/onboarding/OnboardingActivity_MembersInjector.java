package com.priravik.priravik.feature.onboarding;

import analytics.events.GDriveIntroListener;

/**
 * Members injector of OnboardingActivity in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class OnboardingActivity_MembersInjector {
  private OnboardingActivity_MembersInjector() {
  }

  public static void injectAnalytics(OnboardingActivity instance, GDriveIntroListener analytics) {
    instance.setAnalytics(analytics);
  }
}
