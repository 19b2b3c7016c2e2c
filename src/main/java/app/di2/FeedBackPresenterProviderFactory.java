/*
 * Produces a FeedBackPresenter from five dependencies: a TicketsRepository, a CallContactService,
 * a TripsInteractor, a VoIpInteractor and a FeedbackView. The factory stores them as providers and
 * resolves all of them only inside get, which forwards the values to the static provide method.
 * provide delegates construction to FeedBackModule.createFeedBackPresenter and fails with
 * NullPointerException if the module returns null.
 */
package app.di2;

import app.interactor.CallContactService;
import app.interactor.TicketsRepository;
import app.interactor.TripsInteractor;
import app.voip.VoIpInteractor;
import feature.feedback.FeedBackPresenter;
import feature.feedback.FeedbackView;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedBackPresenterProviderFactory implements Factory<FeedBackPresenter> {
  private final FeedBackModule module;

  private final Provider<TicketsRepository> repository;

  private final Provider<CallContactService> local;

  private final Provider<TripsInteractor> remote;

  private final Provider<VoIpInteractor> network;

  private final Provider<FeedbackView> sync;

  public FeedBackPresenterProviderFactory(FeedBackModule module, Provider<TicketsRepository> repository,
      Provider<CallContactService> local, Provider<TripsInteractor> remote,
      Provider<VoIpInteractor> network, Provider<FeedbackView> sync) {
    this.module = module;
    this.repository = repository;
    this.local = local;
    this.remote = remote;
    this.network = network;
    this.sync = sync;
  }

  public static FeedBackPresenterProviderFactory create(FeedBackModule module,
      Provider<TicketsRepository> repository, Provider<CallContactService> local,
      Provider<TripsInteractor> remote, Provider<VoIpInteractor> network,
      Provider<FeedbackView> sync) {
    return new FeedBackPresenterProviderFactory(module, repository, local, remote, network, sync);
  }

  public static FeedBackPresenter provide(FeedBackModule module, TicketsRepository repository,
      CallContactService local, TripsInteractor remote, VoIpInteractor network,
      FeedbackView sync) {
    // Nothing is cached here. Every call goes through the module, so any sharing of presenters
    // depends on the module or the providers, not on this factory.
    return Preconditions.checkNotNullFromProvides(module.createFeedBackPresenter(repository, local, remote, network, sync));
  }

  @Override
  public FeedBackPresenter get() {
    // Providers are queried in the order repository, local, remote, network, sync. If one throws,
    // the later ones are never asked.
    return provide(module, repository.get(), local.get(), remote.get(), network.get(), sync.get());
  }
}
