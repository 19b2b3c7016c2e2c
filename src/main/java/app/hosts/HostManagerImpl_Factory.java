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
public final class HostManagerImpl_Factory implements zb.c_2<HostManagerImpl> {
  private final te.a_2<Context> contextProvider;
  private final te.a_2<DebugPreferencesProvider> debugManagerWrapperProvider;
  private final te.a_2<CommonApi> commonApiProvider;
  private final te.a_2<SchemeOverrideInterceptor> pingInterceptorProvider;
  private final te.a_2<AppPreferences> prefsProvider;
  private final te.a_2<UserSession> userPreferencesCacheProvider;
  private final te.a_2<RcHostsReceiver> rcHostsReceiverProvider;

  public HostManagerImpl_Factory(te.a_2<Context> contextProvider, te.a_2<DebugPreferencesProvider> debugManagerWrapperProvider, te.a_2<CommonApi> commonApiProvider, te.a_2<SchemeOverrideInterceptor> pingInterceptorProvider, te.a_2<AppPreferences> prefsProvider, te.a_2<UserSession> userPreferencesCacheProvider, te.a_2<RcHostsReceiver> rcHostsReceiverProvider) {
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
    return newInstance(contextProvider.get(), debugManagerWrapperProvider.get(), commonApiProvider.get(), pingInterceptorProvider.get(), prefsProvider.get(), userPreferencesCacheProvider.get(), rcHostsReceiverProvider.get());
  }

  public static HostManagerImpl_Factory create(te.a_2<Context> contextProvider, te.a_2<DebugPreferencesProvider> debugManagerWrapperProvider, te.a_2<CommonApi> commonApiProvider, te.a_2<SchemeOverrideInterceptor> pingInterceptorProvider, te.a_2<AppPreferences> prefsProvider, te.a_2<UserSession> userPreferencesCacheProvider, te.a_2<RcHostsReceiver> rcHostsReceiverProvider) {
    return new HostManagerImpl_Factory(contextProvider, debugManagerWrapperProvider, commonApiProvider, pingInterceptorProvider, prefsProvider, userPreferencesCacheProvider, rcHostsReceiverProvider);
  }

  public static HostManagerImpl newInstance(Context context, DebugPreferencesProvider debugManagerWrapper, CommonApi commonApi, SchemeOverrideInterceptor pingInterceptor, AppPreferences prefs, UserSession userPreferencesCache, RcHostsReceiver rcHostsReceiver) {
    return new HostManagerImpl(context, debugManagerWrapper, commonApi, pingInterceptor, prefs, userPreferencesCache, rcHostsReceiver);
  }
}
