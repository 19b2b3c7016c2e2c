/*
 * Builds NotificationCenter from seven providers. create or the constructor stores them. Each
 * get() asks every provider for a value, left to right in parameter order, and passes the values
 * to newInstance, which calls the NotificationCenter constructor. The factory keeps no
 * NotificationCenter of its own, so repeated get() calls yield separate objects. newInstance also
 * lets code that already holds the values build one without providers.
 */
package app.ui2;

import analytics.events.PushTracker;
import android.content.Context;
import app.account.PictureCache;
import app.data.local.JsonConfig;
import app.data.local.LocalDataSource;
import app.debug2.DebugTagStore;
import app.interactor.PushMessageInteractor;

/**
 * Factory of NotificationCenter in the form Dagger generates for an injectable constructor: get() builds
 * a new NotificationCenter from the current values of its providers; create hands the providers in.
 */
public final class NotificationCenter_Factory implements dagger.internal.Factory<NotificationCenter> {
  /**
   * There is one provider per constructor parameter, in the same order. Field names follow the
   * parameters, not the provided types: gsonProvider yields a JsonConfig and memoryCacheProvider a
   * DebugTagStore.
   */
  private final javax.inject.Provider<Context> contextProvider;
  private final javax.inject.Provider<JsonConfig> gsonProvider;
  private final javax.inject.Provider<PushMessageInteractor> pushMessagesInteractorProvider;
  private final javax.inject.Provider<LocalDataSource> newLocalDataSourceProvider;
  private final javax.inject.Provider<PictureCache> pictureCacheProvider;
  private final javax.inject.Provider<DebugTagStore> memoryCacheProvider;
  private final javax.inject.Provider<PushTracker> notificationAnalyticsProvider;

  public NotificationCenter_Factory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<JsonConfig> gsonProvider, javax.inject.Provider<PushMessageInteractor> pushMessagesInteractorProvider, javax.inject.Provider<LocalDataSource> newLocalDataSourceProvider, javax.inject.Provider<PictureCache> pictureCacheProvider, javax.inject.Provider<DebugTagStore> memoryCacheProvider, javax.inject.Provider<PushTracker> notificationAnalyticsProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.pushMessagesInteractorProvider = pushMessagesInteractorProvider;
    this.newLocalDataSourceProvider = newLocalDataSourceProvider;
    this.pictureCacheProvider = pictureCacheProvider;
    this.memoryCacheProvider = memoryCacheProvider;
    this.notificationAnalyticsProvider = notificationAnalyticsProvider;
  }

  @Override
  public NotificationCenter get() {
    // The providers are queried on each call, not when the factory is made, so every request
    // fetches fresh values from them.
    return newInstance(contextProvider.get(), gsonProvider.get(), pushMessagesInteractorProvider.get(), newLocalDataSourceProvider.get(), pictureCacheProvider.get(), memoryCacheProvider.get(), notificationAnalyticsProvider.get());
  }

  /**
   * Does the same as the constructor; no provider is queried here.
   */
  public static NotificationCenter_Factory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<JsonConfig> gsonProvider, javax.inject.Provider<PushMessageInteractor> pushMessagesInteractorProvider, javax.inject.Provider<LocalDataSource> newLocalDataSourceProvider, javax.inject.Provider<PictureCache> pictureCacheProvider, javax.inject.Provider<DebugTagStore> memoryCacheProvider, javax.inject.Provider<PushTracker> notificationAnalyticsProvider) {
    return new NotificationCenter_Factory(contextProvider, gsonProvider, pushMessagesInteractorProvider, newLocalDataSourceProvider, pictureCacheProvider, memoryCacheProvider, notificationAnalyticsProvider);
  }

  /**
   * Passes the arguments to the constructor in the order given, with no null checks here.
   */
  public static NotificationCenter newInstance(Context context, JsonConfig gson, PushMessageInteractor pushMessagesInteractor, LocalDataSource newLocalDataSource, PictureCache pictureCache, DebugTagStore memoryCache, PushTracker notificationAnalytics) {
    return new NotificationCenter(context, gson, pushMessagesInteractor, newLocalDataSource, pictureCache, memoryCache, notificationAnalytics);
  }
}
