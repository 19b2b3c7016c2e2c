package com.priravik.priravik.feature.main.favorites;

import analytics.events.TemplateListener;
import app.favorites.ShortcutUpdater;

/**
 * Members injector of FavoritesFragment in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class FavoritesFragment_MembersInjector {
  private FavoritesFragment_MembersInjector() {
  }

  public static void injectFavoritesAnalytics(FavoritesFragment instance, TemplateListener favoritesAnalytics) {
    instance.setFavoritesAnalytics(favoritesAnalytics);
  }

  public static void injectShortcutCreator(FavoritesFragment instance, ShortcutUpdater shortcutCreator) {
    instance.setShortcutCreator(shortcutCreator);
  }
}
