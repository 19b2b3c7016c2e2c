package com.priravik.priravik.feature.cities;

import analytics.events.CityTracker;
import app.country.CountryState;

/**
 * Members injector of CitiesActivity in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class CitiesActivity_MembersInjector {
  private CitiesActivity_MembersInjector() {
  }

  public static void injectCitiesPresenter(CitiesActivity instance, CountryState citiesPresenter) {
    instance.setCitiesPresenter(citiesPresenter);
  }

  public static void injectCitiesAnalytics(CitiesActivity instance, CityTracker citiesAnalytics) {
    instance.setCitiesAnalytics(citiesAnalytics);
  }
}
