/*
 * Contract through which a price panel hands its arguments to the presenter.
 */
package app.pricepanel

import android.os.Bundle

interface PricePanelPresenterContract {

    fun bindView(arguments: Bundle?, view: PricePanelView)
}
