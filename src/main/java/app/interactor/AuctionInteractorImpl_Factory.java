/*
 * Builds AuctionInteractorImpl objects for Dagger from three providers: the server API, the
 * auction repository and the stored auth data. Each get() takes one value from every provider in
 * field order and passes them to newInstance, which calls the constructor directly. The factory
 * keeps no built object, so whether two calls share dependencies depends only on how each provider
 * is bound.
 */
package app.interactor;

import app.data.local.AuctionRepository;
import app.data.local.AuthDataRepository;
import com.priravik.priravik.api.ApiService;

/**
 * Factory of AuctionInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new AuctionInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class AuctionInteractorImpl_Factory implements dagger.internal.Factory<AuctionInteractorImpl> {
  private final javax.inject.Provider<ApiService> serverApiProvider;
  private final javax.inject.Provider<AuctionRepository> auctionRepositoryProvider;
  private final javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider;

  public AuctionInteractorImpl_Factory(javax.inject.Provider<ApiService> serverApiProvider, javax.inject.Provider<AuctionRepository> auctionRepositoryProvider, javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider) {
    this.serverApiProvider = serverApiProvider;
    this.auctionRepositoryProvider = auctionRepositoryProvider;
    this.authDataRepositoryProvider = authDataRepositoryProvider;
  }

  @Override
  public AuctionInteractorImpl get() {
    // The three arguments follow the constructor's order, and their types all differ, so a
    // reordered call fails to compile instead of wiring the wrong dependency.
    return newInstance(serverApiProvider.get(), auctionRepositoryProvider.get(), authDataRepositoryProvider.get());
  }

  public static AuctionInteractorImpl_Factory create(javax.inject.Provider<ApiService> serverApiProvider, javax.inject.Provider<AuctionRepository> auctionRepositoryProvider, javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider) {
    return new AuctionInteractorImpl_Factory(serverApiProvider, auctionRepositoryProvider, authDataRepositoryProvider);
  }

  public static AuctionInteractorImpl newInstance(ApiService serverApi, AuctionRepository auctionRepository, AuthDataRepository authDataRepository) {
    return new AuctionInteractorImpl(serverApi, auctionRepository, authDataRepository);
  }
}
