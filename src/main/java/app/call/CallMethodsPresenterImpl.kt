/*
 * Gets the call contacts for a trip request and hands them to the view. If the cache holds a
 * non-empty list for the request and order key, the view shows it at once. Otherwise the view
 * shows progress while the contacts are fetched on the IO dispatcher, and the fetch is passed the
 * current VoIP connection state. On success the view gets the result; on failure it gets an error
 * reason.
 */
package app.call

import app.interactor.CallContactService
import app.voip.VoIpInteractor
import app.wear.wrap
import com.priravik.priravik.exceptions.DataNotAvailable
import feature.core.Presenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class CallMethodsPresenterImpl(
    private val tripContactsInteractor: CallContactService,
    private val voIpInteractor: VoIpInteractor,
    view: CallMethodsView
) : Presenter<CallMethodsView>(view.wrap(), view), CallMethodsPresenter {

    override fun attachView(v: CallMethodsView, requestId: Long, orderId: String?, isArrived: Boolean) {
        // A null orderId falls back to the key "driver". The cache lookup and the fetch both use
        // the same key.
        val cachedContacts = tripContactsInteractor.getCachedCallContacts(
            requestId,
            orderId ?: "driver"
        )
        if (cachedContacts != null && cachedContacts.isNotEmpty()) {
            v.showContacts(cachedContacts.toList(), false, isArrived)
        } else {
            v.showProgress()
            launch(context = Dispatchers.IO) {
                try {
                    val result = tripContactsInteractor.fetchCallContacts(
                        requestId,
                        voIpInteractor.isConnected(),
                        orderId ?: "driver"
                    )
                    runWithView {
                        // fromService is true here and false on the cached path. A null fetch
                        // result reaches the view as a null list.
                        it.showContacts(result?.toList(), true, isArrived)
                        it.hideProgress()
                    }
                } catch (e: Throwable) {
                    runWithView { view ->
                        delay(500)
                        // Only a DataNotAvailable carries a reason. Any other throwable shows the
                        // error with a null reason after the 500 ms delay.
                        view.showContactsError((e as? DataNotAvailable)?.reason)
                        view.hideProgress()
                    }
                }
            }
        }
    }
}
