package app.feature.confirmdriver

import com.priravik.priravik.struct.ShortDorteNex
import com.priravik.priravik.struct.status.Status
import feature.core.ServiceHost

/**
 * The driver-confirmation screen as ConfirmDriverPresenter drives it: the trip it shows, its
 * loading and retry states, and closing it.
 */
interface DorteNexView : ServiceHost {
    fun showLoading()
    fun hideLoading()
    fun showSuccessState()
    fun showRetryState()
    fun showEmptyState()
    fun showStatus(status: Status?)
    fun showDorteNex(trip: ShortDorteNex?)
    fun showMessage(text: String?)
    fun close()
}
