/*
 * Provides the emergency-contacts screen: the EmergencyContactsFragment given at construction is
 * returned as EmergencyPhonesView. A presenter is built from the API service, a phones provider
 * and a view.
 */
package app.di2

import app.contacts.EmergencyContactsFragment
import app.contacts.EmergencyContactsPresenter
import app.contacts.EmergencyPhonesPresenterImpl
import app.contacts.EmergencyPhonesView
import app.interactor.PhonesProvider
import com.priravik.priravik.api.ApiService

class EmergencyPhonesModule(private val emergencyPhonesFragment: EmergencyContactsFragment) {

    /**
     * Each call yields a fresh EmergencyPhonesPresenterImpl, exposed as
     * EmergencyContactsPresenter.
     */
    fun createEmergencyPhonesPresenter(
        api: ApiService,
        phoneInteractor: PhonesProvider,
        view: EmergencyPhonesView
    ): EmergencyContactsPresenter {
        return EmergencyPhonesPresenterImpl(api, phoneInteractor, view)
    }

    fun providesEmergencyPhonesFragment(): EmergencyPhonesView{
        return emergencyPhonesFragment
    }
}
