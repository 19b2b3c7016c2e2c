package app.wear;

import android.content.Context;

/**
 * Factory of WearSyncManager in the form Dagger generates for an injectable constructor: get() builds
 * a new WearSyncManager from the current values of its providers; create hands the providers in.
 */
public final class WearSyncManager_Factory implements dagger.internal.Factory<WearSyncManager> {
  private final javax.inject.Provider<Context> contextProvider;

  public WearSyncManager_Factory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WearSyncManager get() {
    return newInstance(contextProvider.get());
  }

  public static WearSyncManager_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new WearSyncManager_Factory(contextProvider);
  }

  public static WearSyncManager newInstance(Context context) {
    return new WearSyncManager(context);
  }
}
