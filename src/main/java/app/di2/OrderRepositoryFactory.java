/*
 * Offers a static path to MainMenuEvents through AnalyticsModule.instance.provideMainMenuEvents.
 * The factory holds no providers, and get() throws UnsupportedOperationException.
 */
package app.di2;

import analytics.events.MainMenuEvents;
import app.analytics.AnalyticsTracker;
import app.debug.DebugPreferencesProvider;
import app.debug2.DebugTagStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrderRepositoryFactory implements Factory<MainMenuEvents> {
  @Override
  public MainMenuEvents get() {
    throw new UnsupportedOperationException();
  }

  /**
   * The caller must supply the tracker, debug preferences and tag store itself, and a null result
   * makes checkNotNullFromProvides throw.
   */
  public static MainMenuEvents provideInstance(AnalyticsTracker service,
      DebugPreferencesProvider prefs,
      DebugTagStore debugStore) {
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.instance.provideMainMenuEvents(
        service, prefs, debugStore));
  }
}
