package app.wear;

import android.content.Context;

/**
 * Factory of WearSyncManager in the form Dagger generates for an injectable constructor: get() builds
 * a new WearSyncManager from the current values of its providers; create hands the providers in.
 */
public final class WearSyncManager_Factory implements zb.c_2<WearSyncManager> {
  private final te.a_2<Context> contextProvider;

  public WearSyncManager_Factory(te.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WearSyncManager get() {
    return newInstance(contextProvider.get());
  }

  public static WearSyncManager_Factory create(te.a_2<Context> contextProvider) {
    return new WearSyncManager_Factory(contextProvider);
  }

  public static WearSyncManager newInstance(Context context) {
    return new WearSyncManager(context);
  }
}
