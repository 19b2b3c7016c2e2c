/*
 * Dagger factory that turns an AnalyticsTracker into PhoneInputEvents through
 * AnalyticsModule.instance.providePhoneInputEvents. The tracker is resolved from its provider on
 * each get(), and a null result makes checkNotNullFromProvides throw.
 */
package app.di2;

import analytics.events.PhoneInputEvents;
import app.analytics.AnalyticsTracker;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TariffRepositoryFactory implements Factory<PhoneInputEvents> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public TariffRepositoryFactory(Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public PhoneInputEvents get() {
    return provideInstance(analyticsTrackerProvider.get());
  }

  public static PhoneInputEvents provideInstance(
      AnalyticsTracker analyticsTracker) {
    return Preconditions.checkNotNullFromProvides(
        AnalyticsModule.instance.providePhoneInputEvents(analyticsTracker));
  }

  /**
   * Returns a new factory on every call, unlike the single instance of RemoteConfigManagerFactory.
   */
  public static TariffRepositoryFactory create(
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new TariffRepositoryFactory(analyticsTrackerProvider);
  }
}
