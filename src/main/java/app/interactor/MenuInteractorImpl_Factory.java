/*
 * Builds MenuInteractorImpl for Dagger from four providers held in final fields. get() asks each
 * provider for a value in declared order and hands the values to newInstance, which calls the
 * constructor. create is the static route to a factory instance. There is no other state, so one
 * factory can serve any number of get() calls, and each call returns a new object.
 */
package app.interactor;

import app.data.local.AuthDataRepository;
import app.data.local.TariffRepository;

/**
 * Factory of MenuInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new MenuInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class MenuInteractorImpl_Factory implements dagger.internal.Factory<MenuInteractorImpl> {
  /**
   * The field is typed TariffRepository and its name stands as written. The type alone decides
   * what is injected, and the same holds for the PushConnection provider below.
   */
  private final javax.inject.Provider<TariffRepository> menuStateRepositoryProvider;
  private final javax.inject.Provider<PushConnection> webSocketInteractorProvider;
  private final javax.inject.Provider<SocketMessagesInteractor> socketMessagesInteractorProvider;
  private final javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider;

  public MenuInteractorImpl_Factory(javax.inject.Provider<TariffRepository> menuStateRepositoryProvider, javax.inject.Provider<PushConnection> webSocketInteractorProvider, javax.inject.Provider<SocketMessagesInteractor> socketMessagesInteractorProvider, javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider) {
    this.menuStateRepositoryProvider = menuStateRepositoryProvider;
    this.webSocketInteractorProvider = webSocketInteractorProvider;
    this.socketMessagesInteractorProvider = socketMessagesInteractorProvider;
    this.authDataRepositoryProvider = authDataRepositoryProvider;
  }

  @Override
  public MenuInteractorImpl get() {
    // Each call reads all four providers again, so a provider that gives out new objects yields
    // new dependencies for every MenuInteractorImpl built here.
    return newInstance(menuStateRepositoryProvider.get(), webSocketInteractorProvider.get(), socketMessagesInteractorProvider.get(), authDataRepositoryProvider.get());
  }

  public static MenuInteractorImpl_Factory create(javax.inject.Provider<TariffRepository> menuStateRepositoryProvider, javax.inject.Provider<PushConnection> webSocketInteractorProvider, javax.inject.Provider<SocketMessagesInteractor> socketMessagesInteractorProvider, javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider) {
    return new MenuInteractorImpl_Factory(menuStateRepositoryProvider, webSocketInteractorProvider, socketMessagesInteractorProvider, authDataRepositoryProvider);
  }

  public static MenuInteractorImpl newInstance(TariffRepository menuStateRepository, PushConnection webSocketInteractor, SocketMessagesInteractor socketMessagesInteractor, AuthDataRepository authDataRepository) {
    return new MenuInteractorImpl(menuStateRepository, webSocketInteractor, socketMessagesInteractor, authDataRepository);
  }
}
