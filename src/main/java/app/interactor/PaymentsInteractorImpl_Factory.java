/*
 * Builds PaymentsInteractorImpl for Dagger from five providers stored at construction. get() reads
 * them in the order context, server API, DebugTagStore, auth data, payments repository. It passes
 * the values to newInstance, which calls the constructor in the same order. The factory holds no
 * other state, so each get() gives a new instance.
 */
package app.interactor;

import android.content.Context;
import app.data.local.AuthDataRepository;
import app.data.local.PaymentsRepository;
import app.debug2.DebugTagStore;
import com.priravik.priravik.api.ApiService;

/**
 * Factory of PaymentsInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new PaymentsInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class PaymentsInteractorImpl_Factory implements dagger.internal.Factory<PaymentsInteractorImpl> {
  private final javax.inject.Provider<Context> contextProvider;
  private final javax.inject.Provider<ApiService> serverApiProvider;
  /**
   * The provider's type, DebugTagStore, decides the binding; the field name stands as written.
   */
  private final javax.inject.Provider<DebugTagStore> memoryCacheProvider;
  private final javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider;
  /**
   * PaymentsRepository is imported from app.data.local. It is a different type from the
   * PaymentRepository that OrderInteractorImpl_Factory injects from this package.
   */
  private final javax.inject.Provider<PaymentsRepository> paymentsRepositoryProvider;

  public PaymentsInteractorImpl_Factory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<ApiService> serverApiProvider, javax.inject.Provider<DebugTagStore> memoryCacheProvider, javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider, javax.inject.Provider<PaymentsRepository> paymentsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.serverApiProvider = serverApiProvider;
    this.memoryCacheProvider = memoryCacheProvider;
    this.authDataRepositoryProvider = authDataRepositoryProvider;
    this.paymentsRepositoryProvider = paymentsRepositoryProvider;
  }

  @Override
  public PaymentsInteractorImpl get() {
    // Each call requests every dependency again. Whether those dependencies are shared objects
    // depends on how each binding is scoped.
    return newInstance(contextProvider.get(), serverApiProvider.get(), memoryCacheProvider.get(), authDataRepositoryProvider.get(), paymentsRepositoryProvider.get());
  }

  public static PaymentsInteractorImpl_Factory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<ApiService> serverApiProvider, javax.inject.Provider<DebugTagStore> memoryCacheProvider, javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider, javax.inject.Provider<PaymentsRepository> paymentsRepositoryProvider) {
    return new PaymentsInteractorImpl_Factory(contextProvider, serverApiProvider, memoryCacheProvider, authDataRepositoryProvider, paymentsRepositoryProvider);
  }

  public static PaymentsInteractorImpl newInstance(Context context, ApiService serverApi, DebugTagStore memoryCache, AuthDataRepository authDataRepository, PaymentsRepository paymentsRepository) {
    return new PaymentsInteractorImpl(context, serverApi, memoryCache, authDataRepository, paymentsRepository);
  }
}
