package app.di.modules;

import android.content.Context;
import app.data.local.JsonConfig;
import app.debug.DebugPreferencesProvider;
import app.di2.NetworkModule;
import com.priravik.priravik.api.ConditionalLoggingInterceptor;
import com.priravik.priravik.api.DohDns;
import com.priravik.priravik.api.HeaderInterceptor;
import com.priravik.priravik.api.ParamsProvider;
import com.priravik.priravik.api.SchemeOverrideInterceptor;
import com.priravik.tools.remoteconfig.RemoteConfigManager;
import io.ktor.client.HttpClient;

/**
 * Factory of provideHttpClient of NetworkModule in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the zb.e_2.d check.
 */
public final class ProvideHttpClientFactory implements zb.c_2<HttpClient> {
  private final te.a_2<Context> contextProvider;
  private final te.a_2<DebugPreferencesProvider> debugManagerWrapperProvider;
  private final te.a_2<ParamsProvider> paramsProviderProvider;
  private final te.a_2<JsonConfig> gsonProvider;
  private final te.a_2<HeaderInterceptor> commonInterceptorProvider;
  private final te.a_2<SchemeOverrideInterceptor> pingInterceptorProvider;
  private final te.a_2<ConditionalLoggingInterceptor> chuckInterceptorWrapperProvider;
  private final te.a_2<RemoteConfigManager> remoteConfigManagerProvider;
  private final te.a_2<DohDns> priorityDnsResolverProvider;

  public ProvideHttpClientFactory(te.a_2<Context> contextProvider, te.a_2<DebugPreferencesProvider> debugManagerWrapperProvider, te.a_2<ParamsProvider> paramsProviderProvider, te.a_2<JsonConfig> gsonProvider, te.a_2<HeaderInterceptor> commonInterceptorProvider, te.a_2<SchemeOverrideInterceptor> pingInterceptorProvider, te.a_2<ConditionalLoggingInterceptor> chuckInterceptorWrapperProvider, te.a_2<RemoteConfigManager> remoteConfigManagerProvider, te.a_2<DohDns> priorityDnsResolverProvider) {
    this.contextProvider = contextProvider;
    this.debugManagerWrapperProvider = debugManagerWrapperProvider;
    this.paramsProviderProvider = paramsProviderProvider;
    this.gsonProvider = gsonProvider;
    this.commonInterceptorProvider = commonInterceptorProvider;
    this.pingInterceptorProvider = pingInterceptorProvider;
    this.chuckInterceptorWrapperProvider = chuckInterceptorWrapperProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    this.priorityDnsResolverProvider = priorityDnsResolverProvider;
  }

  @Override
  public HttpClient get() {
    return provideHttpClient(contextProvider.get(), debugManagerWrapperProvider.get(), paramsProviderProvider.get(), gsonProvider.get(), commonInterceptorProvider.get(), pingInterceptorProvider.get(), chuckInterceptorWrapperProvider.get(), remoteConfigManagerProvider.get(), priorityDnsResolverProvider.get());
  }

  public static ProvideHttpClientFactory create(te.a_2<Context> contextProvider, te.a_2<DebugPreferencesProvider> debugManagerWrapperProvider, te.a_2<ParamsProvider> paramsProviderProvider, te.a_2<JsonConfig> gsonProvider, te.a_2<HeaderInterceptor> commonInterceptorProvider, te.a_2<SchemeOverrideInterceptor> pingInterceptorProvider, te.a_2<ConditionalLoggingInterceptor> chuckInterceptorWrapperProvider, te.a_2<RemoteConfigManager> remoteConfigManagerProvider, te.a_2<DohDns> priorityDnsResolverProvider) {
    return new ProvideHttpClientFactory(contextProvider, debugManagerWrapperProvider, paramsProviderProvider, gsonProvider, commonInterceptorProvider, pingInterceptorProvider, chuckInterceptorWrapperProvider, remoteConfigManagerProvider, priorityDnsResolverProvider);
  }

  public static HttpClient provideHttpClient(Context context, DebugPreferencesProvider debugManagerWrapper, ParamsProvider paramsProvider, JsonConfig gson, HeaderInterceptor commonInterceptor, SchemeOverrideInterceptor pingInterceptor, ConditionalLoggingInterceptor chuckInterceptorWrapper, RemoteConfigManager remoteConfigManager, DohDns priorityDnsResolver) {
    return zb.e_2.d(NetworkModule.instance.provideHttpClient(context, debugManagerWrapper, paramsProvider, gson, commonInterceptor, pingInterceptor, chuckInterceptorWrapper, remoteConfigManager, priorityDnsResolver));
  }
}
