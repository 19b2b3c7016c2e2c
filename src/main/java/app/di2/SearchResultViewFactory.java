/*
 * Supplies a SearchResultView from AuthPresenterModule.baseView, with no other inputs.
 * proxyProvide throws a NullPointerException on a null result, and each get() calls the module
 * again.
 */
package app.di2;

import app.dortenex.SearchResultView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchResultViewFactory implements Factory<SearchResultView> {
  private final AuthPresenterModule module;

  public SearchResultViewFactory(AuthPresenterModule module) {
    this.module = module;
  }

  public static SearchResultViewFactory create(AuthPresenterModule module) {
    return new SearchResultViewFactory(module);
  }

  public static SearchResultView proxyProvide(AuthPresenterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.baseView());
  }

  @Override
  public SearchResultView get() {
    return proxyProvide(module);
  }
}
