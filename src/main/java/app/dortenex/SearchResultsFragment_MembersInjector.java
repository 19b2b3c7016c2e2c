package app.dortenex;



/**
 * Members injector of SearchResultsFragment in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class SearchResultsFragment_MembersInjector {
  private SearchResultsFragment_MembersInjector() {
  }

  public static void injectAnalytics(SearchResultsFragment instance, DorteNexCallbacks analytics) {
    instance.setAnalytics(analytics);
  }

  public static void injectPresenter(SearchResultsFragment instance, SearchPresenter presenter) {
    instance.setPresenter(presenter);
  }
}
