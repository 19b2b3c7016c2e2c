/*
 * Wraps a ConfirmDriverActivity, exposes it as a DorteNexView, and builds a
 * ConfirmDriverPresenter, returned as TripPanelView, around a view passed in.
 */
package app.di2

import app.debug2.DebugTagStore
import app.feature.confirmdriver.ConfirmDriverPresenter
import app.feature.confirmdriver.DorteNexView
import app.feature.confirmdriver.TripPanelView
import app.interactor.TripsInteractor
import com.priravik.priravik.feature.confirm_driver.ConfirmDriverActivity

class ConfirmDriverModule(private val view: ConfirmDriverActivity) {

    fun getConfirmDriverView(): DorteNexView {
        return view
    }

    fun createConfirmDriverPresenter(
        memoryCache: DebugTagStore,
        interactor: TripsInteractor,
        v: DorteNexView
    ): TripPanelView {
        // The context comes from the stored activity's applicationContext, while the view is the
        // parameter v rather than the stored activity.
        return ConfirmDriverPresenter(view.applicationContext, memoryCache, interactor, v)
    }
}
