package analytics.events;

import android.content.Context;
import app.analytics.AnalyticsTracker;

/**
 * Factory of FailedRequestTrackerImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new FailedRequestTrackerImpl from the current values of its providers; create hands the providers in.
 */
public final class FailedRequestTrackerImpl_Factory implements dagger.internal.Factory<FailedRequestTrackerImpl> {
  private final javax.inject.Provider<Context> contextProvider;
  private final javax.inject.Provider<AnalyticsTracker> analyticsProvider;

  public FailedRequestTrackerImpl_Factory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<AnalyticsTracker> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public FailedRequestTrackerImpl get() {
    return newInstance(contextProvider.get(), analyticsProvider.get());
  }

  public static FailedRequestTrackerImpl_Factory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<AnalyticsTracker> analyticsProvider) {
    return new FailedRequestTrackerImpl_Factory(contextProvider, analyticsProvider);
  }

  public static FailedRequestTrackerImpl newInstance(Context context, AnalyticsTracker analytics) {
    return new FailedRequestTrackerImpl(context, analytics);
  }
}
