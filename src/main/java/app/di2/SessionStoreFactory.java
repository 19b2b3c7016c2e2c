/*
 * Dagger factory that returns a CountryTracker from
 * AnalyticsModule.instance.provideProfileAnalytics. It feeds that method an AnalyticsTracker and a
 * ProfileEvents fetched from their providers on every get(). Nothing is cached, and a null result
 * makes checkNotNullFromProvides throw.
 */
package app.di2;

import analytics.events.CountryTracker;
import analytics.events.ProfileEvents;
import app.analytics.AnalyticsTracker;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionStoreFactory implements Factory<CountryTracker> {
  /**
   * Supplies the AnalyticsTracker passed first to provideProfileAnalytics.
   */
  private final Provider<AnalyticsTracker> serviceProvider;

  /**
   * Supplies the ProfileEvents passed second.
   */
  private final Provider<ProfileEvents> settingsProvider;

  public SessionStoreFactory(Provider<AnalyticsTracker> serviceProvider,
      Provider<ProfileEvents> settingsProvider) {
    this.serviceProvider = serviceProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public CountryTracker get() {
    return provideInstance(serviceProvider.get(), settingsProvider.get());
  }

  public static CountryTracker provideInstance(AnalyticsTracker service,
      ProfileEvents settings) {
    return Preconditions.checkNotNullFromProvides(
        AnalyticsModule.instance.provideProfileAnalytics(service, settings));
  }

  public static SessionStoreFactory create(Provider<AnalyticsTracker> serviceProvider,
      Provider<ProfileEvents> settingsProvider) {
    return new SessionStoreFactory(serviceProvider, settingsProvider);
  }
}
