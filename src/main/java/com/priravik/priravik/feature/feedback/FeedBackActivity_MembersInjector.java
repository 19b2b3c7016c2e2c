package com.priravik.priravik.feature.feedback;

import analytics.events.SupportTracker;
import feature.feedback.FeedBackPresenter;

/**
 * Members injector of FeedBackActivity in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class FeedBackActivity_MembersInjector {
  private FeedBackActivity_MembersInjector() {
  }

  public static void injectFeedBackPresenter(FeedBackActivity instance, FeedBackPresenter feedBackPresenter) {
    instance.setFeedBackPresenter(feedBackPresenter);
  }

  public static void injectFeedBackActivityAnalytics(FeedBackActivity instance, SupportTracker feedBackActivityAnalytics) {
    instance.setFeedBackActivityAnalytics(feedBackActivityAnalytics);
  }
}
