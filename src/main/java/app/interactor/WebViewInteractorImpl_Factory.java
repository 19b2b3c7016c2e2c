package app.interactor;

import com.priravik.priravik.api.ApiService;

/**
 * Factory of WebViewInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new WebViewInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class WebViewInteractorImpl_Factory implements dagger.internal.Factory<WebViewInteractorImpl> {
  private final javax.inject.Provider<ApiService> serverApiProvider;

  public WebViewInteractorImpl_Factory(javax.inject.Provider<ApiService> serverApiProvider) {
    this.serverApiProvider = serverApiProvider;
  }

  @Override
  public WebViewInteractorImpl get() {
    return newInstance(serverApiProvider.get());
  }

  public static WebViewInteractorImpl_Factory create(javax.inject.Provider<ApiService> serverApiProvider) {
    return new WebViewInteractorImpl_Factory(serverApiProvider);
  }

  public static WebViewInteractorImpl newInstance(ApiService serverApi) {
    return new WebViewInteractorImpl(serverApi);
  }
}
