/*
 * Dagger factory that supplies a DeeplinkHandler from AnalyticsFactory.createAnalyticsTracker,
 * using a PushNotifier fetched from its provider on each get(). The AnalyticsFactory object is
 * held directly and shared across calls. A null result makes checkNotNullFromProvides throw.
 */
package app.di2;

import app.interactor.PushNotifier;
import app.caldalin.links.DeeplinkHandler;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrderGatewayFactory implements Factory<DeeplinkHandler> {
  private final Provider<PushNotifier> pushNotifierProvider;

  /**
   * Declared after the provider field, but the constructor and create() take it as their first
   * argument.
   */
  private final AnalyticsFactory analyticsFactory;

  public OrderGatewayFactory(AnalyticsFactory analyticsFactory,
      Provider<PushNotifier> pushNotifierProvider) {
    this.analyticsFactory = analyticsFactory;
    this.pushNotifierProvider = pushNotifierProvider;
  }

  @Override
  public DeeplinkHandler get() {
    return provideInstance(analyticsFactory, pushNotifierProvider.get());
  }

  /**
   * The module object comes first here as well, matching get().
   */
  public static DeeplinkHandler provideInstance(AnalyticsFactory analyticsFactory,
      PushNotifier pushNotifier) {
    return Preconditions.checkNotNullFromProvides(analyticsFactory.createAnalyticsTracker(pushNotifier));
  }

  public static OrderGatewayFactory create(AnalyticsFactory analyticsFactory,
      Provider<PushNotifier> pushNotifierProvider) {
    return new OrderGatewayFactory(analyticsFactory, pushNotifierProvider);
  }
}
