package app.di.modules;

import app.analytics.EventTransformer;
import app.di2.AnalyticsModule;

/**
 * Factory of provideRevenueCurrencyFilter of AnalyticsModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class ProvideEventTransformerFactory implements dagger.internal.Factory<EventTransformer> {

  public ProvideEventTransformerFactory() {
  }

  @Override
  public EventTransformer get() {
    return provideEventTransformer();
  }

  public static ProvideEventTransformerFactory create() {
    return new ProvideEventTransformerFactory();
  }

  public static EventTransformer provideEventTransformer() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AnalyticsModule.instance.provideRevenueCurrencyFilter());
  }
}
