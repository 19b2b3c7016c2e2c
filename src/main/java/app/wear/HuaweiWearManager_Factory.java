package app.wear;

import android.content.Context;

/**
 * Factory of HuaweiWearManager in the form Dagger generates for an injectable constructor: get() builds
 * a new HuaweiWearManager from the current values of its providers; create hands the providers in.
 */
public final class HuaweiWearManager_Factory implements dagger.internal.Factory<HuaweiWearManager> {
  private final javax.inject.Provider<Context> contextProvider;

  public HuaweiWearManager_Factory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HuaweiWearManager get() {
    return newInstance(contextProvider.get());
  }

  public static HuaweiWearManager_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new HuaweiWearManager_Factory(contextProvider);
  }

  public static HuaweiWearManager newInstance(Context context) {
    return new HuaweiWearManager(context);
  }
}
