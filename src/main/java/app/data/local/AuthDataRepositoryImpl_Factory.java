/*
 * Builds AuthDataRepositoryImpl for the dependency graph from six providers: the Android Context,
 * debug preferences, the API, the local data source, a DebugTagStore and the UserSession. The
 * providers are kept unresolved and read on every get(), so each call constructs a separate
 * repository. Keeping one shared instance is up to the component that wraps this factory.
 */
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
public final class AuthDataRepositoryImpl_Factory implements dagger.internal.Factory<AuthDataRepositoryImpl> {
  private final javax.inject.Provider<Context> contextProvider;
  private final javax.inject.Provider<DebugPreferencesProvider> debugManagerProvider;
  private final javax.inject.Provider<ApiService> serverApiProvider;
  private final javax.inject.Provider<LocalDataSource> localDataSourceProvider;
  private final javax.inject.Provider<DebugTagStore> memoryCacheProvider;
  private final javax.inject.Provider<UserSession> userPreferencesCacheProvider;

  public AuthDataRepositoryImpl_Factory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<DebugPreferencesProvider> debugManagerProvider, javax.inject.Provider<ApiService> serverApiProvider, javax.inject.Provider<LocalDataSource> localDataSourceProvider, javax.inject.Provider<DebugTagStore> memoryCacheProvider, javax.inject.Provider<UserSession> userPreferencesCacheProvider) {
    this.contextProvider = contextProvider;
    this.debugManagerProvider = debugManagerProvider;
    this.serverApiProvider = serverApiProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.memoryCacheProvider = memoryCacheProvider;
    this.userPreferencesCacheProvider = userPreferencesCacheProvider;
  }

  @Override
  public AuthDataRepositoryImpl get() {
    // Resolution follows the constructor's parameter order. A provider that throws stops
    // construction before any repository exists.
    return newInstance(contextProvider.get(), debugManagerProvider.get(), serverApiProvider.get(), localDataSourceProvider.get(), memoryCacheProvider.get(), userPreferencesCacheProvider.get());
  }

  public static AuthDataRepositoryImpl_Factory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<DebugPreferencesProvider> debugManagerProvider, javax.inject.Provider<ApiService> serverApiProvider, javax.inject.Provider<LocalDataSource> localDataSourceProvider, javax.inject.Provider<DebugTagStore> memoryCacheProvider, javax.inject.Provider<UserSession> userPreferencesCacheProvider) {
    return new AuthDataRepositoryImpl_Factory(contextProvider, debugManagerProvider, serverApiProvider, localDataSourceProvider, memoryCacheProvider, userPreferencesCacheProvider);
  }

  /**
   * Static, so the component can build the repository from already resolved values without a
   * factory instance. The six parameters must stay in the constructor's order.
   */
  public static AuthDataRepositoryImpl newInstance(Context context, DebugPreferencesProvider debugManager, ApiService serverApi, LocalDataSource localDataSource, DebugTagStore memoryCache, UserSession userPreferencesCache) {
    return new AuthDataRepositoryImpl(context, debugManager, serverApi, localDataSource, memoryCache, userPreferencesCache);
  }
}
