package app.braritix;

import analytics.events.AuthEvents;

/**
 * Members injector of BrariTixDialog in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class BrariTixDialog_MembersInjector {
  private BrariTixDialog_MembersInjector() {
  }

  public static void injectPresenter(BrariTixDialog instance, BrariTixPresenter presenter) {
    instance.setPresenter(presenter);
  }

  public static void injectAnalytics(BrariTixDialog instance, AuthEvents analytics) {
    instance.setAnalytics(analytics);
  }
}
