package app.interactor;

import app.data.local.SettingsStore;
import com.priravik.priravik.api.ApiService;

/**
 * Factory of CalculateInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new CalculateInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class CalculateInteractorImpl_Factory implements zb.c_2<CalculateInteractorImpl> {
  private final te.a_2<ApiService> serverApiProvider;
  private final te.a_2<SettingsStore> calculateRepositoryProvider;

  public CalculateInteractorImpl_Factory(te.a_2<ApiService> serverApiProvider, te.a_2<SettingsStore> calculateRepositoryProvider) {
    this.serverApiProvider = serverApiProvider;
    this.calculateRepositoryProvider = calculateRepositoryProvider;
  }

  @Override
  public CalculateInteractorImpl get() {
    return newInstance(serverApiProvider.get(), calculateRepositoryProvider.get());
  }

  public static CalculateInteractorImpl_Factory create(te.a_2<ApiService> serverApiProvider, te.a_2<SettingsStore> calculateRepositoryProvider) {
    return new CalculateInteractorImpl_Factory(serverApiProvider, calculateRepositoryProvider);
  }

  public static CalculateInteractorImpl newInstance(ApiService serverApi, SettingsStore calculateRepository) {
    return new CalculateInteractorImpl(serverApi, calculateRepository);
  }
}
