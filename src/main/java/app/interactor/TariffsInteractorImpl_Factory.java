/*
 * Builds TariffsInteractorImpl from four providers: an Android Context, a CalculateDataSource, the
 * auth data repository and the server API. get() reads each provider in that order on every call
 * and hands the values to newInstance. newInstance only calls the constructor, so each get()
 * returns a new interactor.
 */
package app.interactor;

import android.content.Context;
import app.data.local.AuthDataRepository;
import app.data.local.CalculateDataSource;
import com.priravik.priravik.api.ApiService;

/**
 * Factory of TariffsInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new TariffsInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class TariffsInteractorImpl_Factory implements dagger.internal.Factory<TariffsInteractorImpl> {
  /**
   * The providers are stored and not read here. Whoever supplies them decides whether they give a
   * shared object or a fresh one.
   */
  private final javax.inject.Provider<Context> contextProvider;
  private final javax.inject.Provider<CalculateDataSource> commonRepositoryProvider;
  private final javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider;
  private final javax.inject.Provider<ApiService> serverApiProvider;

  public TariffsInteractorImpl_Factory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<CalculateDataSource> commonRepositoryProvider, javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider, javax.inject.Provider<ApiService> serverApiProvider) {
    this.contextProvider = contextProvider;
    this.commonRepositoryProvider = commonRepositoryProvider;
    this.authDataRepositoryProvider = authDataRepositoryProvider;
    this.serverApiProvider = serverApiProvider;
  }

  @Override
  public TariffsInteractorImpl get() {
    // Nothing is cached here, so two get() calls build two interactors.
    return newInstance(contextProvider.get(), commonRepositoryProvider.get(), authDataRepositoryProvider.get(), serverApiProvider.get());
  }

  public static TariffsInteractorImpl_Factory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<CalculateDataSource> commonRepositoryProvider, javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider, javax.inject.Provider<ApiService> serverApiProvider) {
    return new TariffsInteractorImpl_Factory(contextProvider, commonRepositoryProvider, authDataRepositoryProvider, serverApiProvider);
  }

  /**
   * For callers that already hold the four values; their order matches the constructor's.
   */
  public static TariffsInteractorImpl newInstance(Context context, CalculateDataSource commonRepository, AuthDataRepository authDataRepository, ApiService serverApi) {
    return new TariffsInteractorImpl(context, commonRepository, authDataRepository, serverApi);
  }
}
