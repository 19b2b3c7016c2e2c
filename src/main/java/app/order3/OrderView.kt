/*
 * Declares what a screen showing an order must offer. It joins ServiceHost, ScreenLifecycle and
 * TariffDescriptionCallbacks with calls for calculation results, loading and success states,
 * status, buttons, keyboard and tariff loading.
 */
package app.order3

import app.tariffs.TariffDescriptionCallbacks
import app.ui.base.ScreenLifecycle
import com.priravik.priravik.struct.CalculateResponse
import com.priravik.priravik.struct.SuccessMessageResponse
import com.priravik.priravik.struct.status.Status
import feature.core.ServiceHost

interface OrderView: ServiceHost, ScreenLifecycle, TariffDescriptionCallbacks {
    fun showCalculation(calculateResponse: CalculateResponse?)

    /**
     * msg defaults to null for Kotlin callers.
     */
    fun showLoading(msg: String? = null)

    fun showSuccess(response: SuccessMessageResponse)

    fun hideLoading2()

    fun showStatus(status: Status?, category: String?, openPayments: Boolean)

    fun setButtonsEnabled(enable: Boolean, keyboard: Boolean)

    fun hideKeyboard()

    fun showTariffsLoading()

    fun hideTariffsLoading()
}
