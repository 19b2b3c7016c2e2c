/*
 * Dagger factory for an OkHttpClient. Each get() resolves a HeaderInterceptor, a
 * ConditionalLoggingInterceptor, a DohDns instance and the RemoteConfigManager from their
 * providers. It hands them to NetworkModule.shared.provideOkHttpClient. How the client uses these
 * inputs is decided inside that module method; this class only gathers them and rejects a null
 * result through checkNotNullFromProvides. Nothing is stored between calls.
 */
package app.di2;

import com.priravik.priravik.api.ConditionalLoggingInterceptor;
import com.priravik.priravik.api.DohDns;
import com.priravik.priravik.api.HeaderInterceptor;
import com.priravik.tools.remoteconfig.RemoteConfigManager;

import okhttp3.OkHttpClient;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<HeaderInterceptor> headerInterceptorProvider;

  private final Provider<ConditionalLoggingInterceptor> conditionalLoggingInterceptorProvider;

  private final Provider<DohDns> dohDnsProvider;

  /**
   * Config manager, passed as the last argument to the module method.
   */
  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  public HttpClientFactory(Provider<HeaderInterceptor> headerInterceptorProvider,
      Provider<ConditionalLoggingInterceptor> conditionalLoggingInterceptorProvider,
      Provider<DohDns> dohDnsProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    this.headerInterceptorProvider = headerInterceptorProvider;
    this.conditionalLoggingInterceptorProvider = conditionalLoggingInterceptorProvider;
    this.dohDnsProvider = dohDnsProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
  }

  @Override
  public OkHttpClient get() {
    // All four providers are called on every get(), so each call resolves every input again.
    return provideInstance(headerInterceptorProvider.get(), conditionalLoggingInterceptorProvider.get(), dohDnsProvider.get(), remoteConfigManagerProvider.get());
  }

  public static OkHttpClient provideInstance(HeaderInterceptor headerInterceptor,
      ConditionalLoggingInterceptor conditionalLoggingInterceptor,
      DohDns dohDns,
      RemoteConfigManager remoteConfigManager) {
    // NetworkModule.shared is reached statically, so this factory holds no module instance.
    return Preconditions.checkNotNullFromProvides(NetworkModule.shared.provideOkHttpClient(
        headerInterceptor, conditionalLoggingInterceptor, dohDns, remoteConfigManager));
  }

  public static HttpClientFactory create(Provider<HeaderInterceptor> headerInterceptorProvider,
      Provider<ConditionalLoggingInterceptor> conditionalLoggingInterceptorProvider,
      Provider<DohDns> dohDnsProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    return new HttpClientFactory(headerInterceptorProvider, conditionalLoggingInterceptorProvider, dohDnsProvider, remoteConfigManagerProvider);
  }
}
