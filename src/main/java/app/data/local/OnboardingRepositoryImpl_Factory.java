package app.data.local;

import com.priravik.tools.remoteconfig.RemoteConfigManager;

/**
 * Factory of OnboardingRepositoryImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new OnboardingRepositoryImpl from the current values of its providers; create hands the providers in.
 */
public final class OnboardingRepositoryImpl_Factory implements zb.c_2<OnboardingRepositoryImpl> {
  private final te.a_2<LocalDataSource> localDataSourceProvider;
  private final te.a_2<RemoteConfigManager> remoteConfigManagerProvider;

  public OnboardingRepositoryImpl_Factory(te.a_2<LocalDataSource> localDataSourceProvider, te.a_2<RemoteConfigManager> remoteConfigManagerProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
  }

  @Override
  public OnboardingRepositoryImpl get() {
    return newInstance(localDataSourceProvider.get(), remoteConfigManagerProvider.get());
  }

  public static OnboardingRepositoryImpl_Factory create(te.a_2<LocalDataSource> localDataSourceProvider, te.a_2<RemoteConfigManager> remoteConfigManagerProvider) {
    return new OnboardingRepositoryImpl_Factory(localDataSourceProvider, remoteConfigManagerProvider);
  }

  public static OnboardingRepositoryImpl newInstance(LocalDataSource localDataSource, RemoteConfigManager remoteConfigManager) {
    return new OnboardingRepositoryImpl(localDataSource, remoteConfigManager);
  }
}
