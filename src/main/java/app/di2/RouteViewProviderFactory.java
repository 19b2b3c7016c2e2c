/*
 * Builds a RouteView through FavoritesModule.createFavoritesPresenter from seven inputs: a
 * TemplateRepository, a PhonesProvider, a PaymentRepository, an AuthRepository, a
 * TariffInteractor, a DebugTagStore and an app.favorite OrderView. All seven are stored as
 * providers and resolved only when get runs, then passed positionally to the static provide
 * method. provide calls the module and converts a null result into a NullPointerException.
 */
package app.di2;

import app.analytics.AnalyticsTracker;
import app.debug2.DebugTagStore;
import app.favorite.OrderView;
import app.favorite.RouteView;
import app.interactor.AuthRepository;
import app.interactor.PaymentRepository;
import app.interactor.PhonesProvider;
import app.interactor.TariffInteractor;
import app.interactor.TemplateRepository;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RouteViewProviderFactory implements Factory<RouteView> {
  private final FavoritesModule module;

  private final Provider<TemplateRepository> orderRepository;

  private final Provider<PhonesProvider> pricing;

  private final Provider<PaymentRepository> location;

  private final Provider<AuthRepository> session;

  private final Provider<TariffInteractor> profile;

  private final Provider<DebugTagStore> analytics;

  /**
   * This OrderView is the type FavoriteOrderViewProviderFactory obtains from the same module class
   * through providesFavoriteActivity.
   */
  private final Provider<OrderView> tariffs;

  public RouteViewProviderFactory(FavoritesModule module,
      Provider<TemplateRepository> orderRepository, Provider<PhonesProvider> pricing,
      Provider<PaymentRepository> location, Provider<AuthRepository> session,
      Provider<TariffInteractor> profile, Provider<DebugTagStore> analytics,
      Provider<OrderView> tariffs) {
    this.module = module;
    this.orderRepository = orderRepository;
    this.pricing = pricing;
    this.location = location;
    this.session = session;
    this.profile = profile;
    this.analytics = analytics;
    this.tariffs = tariffs;
  }

  public static RouteViewProviderFactory create(FavoritesModule module,
      Provider<TemplateRepository> orderRepository, Provider<PhonesProvider> pricing,
      Provider<PaymentRepository> location, Provider<AuthRepository> session,
      Provider<TariffInteractor> profile, Provider<DebugTagStore> analytics,
      Provider<OrderView> tariffs) {
    return new RouteViewProviderFactory(module, orderRepository, pricing, location, session, profile, analytics, tariffs);
  }

  public static RouteView provide(FavoritesModule module, TemplateRepository orderRepository,
      PhonesProvider pricing, PaymentRepository location, AuthRepository session,
      TariffInteractor profile, DebugTagStore analytics, OrderView tariffs) {
    // No result is cached here, so each get asks the module for a RouteView again.
    return Preconditions.checkNotNullFromProvides(module.createFavoritesPresenter(orderRepository, pricing, location, session, profile, analytics, tariffs));
  }

  @Override
  public RouteView get() {
    // Providers are queried in field order. If any throws, the ones after it are not queried and
    // the module is not called.
    return provide(module, orderRepository.get(), pricing.get(), location.get(), session.get(), profile.get(), analytics.get(), tariffs.get());
  }
}
