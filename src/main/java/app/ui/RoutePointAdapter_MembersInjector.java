package app.ui;

import analytics.events.BrariTixMainTracker;
import app.interactor.AuthRepository;

/**
 * Members injector of RoutePointAdapter in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class RoutePointAdapter_MembersInjector {
  private RoutePointAdapter_MembersInjector() {
  }

  public static void injectAuthInteractor(RoutePointAdapter instance, AuthRepository authInteractor) {
    instance.setAuthInteractor(authInteractor);
  }

  public static void injectRouteAdapterAnalytics(RoutePointAdapter instance, BrariTixMainTracker routeAdapterAnalytics) {
    instance.setRouteAdapterAnalytics(routeAdapterAnalytics);
  }
}
