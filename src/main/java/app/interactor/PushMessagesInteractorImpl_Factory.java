package app.interactor;

import app.data.local.PushMessagesRepository;
import com.priravik.priravik.api.ApiService;

/**
 * Factory of PushMessagesInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new PushMessagesInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class PushMessagesInteractorImpl_Factory implements dagger.internal.Factory<PushMessagesInteractorImpl> {
  private final javax.inject.Provider<ApiService> serverApiProvider;
  private final javax.inject.Provider<PushMessagesRepository> repositoryProvider;

  public PushMessagesInteractorImpl_Factory(javax.inject.Provider<ApiService> serverApiProvider, javax.inject.Provider<PushMessagesRepository> repositoryProvider) {
    this.serverApiProvider = serverApiProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PushMessagesInteractorImpl get() {
    return newInstance(serverApiProvider.get(), repositoryProvider.get());
  }

  public static PushMessagesInteractorImpl_Factory create(javax.inject.Provider<ApiService> serverApiProvider, javax.inject.Provider<PushMessagesRepository> repositoryProvider) {
    return new PushMessagesInteractorImpl_Factory(serverApiProvider, repositoryProvider);
  }

  public static PushMessagesInteractorImpl newInstance(ApiService serverApi, PushMessagesRepository repository) {
    return new PushMessagesInteractorImpl(serverApi, repository);
  }
}
