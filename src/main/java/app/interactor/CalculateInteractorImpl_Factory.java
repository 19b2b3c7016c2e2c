package app.interactor;

import app.data.local.SettingsStore;
import com.priravik.priravik.api.ApiService;

/**
 * Factory of CalculateInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new CalculateInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class CalculateInteractorImpl_Factory implements dagger.internal.Factory<CalculateInteractorImpl> {
  private final javax.inject.Provider<ApiService> serverApiProvider;
  private final javax.inject.Provider<SettingsStore> calculateRepositoryProvider;

  public CalculateInteractorImpl_Factory(javax.inject.Provider<ApiService> serverApiProvider, javax.inject.Provider<SettingsStore> calculateRepositoryProvider) {
    this.serverApiProvider = serverApiProvider;
    this.calculateRepositoryProvider = calculateRepositoryProvider;
  }

  @Override
  public CalculateInteractorImpl get() {
    return newInstance(serverApiProvider.get(), calculateRepositoryProvider.get());
  }

  public static CalculateInteractorImpl_Factory create(javax.inject.Provider<ApiService> serverApiProvider, javax.inject.Provider<SettingsStore> calculateRepositoryProvider) {
    return new CalculateInteractorImpl_Factory(serverApiProvider, calculateRepositoryProvider);
  }

  public static CalculateInteractorImpl newInstance(ApiService serverApi, SettingsStore calculateRepository) {
    return new CalculateInteractorImpl(serverApi, calculateRepository);
  }
}
