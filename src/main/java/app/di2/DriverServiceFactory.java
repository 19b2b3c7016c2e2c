/*
 * Dagger factory that resolves five dependencies on each get() and passes them, with the held
 * DorteNexFactory, to createDorteNexPresenter. The DorteNexFactory is stored as a plain object, so
 * all calls share it. Context, AuthRepository, OrderInteractor, DorteNexInteractor and
 * ResultsDorteNexView are pulled from their providers every time. No result is kept between calls,
 * and a null return makes checkNotNullFromProvides throw.
 */
package app.di2;

import android.content.Context;

import app.interactor.AuthRepository;
import app.interactor.DorteNexInteractor;
import app.interactor.OrderInteractor;
import app.dortenex.ResultsDorteNexView;
import app.dortenex.SearchPresenter;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a SearchPresenter built by DorteNexFactory.createDorteNexPresenter.
 */
public final class DriverServiceFactory implements Factory<SearchPresenter> {
  /**
   * Shared by every get(); it is not wrapped in a provider.
   */
  private final DorteNexFactory dorteNexFactory;

  /**
   * Android Context, resolved on each call and passed first to the presenter factory.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<OrderInteractor> orderInteractorProvider;

  private final Provider<DorteNexInteractor> dorteNexInteractorProvider;

  private final Provider<ResultsDorteNexView> resultsDorteNexViewProvider;

  public DriverServiceFactory(DorteNexFactory dorteNexFactory,
      Provider<Context> contextProvider, Provider<AuthRepository> authRepositoryProvider,
      Provider<OrderInteractor> orderInteractorProvider,
      Provider<DorteNexInteractor> dorteNexInteractorProvider,
      Provider<ResultsDorteNexView> resultsDorteNexViewProvider) {
    this.dorteNexFactory = dorteNexFactory;
    this.contextProvider = contextProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.orderInteractorProvider = orderInteractorProvider;
    this.dorteNexInteractorProvider = dorteNexInteractorProvider;
    this.resultsDorteNexViewProvider = resultsDorteNexViewProvider;
  }

  @Override
  public SearchPresenter get() {
    // The providers are called left to right, so the results view is resolved last, after the
    // interactors.
    return provideInstance(dorteNexFactory, contextProvider.get(), authRepositoryProvider.get(), orderInteractorProvider.get(), dorteNexInteractorProvider.get(), resultsDorteNexViewProvider.get());
  }

  public static SearchPresenter provideInstance(DorteNexFactory dorteNexFactory,
      Context context, AuthRepository authRepository,
      OrderInteractor orderInteractor,
      DorteNexInteractor dorteNexInteractor,
      ResultsDorteNexView resultsDorteNexView) {
    // The results view goes last, matching createDorteNexPresenter's parameter order. Keep the
    // constructor, create and get in the same order.
    return Preconditions.checkNotNullFromProvides(dorteNexFactory.createDorteNexPresenter(
        context, authRepository, orderInteractor, dorteNexInteractor, resultsDorteNexView));
  }

  /**
   * Takes its arguments in the constructor's order. The Provider parameters have different type
   * arguments, so a swap between them fails to compile instead of binding the wrong value.
   */
  public static DriverServiceFactory create(DorteNexFactory dorteNexFactory,
      Provider<Context> contextProvider, Provider<AuthRepository> authRepositoryProvider,
      Provider<OrderInteractor> orderInteractorProvider,
      Provider<DorteNexInteractor> dorteNexInteractorProvider,
      Provider<ResultsDorteNexView> resultsDorteNexViewProvider) {
    return new DriverServiceFactory(dorteNexFactory, contextProvider, authRepositoryProvider, orderInteractorProvider, dorteNexInteractorProvider, resultsDorteNexViewProvider);
  }
}
