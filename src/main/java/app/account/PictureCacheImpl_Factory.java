package app.account;

import android.content.Context;

/**
 * Factory of PictureCacheImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new PictureCacheImpl from the current values of its providers; create hands the providers in.
 */
public final class PictureCacheImpl_Factory implements dagger.internal.Factory<PictureCacheImpl> {
  private final javax.inject.Provider<Context> contextProvider;

  public PictureCacheImpl_Factory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PictureCacheImpl get() {
    return newInstance(contextProvider.get());
  }

  public static PictureCacheImpl_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new PictureCacheImpl_Factory(contextProvider);
  }

  public static PictureCacheImpl newInstance(Context context) {
    return new PictureCacheImpl(context);
  }
}
