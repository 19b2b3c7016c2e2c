/*
 * Dagger factory for a WebViewPresenter built by WebViewModule.createWebPresenter. Each get()
 * resolves Context, AuthRepository, ServerTextSource, WebViewView and DebugPreferencesProvider
 * from their providers. It passes them, with the module held by the factory, to provideInstance.
 * The module object is shared across calls, every other input is looked up again, and no presenter
 * is cached. A null presenter makes checkNotNullFromProvides throw.
 */
package app.di2;

import android.content.Context;

import app.debug.DebugPreferencesProvider;
import app.interactor.AuthRepository;
import app.interactor.ServerTextSource;
import javax.inject.Provider;
import webview.WebViewPresenter;
import webview.WebViewView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationFactory implements Factory<WebViewPresenter> {
  private final WebViewModule webViewModule;

  private final Provider<Context> contextProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<ServerTextSource> serverTextSourceProvider;

  private final Provider<WebViewView> webViewViewProvider;

  /**
   * Provider whose value reaches createWebPresenter last, as its debugPreferences argument.
   */
  private final Provider<DebugPreferencesProvider> debugPreferencesProvider;

  public NotificationFactory(WebViewModule webViewModule, Provider<Context> contextProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ServerTextSource> serverTextSourceProvider,
      Provider<WebViewView> webViewViewProvider,
      Provider<DebugPreferencesProvider> debugPreferencesProvider) {
    this.webViewModule = webViewModule;
    this.contextProvider = contextProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.serverTextSourceProvider = serverTextSourceProvider;
    this.webViewViewProvider = webViewViewProvider;
    this.debugPreferencesProvider = debugPreferencesProvider;
  }

  @Override
  public WebViewPresenter get() {
    // The providers are called in the module method's parameter order, so the view is resolved
    // just before the debug preferences.
    return provideInstance(webViewModule, contextProvider.get(), authRepositoryProvider.get(), serverTextSourceProvider.get(), webViewViewProvider.get(), debugPreferencesProvider.get());
  }

  public static WebViewPresenter provideInstance(WebViewModule webViewModule,
      Context context, AuthRepository authRepository,
      ServerTextSource serverTextSource,
      WebViewView webViewView,
      DebugPreferencesProvider debugPreferences) {
    return Preconditions.checkNotNullFromProvides(webViewModule.createWebPresenter(
        context, authRepository, serverTextSource, webViewView, debugPreferences));
  }

  /**
   * Arguments follow the constructor's order. The Provider type arguments differ, so reordering
   * them fails to compile.
   */
  public static NotificationFactory create(WebViewModule webViewModule,
      Provider<Context> contextProvider, Provider<AuthRepository> authRepositoryProvider,
      Provider<ServerTextSource> serverTextSourceProvider,
      Provider<WebViewView> webViewViewProvider,
      Provider<DebugPreferencesProvider> debugPreferencesProvider) {
    return new NotificationFactory(webViewModule, contextProvider, authRepositoryProvider, serverTextSourceProvider, webViewViewProvider, debugPreferencesProvider);
  }
}
