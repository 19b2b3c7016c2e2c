/*
 * Builds NotificationsInteractorImpl for Dagger. get() reads the four stored providers in
 * parameter order, and newInstance passes the results straight to the Kotlin constructor. That
 * constructor's argument order must match: context, notifications repository, auth data
 * repository, server API. The factory keeps only the providers, fixed at construction.
 */
package app.interactor;

import android.content.Context;
import app.data.local.AuthDataRepository;
import app.data.local.NotificationsRepository;
import com.priravik.priravik.api.ApiService;

/**
 * Factory of NotificationsInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new NotificationsInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class NotificationsInteractorImpl_Factory implements dagger.internal.Factory<NotificationsInteractorImpl> {
  private final javax.inject.Provider<Context> contextProvider;
  private final javax.inject.Provider<NotificationsRepository> notificationsRepositoryProvider;
  private final javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider;
  private final javax.inject.Provider<ApiService> serverApiProvider;

  public NotificationsInteractorImpl_Factory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<NotificationsRepository> notificationsRepositoryProvider, javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider, javax.inject.Provider<ApiService> serverApiProvider) {
    this.contextProvider = contextProvider;
    this.notificationsRepositoryProvider = notificationsRepositoryProvider;
    this.authDataRepositoryProvider = authDataRepositoryProvider;
    this.serverApiProvider = serverApiProvider;
  }

  @Override
  public NotificationsInteractorImpl get() {
    // A new NotificationsInteractorImpl comes out on every call, each with its own empty listener
    // set. Listeners added to one instance are therefore not told of messages saved through
    // another instance built here.
    return newInstance(contextProvider.get(), notificationsRepositoryProvider.get(), authDataRepositoryProvider.get(), serverApiProvider.get());
  }

  public static NotificationsInteractorImpl_Factory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<NotificationsRepository> notificationsRepositoryProvider, javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider, javax.inject.Provider<ApiService> serverApiProvider) {
    return new NotificationsInteractorImpl_Factory(contextProvider, notificationsRepositoryProvider, authDataRepositoryProvider, serverApiProvider);
  }

  public static NotificationsInteractorImpl newInstance(Context context, NotificationsRepository notificationsRepository, AuthDataRepository authDataRepository, ApiService serverApi) {
    // The Kotlin constructor declares all four parameters non-null. A null passed here from Java
    // therefore fails with a NullPointerException at construction rather than at first use.
    return new NotificationsInteractorImpl(context, notificationsRepository, authDataRepository, serverApi);
  }
}
