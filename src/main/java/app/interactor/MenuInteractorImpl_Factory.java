package app.interactor;

import app.data.local.AuthDataRepository;
import app.data.local.TariffRepository;

/**
 * Factory of MenuInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new MenuInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class MenuInteractorImpl_Factory implements zb.c_2<MenuInteractorImpl> {
  private final te.a_2<TariffRepository> menuStateRepositoryProvider;
  private final te.a_2<PushConnection> webSocketInteractorProvider;
  private final te.a_2<SocketMessagesInteractor> socketMessagesInteractorProvider;
  private final te.a_2<AuthDataRepository> authDataRepositoryProvider;

  public MenuInteractorImpl_Factory(te.a_2<TariffRepository> menuStateRepositoryProvider, te.a_2<PushConnection> webSocketInteractorProvider, te.a_2<SocketMessagesInteractor> socketMessagesInteractorProvider, te.a_2<AuthDataRepository> authDataRepositoryProvider) {
    this.menuStateRepositoryProvider = menuStateRepositoryProvider;
    this.webSocketInteractorProvider = webSocketInteractorProvider;
    this.socketMessagesInteractorProvider = socketMessagesInteractorProvider;
    this.authDataRepositoryProvider = authDataRepositoryProvider;
  }

  @Override
  public MenuInteractorImpl get() {
    return newInstance(menuStateRepositoryProvider.get(), webSocketInteractorProvider.get(), socketMessagesInteractorProvider.get(), authDataRepositoryProvider.get());
  }

  public static MenuInteractorImpl_Factory create(te.a_2<TariffRepository> menuStateRepositoryProvider, te.a_2<PushConnection> webSocketInteractorProvider, te.a_2<SocketMessagesInteractor> socketMessagesInteractorProvider, te.a_2<AuthDataRepository> authDataRepositoryProvider) {
    return new MenuInteractorImpl_Factory(menuStateRepositoryProvider, webSocketInteractorProvider, socketMessagesInteractorProvider, authDataRepositoryProvider);
  }

  public static MenuInteractorImpl newInstance(TariffRepository menuStateRepository, PushConnection webSocketInteractor, SocketMessagesInteractor socketMessagesInteractor, AuthDataRepository authDataRepository) {
    return new MenuInteractorImpl(menuStateRepository, webSocketInteractor, socketMessagesInteractor, authDataRepository);
  }
}
