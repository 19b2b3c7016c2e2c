/*
 * Obtained from ServiceComponent.createConfigInjector, which takes a CancelReasonsModule; accepts
 * a CancelReasonsPanel.
 */
package app.di

import app.trip.cancel.CancelReasonsPanel

interface ConfigInjector {

    fun inject(cancelReasonsPanel: CancelReasonsPanel)
}
