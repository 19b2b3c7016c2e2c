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
public final class PaymentsInteractorImpl_Factory implements zb.c_2<PaymentsInteractorImpl> {
  private final te.a_2<Context> contextProvider;
  private final te.a_2<ApiService> serverApiProvider;
  private final te.a_2<DebugTagStore> memoryCacheProvider;
  private final te.a_2<AuthDataRepository> authDataRepositoryProvider;
  private final te.a_2<PaymentsRepository> paymentsRepositoryProvider;

  public PaymentsInteractorImpl_Factory(te.a_2<Context> contextProvider, te.a_2<ApiService> serverApiProvider, te.a_2<DebugTagStore> memoryCacheProvider, te.a_2<AuthDataRepository> authDataRepositoryProvider, te.a_2<PaymentsRepository> paymentsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.serverApiProvider = serverApiProvider;
    this.memoryCacheProvider = memoryCacheProvider;
    this.authDataRepositoryProvider = authDataRepositoryProvider;
    this.paymentsRepositoryProvider = paymentsRepositoryProvider;
  }

  @Override
  public PaymentsInteractorImpl get() {
    return newInstance(contextProvider.get(), serverApiProvider.get(), memoryCacheProvider.get(), authDataRepositoryProvider.get(), paymentsRepositoryProvider.get());
  }

  public static PaymentsInteractorImpl_Factory create(te.a_2<Context> contextProvider, te.a_2<ApiService> serverApiProvider, te.a_2<DebugTagStore> memoryCacheProvider, te.a_2<AuthDataRepository> authDataRepositoryProvider, te.a_2<PaymentsRepository> paymentsRepositoryProvider) {
    return new PaymentsInteractorImpl_Factory(contextProvider, serverApiProvider, memoryCacheProvider, authDataRepositoryProvider, paymentsRepositoryProvider);
  }

  public static PaymentsInteractorImpl newInstance(Context context, ApiService serverApi, DebugTagStore memoryCache, AuthDataRepository authDataRepository, PaymentsRepository paymentsRepository) {
    return new PaymentsInteractorImpl(context, serverApi, memoryCache, authDataRepository, paymentsRepository);
  }
}
