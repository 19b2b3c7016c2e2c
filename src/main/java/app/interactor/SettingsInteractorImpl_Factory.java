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
public final class SettingsInteractorImpl_Factory implements zb.c_2<SettingsInteractorImpl> {
  private final te.a_2<Context> contextProvider;
  private final te.a_2<DebugPreferencesProvider> debugManagerWrapperProvider;
  private final te.a_2<ApiService> serverApiProvider;
  private final te.a_2<LocalDataSource> localDataSourceProvider;
  private final te.a_2<AppPreferences> prefsProvider;
  private final te.a_2<ExternalAuthProvider> pushManagerProvider;

  public SettingsInteractorImpl_Factory(te.a_2<Context> contextProvider, te.a_2<DebugPreferencesProvider> debugManagerWrapperProvider, te.a_2<ApiService> serverApiProvider, te.a_2<LocalDataSource> localDataSourceProvider, te.a_2<AppPreferences> prefsProvider, te.a_2<ExternalAuthProvider> pushManagerProvider) {
    this.contextProvider = contextProvider;
    this.debugManagerWrapperProvider = debugManagerWrapperProvider;
    this.serverApiProvider = serverApiProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.prefsProvider = prefsProvider;
    this.pushManagerProvider = pushManagerProvider;
  }

  @Override
  public SettingsInteractorImpl get() {
    return newInstance(contextProvider.get(), debugManagerWrapperProvider.get(), serverApiProvider.get(), localDataSourceProvider.get(), prefsProvider.get(), pushManagerProvider.get());
  }

  public static SettingsInteractorImpl_Factory create(te.a_2<Context> contextProvider, te.a_2<DebugPreferencesProvider> debugManagerWrapperProvider, te.a_2<ApiService> serverApiProvider, te.a_2<LocalDataSource> localDataSourceProvider, te.a_2<AppPreferences> prefsProvider, te.a_2<ExternalAuthProvider> pushManagerProvider) {
    return new SettingsInteractorImpl_Factory(contextProvider, debugManagerWrapperProvider, serverApiProvider, localDataSourceProvider, prefsProvider, pushManagerProvider);
  }

  public static SettingsInteractorImpl newInstance(Context context, DebugPreferencesProvider debugManagerWrapper, ApiService serverApi, LocalDataSource localDataSource, AppPreferences prefs, ExternalAuthProvider pushManager) {
    return new SettingsInteractorImpl(context, debugManagerWrapper, serverApi, localDataSource, prefs, pushManager);
  }
}
