/*
 * Dagger factory that turns an AnalyticsTracker into a RegistrationTracker through
 * AnalyticsModule.instance.provideRegistrationTracker. It fetches the tracker from its provider on
 * every get() and rejects a null result through checkNotNullFromProvides.
 */
package app.di2;

import analytics.events.RegistrationTracker;
import app.analytics.AnalyticsTracker;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BalanceRepositoryFactory implements Factory<RegistrationTracker> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public BalanceRepositoryFactory(Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public RegistrationTracker get() {
    return provideInstance(analyticsTrackerProvider.get());
  }

  /**
   * Static form that takes the tracker already resolved; get() calls it, and it can be used
   * without a factory object.
   */
  public static RegistrationTracker provideInstance(
      AnalyticsTracker analyticsTracker) {
    return Preconditions.checkNotNullFromProvides(
        AnalyticsModule.instance.provideRegistrationTracker(analyticsTracker));
  }

  public static BalanceRepositoryFactory create(
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new BalanceRepositoryFactory(analyticsTrackerProvider);
  }
}
