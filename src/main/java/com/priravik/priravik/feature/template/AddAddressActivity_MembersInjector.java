package com.priravik.priravik.feature.template;

import analytics.events.TemplateListener;
import app.favorite.RouteView;

/**
 * Members injector of AddAddressActivity in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class AddAddressActivity_MembersInjector {
  private AddAddressActivity_MembersInjector() {
  }

  public static void injectFavoritePresenter(AddAddressActivity instance, RouteView favoritePresenter) {
    instance.setFavoritePresenter(favoritePresenter);
  }

  public static void injectFavoritesAnalytics(AddAddressActivity instance, TemplateListener favoritesAnalytics) {
    instance.setFavoritesAnalytics(favoritesAnalytics);
  }
}
