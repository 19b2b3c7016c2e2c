/*
 * Passes dependencies through the fragment's setters rather than its fields: injectRepository
 * hands a TemplateListener to setFavoritesAnalytics, and injectStore hands a ShortcutUpdater to
 * setShortcutCreator.
 */
package com.priravik.priravik.feature.main.favorites;

import analytics.events.TemplateListener;

import app.favorites.ShortcutUpdater;

public final class FavoritesFragmentInjector {
  public static void injectRepository(FavoritesFragment fragment, TemplateListener repository) {
    fragment.setFavoritesAnalytics(repository);
  }

  public static void injectStore(FavoritesFragment fragment, ShortcutUpdater store) {
    fragment.setShortcutCreator(store);
  }
}
