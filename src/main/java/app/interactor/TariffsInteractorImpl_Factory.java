package app.interactor;

import android.content.Context;
import app.data.local.AuthDataRepository;
import app.data.local.CalculateDataSource;
import com.priravik.priravik.api.ApiService;

/**
 * Factory of TariffsInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new TariffsInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class TariffsInteractorImpl_Factory implements zb.c_2<TariffsInteractorImpl> {
  private final te.a_2<Context> contextProvider;
  private final te.a_2<CalculateDataSource> commonRepositoryProvider;
  private final te.a_2<AuthDataRepository> authDataRepositoryProvider;
  private final te.a_2<ApiService> serverApiProvider;

  public TariffsInteractorImpl_Factory(te.a_2<Context> contextProvider, te.a_2<CalculateDataSource> commonRepositoryProvider, te.a_2<AuthDataRepository> authDataRepositoryProvider, te.a_2<ApiService> serverApiProvider) {
    this.contextProvider = contextProvider;
    this.commonRepositoryProvider = commonRepositoryProvider;
    this.authDataRepositoryProvider = authDataRepositoryProvider;
    this.serverApiProvider = serverApiProvider;
  }

  @Override
  public TariffsInteractorImpl get() {
    return newInstance(contextProvider.get(), commonRepositoryProvider.get(), authDataRepositoryProvider.get(), serverApiProvider.get());
  }

  public static TariffsInteractorImpl_Factory create(te.a_2<Context> contextProvider, te.a_2<CalculateDataSource> commonRepositoryProvider, te.a_2<AuthDataRepository> authDataRepositoryProvider, te.a_2<ApiService> serverApiProvider) {
    return new TariffsInteractorImpl_Factory(contextProvider, commonRepositoryProvider, authDataRepositoryProvider, serverApiProvider);
  }

  public static TariffsInteractorImpl newInstance(Context context, CalculateDataSource commonRepository, AuthDataRepository authDataRepository, ApiService serverApi) {
    return new TariffsInteractorImpl(context, commonRepository, authDataRepository, serverApi);
  }
}
