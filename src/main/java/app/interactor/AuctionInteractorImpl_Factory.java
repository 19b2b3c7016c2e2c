package app.interactor;

import app.data.local.AuctionRepository;
import app.data.local.AuthDataRepository;
import com.priravik.priravik.api.ApiService;

/**
 * Factory of AuctionInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new AuctionInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class AuctionInteractorImpl_Factory implements zb.c_2<AuctionInteractorImpl> {
  private final te.a_2<ApiService> serverApiProvider;
  private final te.a_2<AuctionRepository> auctionRepositoryProvider;
  private final te.a_2<AuthDataRepository> authDataRepositoryProvider;

  public AuctionInteractorImpl_Factory(te.a_2<ApiService> serverApiProvider, te.a_2<AuctionRepository> auctionRepositoryProvider, te.a_2<AuthDataRepository> authDataRepositoryProvider) {
    this.serverApiProvider = serverApiProvider;
    this.auctionRepositoryProvider = auctionRepositoryProvider;
    this.authDataRepositoryProvider = authDataRepositoryProvider;
  }

  @Override
  public AuctionInteractorImpl get() {
    return newInstance(serverApiProvider.get(), auctionRepositoryProvider.get(), authDataRepositoryProvider.get());
  }

  public static AuctionInteractorImpl_Factory create(te.a_2<ApiService> serverApiProvider, te.a_2<AuctionRepository> auctionRepositoryProvider, te.a_2<AuthDataRepository> authDataRepositoryProvider) {
    return new AuctionInteractorImpl_Factory(serverApiProvider, auctionRepositoryProvider, authDataRepositoryProvider);
  }

  public static AuctionInteractorImpl newInstance(ApiService serverApi, AuctionRepository auctionRepository, AuthDataRepository authDataRepository) {
    return new AuctionInteractorImpl(serverApi, auctionRepository, authDataRepository);
  }
}
