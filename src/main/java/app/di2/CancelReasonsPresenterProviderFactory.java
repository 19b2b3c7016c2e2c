/*
 * Creates a CancelReasonsPresenter from a TripsInteractor, a CancelReasonsInteractor and an
 * OrderView, held as providers and resolved only when get is called. get passes the resolved
 * values to provide, which calls the module's createCancelReasonsPresenter and throws
 * NullPointerException if that returns null. No result is cached, so each get builds through the
 * module again.
 */
package app.di2;

import app.interactor.CancelReasonsInteractor;
import app.interactor.TripsInteractor;
import app.trip.cancel.CancelReasonsPresenter;
import app.trip.cancel.OrderView;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CancelReasonsPresenterProviderFactory implements Factory<CancelReasonsPresenter> {
  private final CancelReasonsModule module;

  private final Provider<TripsInteractor> repository;

  private final Provider<CancelReasonsInteractor> mapper;

  private final Provider<OrderView> source;

  public CancelReasonsPresenterProviderFactory(CancelReasonsModule module, Provider<TripsInteractor> repository,
      Provider<CancelReasonsInteractor> mapper, Provider<OrderView> source) {
    this.module = module;
    this.repository = repository;
    this.mapper = mapper;
    this.source = source;
  }

  public static CancelReasonsPresenterProviderFactory create(CancelReasonsModule module,
      Provider<TripsInteractor> repository, Provider<CancelReasonsInteractor> mapper,
      Provider<OrderView> source) {
    return new CancelReasonsPresenterProviderFactory(module, repository, mapper, source);
  }

  public static CancelReasonsPresenter provide(CancelReasonsModule module,
      TripsInteractor repository, CancelReasonsInteractor mapper, OrderView source) {
    return Preconditions.checkNotNullFromProvides(module.createCancelReasonsPresenter(repository, mapper, source));
  }

  @Override
  public CancelReasonsPresenter get() {
    // Resolves repository, mapper and source in that order. A failing OrderView provider is
    // therefore reached only after both interactors have been obtained.
    return provide(module, repository.get(), mapper.get(), source.get());
  }
}
