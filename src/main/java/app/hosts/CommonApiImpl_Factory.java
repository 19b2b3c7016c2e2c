/*
 * Creates a CommonApiImpl from an Android Context, a Ktor HttpClient, a ParamsProvider and a
 * DebugPreferencesProvider. Four final providers are the only state. get() resolves them in that
 * order, and newInstance passes the values to the constructor, so each get() builds a separate
 * CommonApiImpl.
 */
package app.hosts;

import android.content.Context;
import app.debug.DebugPreferencesProvider;
import com.priravik.priravik.api.ParamsProvider;
import io.ktor.client.HttpClient;

/**
 * Factory of CommonApiImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new CommonApiImpl from the current values of its providers; create hands the providers in.
 */
public final class CommonApiImpl_Factory implements dagger.internal.Factory<CommonApiImpl> {
  private final javax.inject.Provider<Context> contextProvider;
  private final javax.inject.Provider<HttpClient> httpClientProvider;
  private final javax.inject.Provider<ParamsProvider> paramsProviderProvider;
  private final javax.inject.Provider<DebugPreferencesProvider> mccSourceProvider;

  public CommonApiImpl_Factory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<HttpClient> httpClientProvider, javax.inject.Provider<ParamsProvider> paramsProviderProvider, javax.inject.Provider<DebugPreferencesProvider> mccSourceProvider) {
    this.contextProvider = contextProvider;
    this.httpClientProvider = httpClientProvider;
    this.paramsProviderProvider = paramsProviderProvider;
    this.mccSourceProvider = mccSourceProvider;
  }

  @Override
  public CommonApiImpl get() {
    // The Context is fetched first and mccSourceProvider last; if the HttpClient provider throws,
    // the last two providers are never asked.
    return newInstance(contextProvider.get(), httpClientProvider.get(), paramsProviderProvider.get(), mccSourceProvider.get());
  }

  public static CommonApiImpl_Factory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<HttpClient> httpClientProvider, javax.inject.Provider<ParamsProvider> paramsProviderProvider, javax.inject.Provider<DebugPreferencesProvider> mccSourceProvider) {
    return new CommonApiImpl_Factory(contextProvider, httpClientProvider, paramsProviderProvider, mccSourceProvider);
  }

  /**
   * Direct entry for callers that already hold all four values; it does not touch the providers at
   * all.
   */
  public static CommonApiImpl newInstance(Context context, HttpClient httpClient, ParamsProvider paramsProvider, DebugPreferencesProvider mccSource) {
    return new CommonApiImpl(context, httpClient, paramsProvider, mccSource);
  }
}
