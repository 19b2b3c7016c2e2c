/*
 * Implements PhoneFeatureHolder for a DeliveryView by forwarding getPhoneFeature to
 * PhonesProvider.getPhones, passing a null result through unchanged.
 */
package app.delivery

import app.interactor.PhonesProvider
import app.wear.IntentUtils
import com.priravik.priravik.feature.phones.PhoneFormatter
import feature.core.Presenter

class PhonePresenter(
    private val phoneInteractor: PhonesProvider,
    view: DeliveryView
) : Presenter<DeliveryView>(IntentUtils.wrap(view), view), PhoneFeatureHolder {

    override fun getPhoneFeature(): PhoneFormatter? {
        return phoneInteractor.getPhones()
    }
}
