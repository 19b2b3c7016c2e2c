package app.di.modules;

import analytics.events.ChatEvents;
import app.analytics.AnalyticsTracker;
import app.di2.AnalyticsModule;

/**
 * Factory of provideChatEvents of AnalyticsModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the zb.e_2.d check.
 */
public final class ProvideChatEventsFactory implements zb.c_2<ChatEvents> {
  private final te.a_2<AnalyticsTracker> analyticsProvider;

  public ProvideChatEventsFactory(te.a_2<AnalyticsTracker> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ChatEvents get() {
    return provideChatEvents(analyticsProvider.get());
  }

  public static ProvideChatEventsFactory create(te.a_2<AnalyticsTracker> analyticsProvider) {
    return new ProvideChatEventsFactory(analyticsProvider);
  }

  public static ChatEvents provideChatEvents(AnalyticsTracker analytics) {
    return zb.e_2.d(AnalyticsModule.instance.provideChatEvents(analytics));
  }
}
