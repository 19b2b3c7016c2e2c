/*
 * Builds TripsInteractorImpl from nine providers: the server API, a RequestCallback, the settings
 * interactor, the push connection, the auth data repository, a TripsRepository, a
 * DorteNexRepository, the network manager and a DebugTagStore. get() reads every provider in that
 * order and passes the nine values, unchanged, to newInstance, which calls the constructor.
 * Nothing is cached, so each get() returns a new TripsInteractorImpl built from whatever the
 * providers return at that moment. create and the public constructor do the same thing as each
 * other and read no provider.
 */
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
public final class TripsInteractorImpl_Factory implements dagger.internal.Factory<TripsInteractorImpl> {
  /**
   * Held unread until get(). Each provider's own scoping decides whether repeated reads give one
   * shared object or new ones.
   */
  private final javax.inject.Provider<ApiService> serverApiProvider;
  private final javax.inject.Provider<RequestCallback> actionHandlerManagerProvider;
  private final javax.inject.Provider<SettingsInteractor> settingsInteractorProvider;
  private final javax.inject.Provider<PushConnection> webSocketInteractorProvider;
  private final javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider;
  private final javax.inject.Provider<TripsRepository> repositoryProvider;
  private final javax.inject.Provider<DorteNexRepository> jointTripsRepositoryProvider;
  private final javax.inject.Provider<NetworkManager> networkManagerProvider;
  private final javax.inject.Provider<DebugTagStore> memoryCacheProvider;

  /**
   * Only stores the providers, so building the factory resolves no dependency.
   */
  public TripsInteractorImpl_Factory(javax.inject.Provider<ApiService> serverApiProvider, javax.inject.Provider<RequestCallback> actionHandlerManagerProvider, javax.inject.Provider<SettingsInteractor> settingsInteractorProvider, javax.inject.Provider<PushConnection> webSocketInteractorProvider, javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider, javax.inject.Provider<TripsRepository> repositoryProvider, javax.inject.Provider<DorteNexRepository> jointTripsRepositoryProvider, javax.inject.Provider<NetworkManager> networkManagerProvider, javax.inject.Provider<DebugTagStore> memoryCacheProvider) {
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
    // The argument order here must follow newInstance's parameters, which follow the
    // constructor's. A provider that throws stops the build before the constructor runs.
    return newInstance(serverApiProvider.get(), actionHandlerManagerProvider.get(), settingsInteractorProvider.get(), webSocketInteractorProvider.get(), authDataRepositoryProvider.get(), repositoryProvider.get(), jointTripsRepositoryProvider.get(), networkManagerProvider.get(), memoryCacheProvider.get());
  }

  /**
   * Static equivalent of the constructor.
   */
  public static TripsInteractorImpl_Factory create(javax.inject.Provider<ApiService> serverApiProvider, javax.inject.Provider<RequestCallback> actionHandlerManagerProvider, javax.inject.Provider<SettingsInteractor> settingsInteractorProvider, javax.inject.Provider<PushConnection> webSocketInteractorProvider, javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider, javax.inject.Provider<TripsRepository> repositoryProvider, javax.inject.Provider<DorteNexRepository> jointTripsRepositoryProvider, javax.inject.Provider<NetworkManager> networkManagerProvider, javax.inject.Provider<DebugTagStore> memoryCacheProvider) {
    return new TripsInteractorImpl_Factory(serverApiProvider, actionHandlerManagerProvider, settingsInteractorProvider, webSocketInteractorProvider, authDataRepositoryProvider, repositoryProvider, jointTripsRepositoryProvider, networkManagerProvider, memoryCacheProvider);
  }

  /**
   * Lets callers that already hold the nine values build the interactor without any provider.
   */
  public static TripsInteractorImpl newInstance(ApiService serverApi, RequestCallback actionHandlerManager, SettingsInteractor settingsInteractor, PushConnection webSocketInteractor, AuthDataRepository authDataRepository, TripsRepository repository, DorteNexRepository jointTripsRepository, NetworkManager networkManager, DebugTagStore memoryCache) {
    return new TripsInteractorImpl(serverApi, actionHandlerManager, settingsInteractor, webSocketInteractor, authDataRepository, repository, jointTripsRepository, networkManager, memoryCache);
  }
}
