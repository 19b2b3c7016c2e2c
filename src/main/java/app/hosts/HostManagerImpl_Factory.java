/*
 * Creates a HostManagerImpl from seven dependencies: a Context, a DebugPreferencesProvider, a
 * CommonApi, a SchemeOverrideInterceptor, AppPreferences, a UserSession and an RcHostsReceiver.
 * The factory keeps only seven final providers. get() resolves them in field order, and
 * newInstance passes the values by position to the constructor.
 */
package app.hosts;

import android.content.Context;
import app.account.UserSession;
import app.debug.DebugPreferencesProvider;
import app.preferences.AppPreferences;
import com.priravik.priravik.api.SchemeOverrideInterceptor;

/**
 * Factory of HostManagerImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new HostManagerImpl from the current values of its providers; create hands the providers in.
 */
public final class HostManagerImpl_Factory implements dagger.internal.Factory<HostManagerImpl> {
  private final javax.inject.Provider<Context> contextProvider;
  private final javax.inject.Provider<DebugPreferencesProvider> debugManagerWrapperProvider;
  /**
   * Typed as CommonApi, so the value is whatever the component binds to that type.
   */
  private final javax.inject.Provider<CommonApi> commonApiProvider;
  private final javax.inject.Provider<SchemeOverrideInterceptor> pingInterceptorProvider;
  private final javax.inject.Provider<AppPreferences> prefsProvider;
  private final javax.inject.Provider<UserSession> userPreferencesCacheProvider;
  private final javax.inject.Provider<RcHostsReceiver> rcHostsReceiverProvider;

  public HostManagerImpl_Factory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<DebugPreferencesProvider> debugManagerWrapperProvider, javax.inject.Provider<CommonApi> commonApiProvider, javax.inject.Provider<SchemeOverrideInterceptor> pingInterceptorProvider, javax.inject.Provider<AppPreferences> prefsProvider, javax.inject.Provider<UserSession> userPreferencesCacheProvider, javax.inject.Provider<RcHostsReceiver> rcHostsReceiverProvider) {
    this.contextProvider = contextProvider;
    this.debugManagerWrapperProvider = debugManagerWrapperProvider;
    this.commonApiProvider = commonApiProvider;
    this.pingInterceptorProvider = pingInterceptorProvider;
    this.prefsProvider = prefsProvider;
    this.userPreferencesCacheProvider = userPreferencesCacheProvider;
    this.rcHostsReceiverProvider = rcHostsReceiverProvider;
  }

  @Override
  public HostManagerImpl get() {
    // Seven provider calls run left to right, with the Context first and the RcHostsReceiver last;
    // a failure at the third, CommonApi, leaves the last four unasked.
    return newInstance(contextProvider.get(), debugManagerWrapperProvider.get(), commonApiProvider.get(), pingInterceptorProvider.get(), prefsProvider.get(), userPreferencesCacheProvider.get(), rcHostsReceiverProvider.get());
  }

  /**
   * Stores the seven providers without calling them, so creating this factory resolves no
   * dependency.
   */
  public static HostManagerImpl_Factory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<DebugPreferencesProvider> debugManagerWrapperProvider, javax.inject.Provider<CommonApi> commonApiProvider, javax.inject.Provider<SchemeOverrideInterceptor> pingInterceptorProvider, javax.inject.Provider<AppPreferences> prefsProvider, javax.inject.Provider<UserSession> userPreferencesCacheProvider, javax.inject.Provider<RcHostsReceiver> rcHostsReceiverProvider) {
    return new HostManagerImpl_Factory(contextProvider, debugManagerWrapperProvider, commonApiProvider, pingInterceptorProvider, prefsProvider, userPreferencesCacheProvider, rcHostsReceiverProvider);
  }

  public static HostManagerImpl newInstance(Context context, DebugPreferencesProvider debugManagerWrapper, CommonApi commonApi, SchemeOverrideInterceptor pingInterceptor, AppPreferences prefs, UserSession userPreferencesCache, RcHostsReceiver rcHostsReceiver) {
    // Each call constructs a new HostManagerImpl, and because a constructor never yields null, no
    // check follows.
    return new HostManagerImpl(context, debugManagerWrapper, commonApi, pingInterceptor, prefs, userPreferencesCache, rcHostsReceiver);
  }
}
