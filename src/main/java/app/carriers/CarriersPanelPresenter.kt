/*
 * Contract for starting the carriers panel once its view and arguments are ready.
 */
package app.carriers

import android.os.Bundle

interface CarriersPanelPresenter {
    fun onViewReady(bundle: Bundle?, view: CarriersPanelView)
}
