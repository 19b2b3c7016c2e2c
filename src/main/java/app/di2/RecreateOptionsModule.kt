/*
 * Gives out the delivery info dialog as a DeliveryView and creates a PhonePresenter from the
 * phones provider and a view, typed as a PhoneFeatureHolder.
 */
package app.di2

import app.delivery.DeliveryInfoDialog
import app.delivery.DeliveryView
import app.delivery.PhoneFeatureHolder
import app.delivery.PhonePresenter
import app.interactor.PhonesProvider

class RecreateOptionsModule(private val recreateOptionsDialog: DeliveryInfoDialog) {

    fun getRecreateOptionsDialog() : DeliveryView {
        return recreateOptionsDialog
    }

    fun createRecreateOptionsPresenter(
            phoneInteractor: PhonesProvider,
            view: DeliveryView): PhoneFeatureHolder {
        return PhonePresenter(phoneInteractor, view)
    }
}
