package app.interactor;

import com.priravik.priravik.api.ApiService;

/**
 * Factory of WebViewInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new WebViewInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class WebViewInteractorImpl_Factory implements zb.c_2<WebViewInteractorImpl> {
  private final te.a_2<ApiService> serverApiProvider;

  public WebViewInteractorImpl_Factory(te.a_2<ApiService> serverApiProvider) {
    this.serverApiProvider = serverApiProvider;
  }

  @Override
  public WebViewInteractorImpl get() {
    return newInstance(serverApiProvider.get());
  }

  public static WebViewInteractorImpl_Factory create(te.a_2<ApiService> serverApiProvider) {
    return new WebViewInteractorImpl_Factory(serverApiProvider);
  }

  public static WebViewInteractorImpl newInstance(ApiService serverApi) {
    return new WebViewInteractorImpl(serverApi);
  }
}
