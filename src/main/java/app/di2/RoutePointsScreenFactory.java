/*
 * Supplies a RoutePointsScreen by calling AuthPresenterModule.providesNewOrderPresenter with an
 * Android Context, an AuthRepository and a SearchResultView. The constructor or create stores the
 * three Providers. get() resolves them and passes the values to proxyProvide, which makes the
 * module call and throws a NullPointerException on a null result. SearchResultViewFactory is a
 * Factory of SearchResultView over the same module type.
 */
package app.di2;

import android.content.Context;

import app.interactor.AuthRepository;
import app.dortenex.RoutePointsScreen;
import app.dortenex.SearchResultView;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoutePointsScreenFactory implements Factory<RoutePointsScreen> {
  private final AuthPresenterModule module;

  /**
   * Android Context Provider, resolved first in get().
   */
  private final Provider<Context> contextProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<SearchResultView> searchResultViewProvider;

  public RoutePointsScreenFactory(AuthPresenterModule module,
                                  Provider<Context> contextProvider, Provider<AuthRepository> authRepositoryProvider,
                                  Provider<SearchResultView> searchResultViewProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.searchResultViewProvider = searchResultViewProvider;
  }

  public static RoutePointsScreenFactory create(AuthPresenterModule module,
                                                Provider<Context> contextProvider,
                                                Provider<AuthRepository> authRepositoryProvider,
                                                Provider<SearchResultView> searchResultViewProvider) {
    return new RoutePointsScreenFactory(module, contextProvider, authRepositoryProvider, searchResultViewProvider);
  }

  public static RoutePointsScreen proxyProvide(AuthPresenterModule instance, Context context,
                                               AuthRepository authRepository, SearchResultView searchResultView) {
    // The module method's result must be assignable to RoutePointsScreen. The arguments reach it
    // in the order context, repository, view.
    return Preconditions.checkNotNullFromProvides(instance.providesNewOrderPresenter(context, authRepository, searchResultView));
  }

  @Override
  public RoutePointsScreen get() {
    // If the Context Provider throws, the repository and view Providers are not called. No result
    // is cached.
    return proxyProvide(module, contextProvider.get(), authRepositoryProvider.get(), searchResultViewProvider.get());
  }
}
