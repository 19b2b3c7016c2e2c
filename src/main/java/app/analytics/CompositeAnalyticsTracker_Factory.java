/*
 * Supplies CompositeAnalyticsTracker with a tracker set and exactly three transformers, read from
 * four providers. Each get() call asks every provider again and builds a new tracker, so nothing
 * is cached here. newInstance passes the transformers to the vararg parameter in the order one,
 * two, three, and dispatch applies them to each event in that same order.
 */
package app.analytics;

/**
 * Factory of CompositeAnalyticsTracker in the form Dagger generates for an injectable constructor: get() builds
 * a new CompositeAnalyticsTracker from the current values of its providers; create hands the providers in.
 */
public final class CompositeAnalyticsTracker_Factory implements dagger.internal.Factory<CompositeAnalyticsTracker> {
  private final javax.inject.Provider<java.util.Set<AnalyticsTracker>> trackersProvider;
  /**
   * Each transformer has its own provider, and the constructor's vararg is filled from exactly
   * these three.
   */
  private final javax.inject.Provider<EventTransformer> transformer1Provider;
  private final javax.inject.Provider<EventTransformer> transformer2Provider;
  private final javax.inject.Provider<EventTransformer> transformer3Provider;

  public CompositeAnalyticsTracker_Factory(javax.inject.Provider<java.util.Set<AnalyticsTracker>> trackersProvider, javax.inject.Provider<EventTransformer> transformer1Provider, javax.inject.Provider<EventTransformer> transformer2Provider, javax.inject.Provider<EventTransformer> transformer3Provider) {
    this.trackersProvider = trackersProvider;
    this.transformer1Provider = transformer1Provider;
    this.transformer2Provider = transformer2Provider;
    this.transformer3Provider = transformer3Provider;
  }

  @Override
  public CompositeAnalyticsTracker get() {
    return newInstance(trackersProvider.get(), transformer1Provider.get(), transformer2Provider.get(), transformer3Provider.get());
  }

  public static CompositeAnalyticsTracker_Factory create(javax.inject.Provider<java.util.Set<AnalyticsTracker>> trackersProvider, javax.inject.Provider<EventTransformer> transformer1Provider, javax.inject.Provider<EventTransformer> transformer2Provider, javax.inject.Provider<EventTransformer> transformer3Provider) {
    return new CompositeAnalyticsTracker_Factory(trackersProvider, transformer1Provider, transformer2Provider, transformer3Provider);
  }

  /**
   * Swapping two of these arguments changes which transformer sees an event first. Each
   * transformer gets the previous one's output, and a null from any of them drops the event for
   * that tracker.
   */
  public static CompositeAnalyticsTracker newInstance(java.util.Set<AnalyticsTracker> trackers, EventTransformer transformer1, EventTransformer transformer2, EventTransformer transformer3) {
    return new CompositeAnalyticsTracker(trackers, transformer1, transformer2, transformer3);
  }
}
