package com.priravik.priravik.feature.cities;

import analytics.events.CityTracker;
import mvp.CitiesPresenter;

/**
 * Members injector of CitiesActivity in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class CitiesActivity_MembersInjector {
  private CitiesActivity_MembersInjector() {
  }

  public static void injectCitiesPresenter(CitiesActivity instance, CitiesPresenter citiesPresenter) {
    instance.setCitiesPresenter(citiesPresenter);
  }

  public static void injectCitiesAnalytics(CitiesActivity instance, CityTracker citiesAnalytics) {
    instance.setCitiesAnalytics(citiesAnalytics);
  }
}
