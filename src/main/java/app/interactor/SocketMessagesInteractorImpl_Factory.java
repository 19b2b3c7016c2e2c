package app.interactor;

/**
 * Factory of SocketMessagesInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new SocketMessagesInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class SocketMessagesInteractorImpl_Factory implements dagger.internal.Factory<SocketMessagesInteractorImpl> {
  private final javax.inject.Provider<PushConnection> webSocketInteractorProvider;

  public SocketMessagesInteractorImpl_Factory(javax.inject.Provider<PushConnection> webSocketInteractorProvider) {
    this.webSocketInteractorProvider = webSocketInteractorProvider;
  }

  @Override
  public SocketMessagesInteractorImpl get() {
    return newInstance(webSocketInteractorProvider.get());
  }

  public static SocketMessagesInteractorImpl_Factory create(javax.inject.Provider<PushConnection> webSocketInteractorProvider) {
    return new SocketMessagesInteractorImpl_Factory(webSocketInteractorProvider);
  }

  public static SocketMessagesInteractorImpl newInstance(PushConnection webSocketInteractor) {
    return new SocketMessagesInteractorImpl(webSocketInteractor);
  }
}
