package app.di2;

import android.content.Context;

import app.interactor.AuthRepository;
import app.dortenex.RoutePointsScreen;
import app.dortenex.SearchResultView;
import te.a_2;
import zb.c_2;
import zb.e_2;

/**
 * Builds a RoutePointsScreen through AuthPresenterModule.createAuthPresenter from a Context, an
 * AuthRepository and a SearchResultView.
 */
public final class RoutePointsScreenFactory implements c_2<RoutePointsScreen> {
  private final AuthPresenterModule module;

  private final a_2<Context> contextProvider;

  private final a_2<AuthRepository> authRepositoryProvider;

  private final a_2<SearchResultView> searchResultViewProvider;

  public RoutePointsScreenFactory(AuthPresenterModule module,
                                  a_2<Context> contextProvider, a_2<AuthRepository> authRepositoryProvider,
                                  a_2<SearchResultView> searchResultViewProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.searchResultViewProvider = searchResultViewProvider;
  }

  public static RoutePointsScreenFactory create(AuthPresenterModule module,
                                                a_2<Context> contextProvider,
                                                a_2<AuthRepository> authRepositoryProvider,
                                                a_2<SearchResultView> searchResultViewProvider) {
    return new RoutePointsScreenFactory(module, contextProvider, authRepositoryProvider, searchResultViewProvider);
  }

  /**
   * Arguments go in the order context, repository, view. All three types differ, so a mixed-up
   * call fails to compile.
   */
  public static RoutePointsScreen proxyProvide(AuthPresenterModule instance, Context context,
                                               AuthRepository authRepository, SearchResultView searchResultView) {
    return e_2.d(instance.providesNewOrderPresenter(context, authRepository, searchResultView));
  }

  /**
   * The Context is read first. If any get() throws, the later fields are not read and the module
   * is not called.
   */
  @Override
  public RoutePointsScreen get() {
    return proxyProvide(module, contextProvider.get(), authRepositoryProvider.get(), searchResultViewProvider.get());
  }
}
