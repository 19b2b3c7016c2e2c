package app.interactor;

import android.content.Context;
import app.data.local.AuthDataRepository;
import app.data.local.NotificationsRepository;
import com.priravik.priravik.api.ApiService;

/**
 * Factory of NotificationsInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new NotificationsInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class NotificationsInteractorImpl_Factory implements zb.c_2<NotificationsInteractorImpl> {
  private final te.a_2<Context> contextProvider;
  private final te.a_2<NotificationsRepository> notificationsRepositoryProvider;
  private final te.a_2<AuthDataRepository> authDataRepositoryProvider;
  private final te.a_2<ApiService> serverApiProvider;

  public NotificationsInteractorImpl_Factory(te.a_2<Context> contextProvider, te.a_2<NotificationsRepository> notificationsRepositoryProvider, te.a_2<AuthDataRepository> authDataRepositoryProvider, te.a_2<ApiService> serverApiProvider) {
    this.contextProvider = contextProvider;
    this.notificationsRepositoryProvider = notificationsRepositoryProvider;
    this.authDataRepositoryProvider = authDataRepositoryProvider;
    this.serverApiProvider = serverApiProvider;
  }

  @Override
  public NotificationsInteractorImpl get() {
    return newInstance(contextProvider.get(), notificationsRepositoryProvider.get(), authDataRepositoryProvider.get(), serverApiProvider.get());
  }

  public static NotificationsInteractorImpl_Factory create(te.a_2<Context> contextProvider, te.a_2<NotificationsRepository> notificationsRepositoryProvider, te.a_2<AuthDataRepository> authDataRepositoryProvider, te.a_2<ApiService> serverApiProvider) {
    return new NotificationsInteractorImpl_Factory(contextProvider, notificationsRepositoryProvider, authDataRepositoryProvider, serverApiProvider);
  }

  public static NotificationsInteractorImpl newInstance(Context context, NotificationsRepository notificationsRepository, AuthDataRepository authDataRepository, ApiService serverApi) {
    return new NotificationsInteractorImpl(context, notificationsRepository, authDataRepository, serverApi);
  }
}
