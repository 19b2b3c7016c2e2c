/*
 * Loads the emergency contacts screen from the server into the view, and sends add, update and
 * delete requests whose responses all pass through onResult. A successful response triggers a
 * fresh screen load before the result is shown. Deletion takes two steps: deleteContact remembers
 * the phone in selectedPhone, then reloadContacts sends the delete, while refreshContacts drops
 * it.
 */
package app.contacts

import com.priravik.priravik.api.ApiService
import com.priravik.priravik.feature.phones.PhoneFormatter
import com.priravik.priravik.struct.EmergencyPhone
import com.priravik.priravik.struct.EmergencyScreen
import com.priravik.priravik.struct.SuccessMessageResponse
import app.extensions.wrap
import app.interactor.PhonesProvider
import feature.core.Presenter
import feature.core.ServiceHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Презентер экрана 'Номера экстренных контактов'
 */
class EmergencyPhonesPresenterImpl(
    private val serverApi: ApiService,
    private val phoneInteractor: PhonesProvider,
    emergencyPhonesView: EmergencyPhonesView)
    :
    Presenter<EmergencyPhonesView>(wrap(emergencyPhonesView), emergencyPhonesView), EmergencyContactsPresenter {

    // телефон, выбранный для удаления
    private var selectedPhone: EmergencyPhone? = null


    /**
     * Loading runs only for an EmergencyPhonesView; any other host just gets jobInternal back.
     */
    override fun <V : ServiceHost> init(view: V, extra: Any?): Job {
        if (view is EmergencyPhonesView) {
            view.setLoading(true)
            launchWithView(scope) { with(it) {
                val screen = serverApi.getEmergencyScreen()
                showEmergencyPhonesOnView(screen)
            }}
        }
        return jobInternal
    }

    // сброс запомненного телефона
    override fun refreshContacts() {
        selectedPhone = null
    }

    // удаление запомненного телефона и его сброс
    override fun reloadContacts() {
        // Runs only after deleteContact has stored a phone, so a repeated call without a new
        // selection sends nothing.
        selectedPhone?.let { selPhone ->
            launch(Dispatchers.Main) {
                val deletePhone = serverApi.deletePaymentMethod(selPhone.id)
                onResult(deletePhone)
            }
        }
        // Cleared without waiting for the request; the launched block keeps its own selPhone, so
        // the id is still sent.
        selectedPhone = null
    }

    override fun updateContact(emergencyPhone: EmergencyPhone) {
        launch(Dispatchers.Main) {
            val updatePhone = serverApi.sendEmergencyPhone(emergencyPhone)
            onResult(updatePhone)
        }
    }

    /**
     * Only the view is told here; the server delete waits for reloadContacts.
     */
    override fun deleteContact(emergencyPhone: EmergencyPhone) {
        // запоминаем телефон до подтверждения удаления
        selectedPhone = emergencyPhone

        launchWithView(scope) { with(it) {
            removePhone(emergencyPhone)
        }}
    }

    override fun addContact(name: String?, phone: String?) {
        launch(Dispatchers.Main) {
            // A null name or phone is sent as an empty string.
            val addPhone = serverApi.changePhone(name.orEmpty(), phone.orEmpty())
            onResult(addPhone)
        }
    }

    /**
     * A null screen hides the loader and reports failure through showSuccess(null).
     */
    private suspend fun showEmergencyPhonesOnView(screen: EmergencyScreen?) {
        runWithView { with(it) {
            if (screen != null) {
                setTitle(screen.description)
                showPhones(screen.emergencyPhones, screen.canAddNew)
                setLoading(false)
            } else {
                setLoading(false)
                // показ ошибки загрузки
                showSuccess(null)
            }
        }}
    }

    override val phoneSource: PhoneFormatter
        get() = phoneInteractor.getPhones()

    /**
     * On success the screen is reloaded first, then showSuccess runs in every case, including a
     * null response.
     */
    private suspend fun onResult(response: SuccessMessageResponse?) {
        if (response != null && response.success) {
            runWithView { with(it) {
                setLoading(true)
                showEmergencyPhonesOnView(serverApi.getEmergencyScreen())
            }}
        }
        runWithView { with(it) { showSuccess(response) }}
    }
}
