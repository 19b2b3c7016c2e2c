package app.data.local;

/**
 * Factory of PushMessagesRepositoryImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new PushMessagesRepositoryImpl from the current values of its providers; create hands the providers in.
 */
public final class PushMessagesRepositoryImpl_Factory implements dagger.internal.Factory<PushMessagesRepositoryImpl> {
  private final javax.inject.Provider<LocalDataSource> localDataSourceProvider;

  public PushMessagesRepositoryImpl_Factory(javax.inject.Provider<LocalDataSource> localDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public PushMessagesRepositoryImpl get() {
    return newInstance(localDataSourceProvider.get());
  }

  public static PushMessagesRepositoryImpl_Factory create(javax.inject.Provider<LocalDataSource> localDataSourceProvider) {
    return new PushMessagesRepositoryImpl_Factory(localDataSourceProvider);
  }

  public static PushMessagesRepositoryImpl newInstance(LocalDataSource localDataSource) {
    return new PushMessagesRepositoryImpl(localDataSource);
  }
}
