/*
 * Builds a Ktor HttpClient by pulling nine dependencies from their providers and handing them to
 * provideHttpClient on the shared NetworkModule.instance object. The constructor and create() only
 * store the providers, so no dependency is built until get() runs. Each get() then resolves all
 * nine and calls the module once. The static provideHttpClient lets a caller that already holds
 * the nine values skip the providers and still get the same non-null check on the result.
 */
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
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class ProvideHttpClientFactory implements dagger.internal.Factory<HttpClient> {
  /**
   * Providers rather than values are kept, so each get() asks for its dependencies afresh; whether
   * that yields the same object or a new one is up to each provider, not this class.
   */
  private final javax.inject.Provider<Context> contextProvider;
  private final javax.inject.Provider<DebugPreferencesProvider> debugManagerWrapperProvider;
  private final javax.inject.Provider<ParamsProvider> paramsProviderProvider;
  private final javax.inject.Provider<JsonConfig> gsonProvider;
  private final javax.inject.Provider<HeaderInterceptor> commonInterceptorProvider;
  private final javax.inject.Provider<SchemeOverrideInterceptor> pingInterceptorProvider;
  private final javax.inject.Provider<ConditionalLoggingInterceptor> chuckInterceptorWrapperProvider;
  private final javax.inject.Provider<RemoteConfigManager> remoteConfigManagerProvider;
  private final javax.inject.Provider<DohDns> priorityDnsResolverProvider;

  /**
   * Stores the nine providers without calling any of them or checking them for null; a null
   * provider only shows up as a NullPointerException when get() dereferences it.
   */
  public ProvideHttpClientFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<DebugPreferencesProvider> debugManagerWrapperProvider, javax.inject.Provider<ParamsProvider> paramsProviderProvider, javax.inject.Provider<JsonConfig> gsonProvider, javax.inject.Provider<HeaderInterceptor> commonInterceptorProvider, javax.inject.Provider<SchemeOverrideInterceptor> pingInterceptorProvider, javax.inject.Provider<ConditionalLoggingInterceptor> chuckInterceptorWrapperProvider, javax.inject.Provider<RemoteConfigManager> remoteConfigManagerProvider, javax.inject.Provider<DohDns> priorityDnsResolverProvider) {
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
    // Java evaluates the arguments left to right, so the providers are asked in parameter order,
    // contextProvider first and priorityDnsResolverProvider last. If one throws, the later ones
    // are not asked and the module is not called. The HeaderInterceptor and
    // ConditionalLoggingInterceptor arguments are the types that ProvideHeaderInterceptorFactory
    // and ProvideLoggingInterceptorFactory in this package produce.
    return provideHttpClient(contextProvider.get(), debugManagerWrapperProvider.get(), paramsProviderProvider.get(), gsonProvider.get(), commonInterceptorProvider.get(), pingInterceptorProvider.get(), chuckInterceptorWrapperProvider.get(), remoteConfigManagerProvider.get(), priorityDnsResolverProvider.get());
  }

  public static ProvideHttpClientFactory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<DebugPreferencesProvider> debugManagerWrapperProvider, javax.inject.Provider<ParamsProvider> paramsProviderProvider, javax.inject.Provider<JsonConfig> gsonProvider, javax.inject.Provider<HeaderInterceptor> commonInterceptorProvider, javax.inject.Provider<SchemeOverrideInterceptor> pingInterceptorProvider, javax.inject.Provider<ConditionalLoggingInterceptor> chuckInterceptorWrapperProvider, javax.inject.Provider<RemoteConfigManager> remoteConfigManagerProvider, javax.inject.Provider<DohDns> priorityDnsResolverProvider) {
    return new ProvideHttpClientFactory(contextProvider, debugManagerWrapperProvider, paramsProviderProvider, gsonProvider, commonInterceptorProvider, pingInterceptorProvider, chuckInterceptorWrapperProvider, remoteConfigManagerProvider, priorityDnsResolverProvider);
  }

  /**
   * Passes the values straight through to NetworkModule.instance.provideHttpClient, so any
   * validation or defaults for these nine values live in the module; this method adds only the
   * null check on the returned client.
   */
  public static HttpClient provideHttpClient(Context context, DebugPreferencesProvider debugManagerWrapper, ParamsProvider paramsProvider, JsonConfig gson, HeaderInterceptor commonInterceptor, SchemeOverrideInterceptor pingInterceptor, ConditionalLoggingInterceptor chuckInterceptorWrapper, RemoteConfigManager remoteConfigManager, DohDns priorityDnsResolver) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule.instance.provideHttpClient(context, debugManagerWrapper, paramsProvider, gson, commonInterceptor, pingInterceptor, chuckInterceptorWrapper, remoteConfigManager, priorityDnsResolver));
  }
}
