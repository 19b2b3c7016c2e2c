/*
 * Hands TrackingService its trip, analytics, location, call and watch dependencies, one static
 * call per member, through the service's setters. Two members, gWearManager and hWearManager,
 * share the WearTripSource type. They are told apart only by which method the component calls, so
 * a binding that swaps them would still compile.
 */
package com.priravik.priravik.feature.services.tracking;

import analytics.events.NotificationListener;
import app.location.LocationSource;
import app.service.TripApi;
import app.voip.VoIpInteractor;
import app.wear.WearTripSource;

/**
 * Members injector of TrackingService in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class TrackingService_MembersInjector {
  /**
   * No instances: each method is static and takes the target service as its first argument.
   */
  private TrackingService_MembersInjector() {
  }

  /**
   * The member named as a presenter is typed TripApi.
   */
  public static void injectTrackingServicePresenter(TrackingService instance, TripApi trackingServicePresenter) {
    instance.setTrackingServicePresenter(trackingServicePresenter);
  }

  public static void injectTrackingServiceAnalytics(TrackingService instance, NotificationListener trackingServiceAnalytics) {
    instance.setTrackingServiceAnalytics(trackingServiceAnalytics);
  }

  public static void injectLocationCenter(TrackingService instance, LocationSource locationCenter) {
    instance.setLocationCenter(locationCenter);
  }

  public static void injectVoipInteractor(TrackingService instance, VoIpInteractor voipInteractor) {
    instance.setVoipInteractor(voipInteractor);
  }

  /**
   * Same WearTripSource type as the next method; only the method chosen decides which setter
   * receives the instance.
   */
  public static void injectGWearManager(TrackingService instance, WearTripSource gWearManager) {
    instance.setGWearManager(gWearManager);
  }

  public static void injectHWearManager(TrackingService instance, WearTripSource hWearManager) {
    instance.setHWearManager(hWearManager);
  }
}
