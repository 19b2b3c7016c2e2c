package app.interactor;

import app.data.local.AuthDataRepository;
import app.data.local.DorteNexRepository;
import app.data.local.TripsRepository;
import app.debug2.DebugTagStore;
import app.network.NetworkManager;
import com.priravik.priravik.api.ApiService;
import com.priravik.priravik.api.RequestCallback;

/**
 * Factory of TripsInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new TripsInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class TripsInteractorImpl_Factory implements zb.c_2<TripsInteractorImpl> {
  private final te.a_2<ApiService> serverApiProvider;
  private final te.a_2<RequestCallback> actionHandlerManagerProvider;
  private final te.a_2<SettingsInteractor> settingsInteractorProvider;
  private final te.a_2<PushConnection> webSocketInteractorProvider;
  private final te.a_2<AuthDataRepository> authDataRepositoryProvider;
  private final te.a_2<TripsRepository> repositoryProvider;
  private final te.a_2<DorteNexRepository> jointTripsRepositoryProvider;
  private final te.a_2<NetworkManager> networkManagerProvider;
  private final te.a_2<DebugTagStore> memoryCacheProvider;

  public TripsInteractorImpl_Factory(te.a_2<ApiService> serverApiProvider, te.a_2<RequestCallback> actionHandlerManagerProvider, te.a_2<SettingsInteractor> settingsInteractorProvider, te.a_2<PushConnection> webSocketInteractorProvider, te.a_2<AuthDataRepository> authDataRepositoryProvider, te.a_2<TripsRepository> repositoryProvider, te.a_2<DorteNexRepository> jointTripsRepositoryProvider, te.a_2<NetworkManager> networkManagerProvider, te.a_2<DebugTagStore> memoryCacheProvider) {
    this.serverApiProvider = serverApiProvider;
    this.actionHandlerManagerProvider = actionHandlerManagerProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.webSocketInteractorProvider = webSocketInteractorProvider;
    this.authDataRepositoryProvider = authDataRepositoryProvider;
    this.repositoryProvider = repositoryProvider;
    this.jointTripsRepositoryProvider = jointTripsRepositoryProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.memoryCacheProvider = memoryCacheProvider;
  }

  @Override
  public TripsInteractorImpl get() {
    return newInstance(serverApiProvider.get(), actionHandlerManagerProvider.get(), settingsInteractorProvider.get(), webSocketInteractorProvider.get(), authDataRepositoryProvider.get(), repositoryProvider.get(), jointTripsRepositoryProvider.get(), networkManagerProvider.get(), memoryCacheProvider.get());
  }

  public static TripsInteractorImpl_Factory create(te.a_2<ApiService> serverApiProvider, te.a_2<RequestCallback> actionHandlerManagerProvider, te.a_2<SettingsInteractor> settingsInteractorProvider, te.a_2<PushConnection> webSocketInteractorProvider, te.a_2<AuthDataRepository> authDataRepositoryProvider, te.a_2<TripsRepository> repositoryProvider, te.a_2<DorteNexRepository> jointTripsRepositoryProvider, te.a_2<NetworkManager> networkManagerProvider, te.a_2<DebugTagStore> memoryCacheProvider) {
    return new TripsInteractorImpl_Factory(serverApiProvider, actionHandlerManagerProvider, settingsInteractorProvider, webSocketInteractorProvider, authDataRepositoryProvider, repositoryProvider, jointTripsRepositoryProvider, networkManagerProvider, memoryCacheProvider);
  }

  public static TripsInteractorImpl newInstance(ApiService serverApi, RequestCallback actionHandlerManager, SettingsInteractor settingsInteractor, PushConnection webSocketInteractor, AuthDataRepository authDataRepository, TripsRepository repository, DorteNexRepository jointTripsRepository, NetworkManager networkManager, DebugTagStore memoryCache) {
    return new TripsInteractorImpl(serverApi, actionHandlerManager, settingsInteractor, webSocketInteractor, authDataRepository, repository, jointTripsRepository, networkManager, memoryCache);
  }
}
