package app.hosts;

import android.content.Context;
import app.debug.DebugPreferencesProvider;
import com.priravik.priravik.api.ParamsProvider;
import io.ktor.client.HttpClient;

/**
 * Factory of CommonApiImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new CommonApiImpl from the current values of its providers; create hands the providers in.
 */
public final class CommonApiImpl_Factory implements zb.c_2<CommonApiImpl> {
  private final te.a_2<Context> contextProvider;
  private final te.a_2<HttpClient> httpClientProvider;
  private final te.a_2<ParamsProvider> paramsProviderProvider;
  private final te.a_2<DebugPreferencesProvider> mccSourceProvider;

  public CommonApiImpl_Factory(te.a_2<Context> contextProvider, te.a_2<HttpClient> httpClientProvider, te.a_2<ParamsProvider> paramsProviderProvider, te.a_2<DebugPreferencesProvider> mccSourceProvider) {
    this.contextProvider = contextProvider;
    this.httpClientProvider = httpClientProvider;
    this.paramsProviderProvider = paramsProviderProvider;
    this.mccSourceProvider = mccSourceProvider;
  }

  @Override
  public CommonApiImpl get() {
    return newInstance(contextProvider.get(), httpClientProvider.get(), paramsProviderProvider.get(), mccSourceProvider.get());
  }

  public static CommonApiImpl_Factory create(te.a_2<Context> contextProvider, te.a_2<HttpClient> httpClientProvider, te.a_2<ParamsProvider> paramsProviderProvider, te.a_2<DebugPreferencesProvider> mccSourceProvider) {
    return new CommonApiImpl_Factory(contextProvider, httpClientProvider, paramsProviderProvider, mccSourceProvider);
  }

  public static CommonApiImpl newInstance(Context context, HttpClient httpClient, ParamsProvider paramsProvider, DebugPreferencesProvider mccSource) {
    return new CommonApiImpl(context, httpClient, paramsProvider, mccSource);
  }
}
