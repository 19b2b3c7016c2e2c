package app.interactor;

import android.content.Context;

/**
 * Factory of InAppUpdateManager in the form Dagger generates for an injectable constructor: get() builds
 * a new InAppUpdateManager from the current values of its providers; create hands the providers in.
 */
public final class InAppUpdateManager_Factory implements zb.c_2<InAppUpdateManager> {
  private final te.a_2<Context> contextProvider;

  public InAppUpdateManager_Factory(te.a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InAppUpdateManager get() {
    return newInstance(contextProvider.get());
  }

  public static InAppUpdateManager_Factory create(te.a_2<Context> contextProvider) {
    return new InAppUpdateManager_Factory(contextProvider);
  }

  public static InAppUpdateManager newInstance(Context context) {
    return new InAppUpdateManager(context);
  }
}
