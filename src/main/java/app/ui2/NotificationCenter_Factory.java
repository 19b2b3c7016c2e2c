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
public final class NotificationCenter_Factory implements zb.c_2<NotificationCenter> {
  private final te.a_2<Context> contextProvider;
  private final te.a_2<JsonConfig> gsonProvider;
  private final te.a_2<PushMessageInteractor> pushMessagesInteractorProvider;
  private final te.a_2<LocalDataSource> newLocalDataSourceProvider;
  private final te.a_2<PictureCache> pictureCacheProvider;
  private final te.a_2<DebugTagStore> memoryCacheProvider;
  private final te.a_2<PushTracker> notificationAnalyticsProvider;

  public NotificationCenter_Factory(te.a_2<Context> contextProvider, te.a_2<JsonConfig> gsonProvider, te.a_2<PushMessageInteractor> pushMessagesInteractorProvider, te.a_2<LocalDataSource> newLocalDataSourceProvider, te.a_2<PictureCache> pictureCacheProvider, te.a_2<DebugTagStore> memoryCacheProvider, te.a_2<PushTracker> notificationAnalyticsProvider) {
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
    return newInstance(contextProvider.get(), gsonProvider.get(), pushMessagesInteractorProvider.get(), newLocalDataSourceProvider.get(), pictureCacheProvider.get(), memoryCacheProvider.get(), notificationAnalyticsProvider.get());
  }

  public static NotificationCenter_Factory create(te.a_2<Context> contextProvider, te.a_2<JsonConfig> gsonProvider, te.a_2<PushMessageInteractor> pushMessagesInteractorProvider, te.a_2<LocalDataSource> newLocalDataSourceProvider, te.a_2<PictureCache> pictureCacheProvider, te.a_2<DebugTagStore> memoryCacheProvider, te.a_2<PushTracker> notificationAnalyticsProvider) {
    return new NotificationCenter_Factory(contextProvider, gsonProvider, pushMessagesInteractorProvider, newLocalDataSourceProvider, pictureCacheProvider, memoryCacheProvider, notificationAnalyticsProvider);
  }

  public static NotificationCenter newInstance(Context context, JsonConfig gson, PushMessageInteractor pushMessagesInteractor, LocalDataSource newLocalDataSource, PictureCache pictureCache, DebugTagStore memoryCache, PushTracker notificationAnalytics) {
    return new NotificationCenter(context, gson, pushMessagesInteractor, newLocalDataSource, pictureCache, memoryCache, notificationAnalytics);
  }
}
