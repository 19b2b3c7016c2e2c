package app.data.local;

import com.priravik.tools.remoteconfig.RemoteConfigManager;

/**
 * Factory of OnboardingRepositoryImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new OnboardingRepositoryImpl from the current values of its providers; create hands the providers in.
 */
public final class OnboardingRepositoryImpl_Factory implements dagger.internal.Factory<OnboardingRepositoryImpl> {
  private final javax.inject.Provider<LocalDataSource> localDataSourceProvider;
  private final javax.inject.Provider<RemoteConfigManager> remoteConfigManagerProvider;

  public OnboardingRepositoryImpl_Factory(javax.inject.Provider<LocalDataSource> localDataSourceProvider, javax.inject.Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
  }

  @Override
  public OnboardingRepositoryImpl get() {
    return newInstance(localDataSourceProvider.get(), remoteConfigManagerProvider.get());
  }

  public static OnboardingRepositoryImpl_Factory create(javax.inject.Provider<LocalDataSource> localDataSourceProvider, javax.inject.Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    return new OnboardingRepositoryImpl_Factory(localDataSourceProvider, remoteConfigManagerProvider);
  }

  public static OnboardingRepositoryImpl newInstance(LocalDataSource localDataSource, RemoteConfigManager remoteConfigManager) {
    return new OnboardingRepositoryImpl(localDataSource, remoteConfigManager);
  }
}
