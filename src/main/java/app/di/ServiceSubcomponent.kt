/*
 * Created from a BaseServiceFactory; it injects BaseService directly and creates a
 * TrackingServiceInjector from a TrackingModule.
 */
package app.di

import app.di2.TrackingModule
import feature.core.BaseService

interface ServiceSubcomponent {

    fun inject(baseService: BaseService)

    //Services
    fun createTrackingServiceInjector(trackingModule: TrackingModule): TrackingServiceInjector
}
