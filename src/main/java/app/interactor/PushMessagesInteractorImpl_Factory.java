package app.interactor;

import app.data.local.PushMessagesRepository;
import com.priravik.priravik.api.ApiService;

/**
 * Factory of PushMessagesInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new PushMessagesInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class PushMessagesInteractorImpl_Factory implements zb.c_2<PushMessagesInteractorImpl> {
  private final te.a_2<ApiService> serverApiProvider;
  private final te.a_2<PushMessagesRepository> repositoryProvider;

  public PushMessagesInteractorImpl_Factory(te.a_2<ApiService> serverApiProvider, te.a_2<PushMessagesRepository> repositoryProvider) {
    this.serverApiProvider = serverApiProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PushMessagesInteractorImpl get() {
    return newInstance(serverApiProvider.get(), repositoryProvider.get());
  }

  public static PushMessagesInteractorImpl_Factory create(te.a_2<ApiService> serverApiProvider, te.a_2<PushMessagesRepository> repositoryProvider) {
    return new PushMessagesInteractorImpl_Factory(serverApiProvider, repositoryProvider);
  }

  public static PushMessagesInteractorImpl newInstance(ApiService serverApi, PushMessagesRepository repository) {
    return new PushMessagesInteractorImpl(serverApi, repository);
  }
}
