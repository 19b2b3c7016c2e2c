package com.priravik.priravik.feature.template;

import analytics.events.TemplateListener;
import app.favorite.RouteView;

/**
 * Members injector of AddOrEditTemplateActivity in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class AddOrEditTemplateActivity_MembersInjector {
  private AddOrEditTemplateActivity_MembersInjector() {
  }

  public static void injectFavoritePresenter(AddOrEditTemplateActivity instance, RouteView favoritePresenter) {
    instance.setFavoritePresenter(favoritePresenter);
  }

  public static void injectFavoritesAnalytics(AddOrEditTemplateActivity instance, TemplateListener favoritesAnalytics) {
    instance.setFavoritesAnalytics(favoritesAnalytics);
  }
}
