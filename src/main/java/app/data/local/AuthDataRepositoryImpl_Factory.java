package app.data.local;

import android.content.Context;
import app.account.UserSession;
import app.debug.DebugPreferencesProvider;
import app.debug2.DebugTagStore;
import com.priravik.priravik.api.ApiService;

/**
 * Factory of AuthDataRepositoryImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new AuthDataRepositoryImpl from the current values of its providers; create hands the providers in.
 */
public final class AuthDataRepositoryImpl_Factory implements zb.c_2<AuthDataRepositoryImpl> {
  private final te.a_2<Context> contextProvider;
  private final te.a_2<DebugPreferencesProvider> debugManagerProvider;
  private final te.a_2<ApiService> serverApiProvider;
  private final te.a_2<LocalDataSource> localDataSourceProvider;
  private final te.a_2<DebugTagStore> memoryCacheProvider;
  private final te.a_2<UserSession> userPreferencesCacheProvider;

  public AuthDataRepositoryImpl_Factory(te.a_2<Context> contextProvider, te.a_2<DebugPreferencesProvider> debugManagerProvider, te.a_2<ApiService> serverApiProvider, te.a_2<LocalDataSource> localDataSourceProvider, te.a_2<DebugTagStore> memoryCacheProvider, te.a_2<UserSession> userPreferencesCacheProvider) {
    this.contextProvider = contextProvider;
    this.debugManagerProvider = debugManagerProvider;
    this.serverApiProvider = serverApiProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.memoryCacheProvider = memoryCacheProvider;
    this.userPreferencesCacheProvider = userPreferencesCacheProvider;
  }

  @Override
  public AuthDataRepositoryImpl get() {
    return newInstance(contextProvider.get(), debugManagerProvider.get(), serverApiProvider.get(), localDataSourceProvider.get(), memoryCacheProvider.get(), userPreferencesCacheProvider.get());
  }

  public static AuthDataRepositoryImpl_Factory create(te.a_2<Context> contextProvider, te.a_2<DebugPreferencesProvider> debugManagerProvider, te.a_2<ApiService> serverApiProvider, te.a_2<LocalDataSource> localDataSourceProvider, te.a_2<DebugTagStore> memoryCacheProvider, te.a_2<UserSession> userPreferencesCacheProvider) {
    return new AuthDataRepositoryImpl_Factory(contextProvider, debugManagerProvider, serverApiProvider, localDataSourceProvider, memoryCacheProvider, userPreferencesCacheProvider);
  }

  public static AuthDataRepositoryImpl newInstance(Context context, DebugPreferencesProvider debugManager, ApiService serverApi, LocalDataSource localDataSource, DebugTagStore memoryCache, UserSession userPreferencesCache) {
    return new AuthDataRepositoryImpl(context, debugManager, serverApi, localDataSource, memoryCache, userPreferencesCache);
  }
}
