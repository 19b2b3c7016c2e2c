/*
 * Presenter for BrariTixView that delegates each query to an injected repository or service. Only
 * updateMeetPoints is asynchronous, running on the IO dispatcher and delivering its list through
 * runWithView; the other methods return on the caller's thread.
 */
package app.braritix

import app.address.AddressInteractor
import app.interactor.AuthRepository
import app.interactor.PhonesProvider
import app.interactor.ProfileService
import app.wear.IntentUtils
import com.priravik.priravik.feature.phones.PhoneFormatter
import com.priravik.priravik.struct.RoutePointResponse
import feature.core.Presenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BrariTixPresenterImpl(
    private val authInteractor: AuthRepository,
    private val profileInteractor: ProfileService,
    private val addressInteractor: AddressInteractor,
    private val phoneInteractor: PhonesProvider,
    brariTixView: BrariTixView
) : Presenter<BrariTixView>(IntentUtils.wrap(brariTixView), brariTixView), BrariTixPresenter {

    /**
     * A null point clears the view's suggestions at once; otherwise, after a 500 ms pause, meet
     * points are loaded for the point's city, street and house, and a null result is shown as an
     * empty list.
     */
    override fun updateMeetPoints(response: RoutePointResponse?) {
        launch(Dispatchers.IO) {
            if (response == null) {
                runWithView { it.updateSuggestedMeetPoints(mutableListOf()) }
            } else {
                // short pause before loading meet points for the point
                delay(500)
                val list = addressInteractor.loadMeetPoints(response.cityId, response.streetId, response.house)
                runWithView { it.updateSuggestedMeetPoints(list ?: mutableListOf()) }
            }
        }
    }

    override fun getAddressSuggestions(response: RoutePointResponse?): MutableList<String> {
        return response?.let { addressInteractor.suggestions(response.cityId, response.streetId, response.house) } ?: arrayListOf()
    }

    override fun getPhonesPresenter(): PhoneFormatter {
        return phoneInteractor.getPhones()
    }

    override fun isAuthorized(): Boolean {
        return authInteractor.isLoggedIn
    }

    override fun getPassengerContact(): Pair<String, String> {
        // Falls back from name to surname, then to an empty string; the cached profile is read
        // once per fallback step.
        val name = profileInteractor.getCachedProfile()?.name ?: profileInteractor.getCachedProfile()?.surname ?: ""
        val phone = authInteractor.user.phone ?: ""
        return name to phone
    }

}
