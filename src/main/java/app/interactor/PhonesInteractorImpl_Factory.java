package app.interactor;

import app.data.local.AuthDataRepository;

/**
 * Factory of PhonesInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new PhonesInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class PhonesInteractorImpl_Factory implements dagger.internal.Factory<PhonesInteractorImpl> {
  private final javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider;

  public PhonesInteractorImpl_Factory(javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider) {
    this.authDataRepositoryProvider = authDataRepositoryProvider;
  }

  @Override
  public PhonesInteractorImpl get() {
    return newInstance(authDataRepositoryProvider.get());
  }

  public static PhonesInteractorImpl_Factory create(javax.inject.Provider<AuthDataRepository> authDataRepositoryProvider) {
    return new PhonesInteractorImpl_Factory(authDataRepositoryProvider);
  }

  public static PhonesInteractorImpl newInstance(AuthDataRepository authDataRepository) {
    return new PhonesInteractorImpl(authDataRepository);
  }
}
