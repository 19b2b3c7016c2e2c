package app.data.local;

import app.debug2.DebugTagStore;

/**
 * Factory of CalsavoAccountRepositoryImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new CalsavoAccountRepositoryImpl from the current values of its providers; create hands the providers in.
 */
public final class CalsavoAccountRepositoryImpl_Factory implements dagger.internal.Factory<CalsavoAccountRepositoryImpl> {
  private final javax.inject.Provider<DebugTagStore> memoryCacheProvider;

  public CalsavoAccountRepositoryImpl_Factory(javax.inject.Provider<DebugTagStore> memoryCacheProvider) {
    this.memoryCacheProvider = memoryCacheProvider;
  }

  @Override
  public CalsavoAccountRepositoryImpl get() {
    return newInstance(memoryCacheProvider.get());
  }

  public static CalsavoAccountRepositoryImpl_Factory create(javax.inject.Provider<DebugTagStore> memoryCacheProvider) {
    return new CalsavoAccountRepositoryImpl_Factory(memoryCacheProvider);
  }

  public static CalsavoAccountRepositoryImpl newInstance(DebugTagStore memoryCache) {
    return new CalsavoAccountRepositoryImpl(memoryCache);
  }
}
