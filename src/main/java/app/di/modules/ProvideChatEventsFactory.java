package app.di.modules;

import analytics.events.ChatEvents;
import app.analytics.AnalyticsTracker;
import app.di2.AnalyticsModule;

/**
 * Factory of provideChatEvents of AnalyticsModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class ProvideChatEventsFactory implements dagger.internal.Factory<ChatEvents> {
  private final javax.inject.Provider<AnalyticsTracker> analyticsProvider;

  public ProvideChatEventsFactory(javax.inject.Provider<AnalyticsTracker> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ChatEvents get() {
    return provideChatEvents(analyticsProvider.get());
  }

  public static ProvideChatEventsFactory create(javax.inject.Provider<AnalyticsTracker> analyticsProvider) {
    return new ProvideChatEventsFactory(analyticsProvider);
  }

  public static ChatEvents provideChatEvents(AnalyticsTracker analytics) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AnalyticsModule.instance.provideChatEvents(analytics));
  }
}
