package app.favorites;

import android.content.Context;

/**
 * Factory of ShortcutUpdater in the form Dagger generates for an injectable constructor: get() builds
 * a new ShortcutUpdater from the current values of its providers; create hands the providers in.
 */
public final class ShortcutUpdater_Factory implements dagger.internal.Factory<ShortcutUpdater> {
  private final javax.inject.Provider<Context> contextProvider;

  public ShortcutUpdater_Factory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ShortcutUpdater get() {
    return newInstance(contextProvider.get());
  }

  public static ShortcutUpdater_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new ShortcutUpdater_Factory(contextProvider);
  }

  public static ShortcutUpdater newInstance(Context context) {
    return new ShortcutUpdater(context);
  }
}
