package app.interactor;

import app.data.local.TemplateRepository;
import com.priravik.priravik.api.ApiService;

/**
 * Factory of FavoritesInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new FavoritesInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class FavoritesInteractorImpl_Factory implements dagger.internal.Factory<FavoritesInteractorImpl> {
  private final javax.inject.Provider<ApiService> serverApiProvider;
  private final javax.inject.Provider<TemplateRepository> favoritesRepositoryProvider;

  public FavoritesInteractorImpl_Factory(javax.inject.Provider<ApiService> serverApiProvider, javax.inject.Provider<TemplateRepository> favoritesRepositoryProvider) {
    this.serverApiProvider = serverApiProvider;
    this.favoritesRepositoryProvider = favoritesRepositoryProvider;
  }

  @Override
  public FavoritesInteractorImpl get() {
    return newInstance(serverApiProvider.get(), favoritesRepositoryProvider.get());
  }

  public static FavoritesInteractorImpl_Factory create(javax.inject.Provider<ApiService> serverApiProvider, javax.inject.Provider<TemplateRepository> favoritesRepositoryProvider) {
    return new FavoritesInteractorImpl_Factory(serverApiProvider, favoritesRepositoryProvider);
  }

  public static FavoritesInteractorImpl newInstance(ApiService serverApi, TemplateRepository favoritesRepository) {
    return new FavoritesInteractorImpl(serverApi, favoritesRepository);
  }
}
