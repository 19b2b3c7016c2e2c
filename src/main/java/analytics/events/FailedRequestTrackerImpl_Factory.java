package analytics.events;

import android.content.Context;
import app.analytics.AnalyticsTracker;

/**
 * Factory of FailedRequestTrackerImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new FailedRequestTrackerImpl from the current values of its providers; create hands the providers in.
 */
public final class FailedRequestTrackerImpl_Factory implements zb.c_2<FailedRequestTrackerImpl> {
  private final te.a_2<Context> contextProvider;
  private final te.a_2<AnalyticsTracker> analyticsProvider;

  public FailedRequestTrackerImpl_Factory(te.a_2<Context> contextProvider, te.a_2<AnalyticsTracker> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public FailedRequestTrackerImpl get() {
    return newInstance(contextProvider.get(), analyticsProvider.get());
  }

  public static FailedRequestTrackerImpl_Factory create(te.a_2<Context> contextProvider, te.a_2<AnalyticsTracker> analyticsProvider) {
    return new FailedRequestTrackerImpl_Factory(contextProvider, analyticsProvider);
  }

  public static FailedRequestTrackerImpl newInstance(Context context, AnalyticsTracker analytics) {
    return new FailedRequestTrackerImpl(context, analytics);
  }
}
