/*
 * Builds SettingsInteractorImpl for Dagger from six providers. The constructor or create stores
 * them. get() reads each provider once in parameter order and passes the six values to
 * newInstance, which calls the SettingsInteractorImpl constructor in the same order. No other
 * state is held, so each get() yields a separate instance.
 */
package app.interactor;

import android.content.Context;
import app.data.local.LocalDataSource;
import app.debug.DebugPreferencesProvider;
import app.preferences.AppPreferences;
import app.wear.ExternalAuthProvider;
import com.priravik.priravik.api.ApiService;

/**
 * Factory of SettingsInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new SettingsInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class SettingsInteractorImpl_Factory implements dagger.internal.Factory<SettingsInteractorImpl> {
  private final javax.inject.Provider<Context> contextProvider;
  /**
   * Field names such as this one and pushManagerProvider below stand as written. The
   * DebugPreferencesProvider and ExternalAuthProvider type arguments decide which bindings fill
   * them.
   */
  private final javax.inject.Provider<DebugPreferencesProvider> debugManagerWrapperProvider;
  private final javax.inject.Provider<ApiService> serverApiProvider;
  private final javax.inject.Provider<LocalDataSource> localDataSourceProvider;
  private final javax.inject.Provider<AppPreferences> prefsProvider;
  private final javax.inject.Provider<ExternalAuthProvider> pushManagerProvider;

  public SettingsInteractorImpl_Factory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<DebugPreferencesProvider> debugManagerWrapperProvider, javax.inject.Provider<ApiService> serverApiProvider, javax.inject.Provider<LocalDataSource> localDataSourceProvider, javax.inject.Provider<AppPreferences> prefsProvider, javax.inject.Provider<ExternalAuthProvider> pushManagerProvider) {
    this.contextProvider = contextProvider;
    this.debugManagerWrapperProvider = debugManagerWrapperProvider;
    this.serverApiProvider = serverApiProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.prefsProvider = prefsProvider;
    this.pushManagerProvider = pushManagerProvider;
  }

  @Override
  public SettingsInteractorImpl get() {
    // Left-to-right evaluation asks the context provider first and the ExternalAuthProvider
    // provider last. If the third call, for the server API, throws, the local data source,
    // preferences and ExternalAuthProvider providers are never asked.
    return newInstance(contextProvider.get(), debugManagerWrapperProvider.get(), serverApiProvider.get(), localDataSourceProvider.get(), prefsProvider.get(), pushManagerProvider.get());
  }

  public static SettingsInteractorImpl_Factory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<DebugPreferencesProvider> debugManagerWrapperProvider, javax.inject.Provider<ApiService> serverApiProvider, javax.inject.Provider<LocalDataSource> localDataSourceProvider, javax.inject.Provider<AppPreferences> prefsProvider, javax.inject.Provider<ExternalAuthProvider> pushManagerProvider) {
    // This is equivalent to the public constructor; both only store the six providers.
    return new SettingsInteractorImpl_Factory(contextProvider, debugManagerWrapperProvider, serverApiProvider, localDataSourceProvider, prefsProvider, pushManagerProvider);
  }

  public static SettingsInteractorImpl newInstance(Context context, DebugPreferencesProvider debugManagerWrapper, ApiService serverApi, LocalDataSource localDataSource, AppPreferences prefs, ExternalAuthProvider pushManager) {
    // This takes finished dependencies, so it bypasses the providers and can build an instance
    // without a Dagger graph.
    return new SettingsInteractorImpl(context, debugManagerWrapper, serverApi, localDataSource, prefs, pushManager);
  }
}
