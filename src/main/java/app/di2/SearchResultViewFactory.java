package app.di2;

import app.dortenex.SearchResultView;
import zb.c_2;
import zb.e_2;

/**
 * Returns AuthPresenterModule.getView through e_2.d. Nothing else is injected, and nothing is
 * cached between calls.
 */
public final class SearchResultViewFactory implements c_2<SearchResultView> {
  private final AuthPresenterModule module;

  public SearchResultViewFactory(AuthPresenterModule module) {
    this.module = module;
  }

  public static SearchResultViewFactory create(AuthPresenterModule module) {
    return new SearchResultViewFactory(module);
  }

  public static SearchResultView proxyProvide(AuthPresenterModule instance) {
    return e_2.d(instance.baseView());
  }

  @Override
  public SearchResultView get() {
    return proxyProvide(module);
  }
}
