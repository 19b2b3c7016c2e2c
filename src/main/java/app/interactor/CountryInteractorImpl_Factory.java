package app.interactor;

import app.data.local.AuthDataRepository;
import app.debug2.DebugTagStore;

/**
 * Factory of CountryInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new CountryInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class CountryInteractorImpl_Factory implements dagger.internal.Factory<CountryInteractorImpl> {
  private final javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider;
  private final javax.inject.Provider<DebugTagStore> memoryCacheProvider;

  public CountryInteractorImpl_Factory(javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider, javax.inject.Provider<DebugTagStore> memoryCacheProvider) {
    this.authDataRepositoryProvider = authDataRepositoryProvider;
    this.memoryCacheProvider = memoryCacheProvider;
  }

  @Override
  public CountryInteractorImpl get() {
    return newInstance(authDataRepositoryProvider.get(), memoryCacheProvider.get());
  }

  public static CountryInteractorImpl_Factory create(javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider, javax.inject.Provider<DebugTagStore> memoryCacheProvider) {
    return new CountryInteractorImpl_Factory(authDataRepositoryProvider, memoryCacheProvider);
  }

  public static CountryInteractorImpl newInstance(AuthDataRepository authDataRepository, DebugTagStore memoryCache) {
    return new CountryInteractorImpl(authDataRepository, memoryCache);
  }
}
