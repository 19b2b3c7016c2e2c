/*
 * Supplies a PushTracker built by the shared AnalyticsModule.instance from an AnalyticsTracker.
 * get() resolves the single stored Provider and calls the static provide, which rejects a null
 * result.
 */
package app.di2;

import analytics.events.PushTracker;
import app.analytics.AnalyticsTracker;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushTrackerFactory implements Factory<PushTracker> {
  private final Provider<AnalyticsTracker> provider;

  public PushTrackerFactory(Provider<AnalyticsTracker> provider) {
    this.provider = provider;
  }

  public static PushTrackerFactory create(Provider<AnalyticsTracker> provider) {
    return new PushTrackerFactory(provider);
  }

  public static PushTracker provide(AnalyticsTracker tracker) {
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.instance.providePushTracker(tracker));
  }

  @Override
  public PushTracker get() {
    // Resolves the tracker anew on every call and asks the module again, so this class holds no
    // PushTracker.
    return provide(provider.get());
  }
}
