package app.ui;

import app.interactor.AuthRepository;

/**
 * Members injector of FavoritesAdapter in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class FavoritesAdapter_MembersInjector {
  private FavoritesAdapter_MembersInjector() {
  }

  public static void injectAuthInteractor(FavoritesAdapter instance, AuthRepository authInteractor) {
    instance.setAuthInteractor(authInteractor);
  }
}
