package app.data.local;

import com.priravik.tools.remoteconfig.RemoteConfigManager;

/**
 * Factory of NotificationsRepositoryImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new NotificationsRepositoryImpl from the current values of its providers; create hands the providers in.
 */
public final class NotificationsRepositoryImpl_Factory implements dagger.internal.Factory<NotificationsRepositoryImpl> {
  private final javax.inject.Provider<LocalDataSource> localDataSourceProvider;
  private final javax.inject.Provider<RemoteConfigManager> remoteConfigManagerProvider;

  public NotificationsRepositoryImpl_Factory(javax.inject.Provider<LocalDataSource> localDataSourceProvider, javax.inject.Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
  }

  @Override
  public NotificationsRepositoryImpl get() {
    return newInstance(localDataSourceProvider.get(), remoteConfigManagerProvider.get());
  }

  public static NotificationsRepositoryImpl_Factory create(javax.inject.Provider<LocalDataSource> localDataSourceProvider, javax.inject.Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    return new NotificationsRepositoryImpl_Factory(localDataSourceProvider, remoteConfigManagerProvider);
  }

  public static NotificationsRepositoryImpl newInstance(LocalDataSource localDataSource, RemoteConfigManager remoteConfigManager) {
    return new NotificationsRepositoryImpl(localDataSource, remoteConfigManager);
  }
}
