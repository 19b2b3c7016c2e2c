/*
 * Obtained from ServiceSubcomponent.createTrackingServiceInjector, which takes a TrackingModule;
 * accepts a TrackingService.
 */
package app.di

import com.priravik.priravik.feature.services.tracking.TrackingService

interface TrackingServiceInjector {
    fun inject(trackingService: TrackingService)
}
