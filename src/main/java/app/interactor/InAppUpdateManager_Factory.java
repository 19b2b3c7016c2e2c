package app.interactor;

import android.content.Context;

/**
 * Factory of InAppUpdateManager in the form Dagger generates for an injectable constructor: get() builds
 * a new InAppUpdateManager from the current values of its providers; create hands the providers in.
 */
public final class InAppUpdateManager_Factory implements dagger.internal.Factory<InAppUpdateManager> {
  private final javax.inject.Provider<Context> contextProvider;

  public InAppUpdateManager_Factory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InAppUpdateManager get() {
    return newInstance(contextProvider.get());
  }

  public static InAppUpdateManager_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new InAppUpdateManager_Factory(contextProvider);
  }

  public static InAppUpdateManager newInstance(Context context) {
    return new InAppUpdateManager(context);
  }
}
