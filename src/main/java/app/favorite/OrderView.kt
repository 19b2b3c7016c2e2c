/*
 * Declares the callbacks an order screen host receives (warnings, success results, a template to
 * show, loading state and back navigation), on top of the service-host, lifecycle and
 * tariff-description callbacks.
 */
package app.favorite

import app.tariffs.TariffDescriptionCallbacks
import app.ui.base.ScreenLifecycle
import com.priravik.priravik.struct.SuccessMessageResponse
import com.priravik.priravik.struct.Template
import feature.core.ServiceHost

interface OrderView: ServiceHost, ScreenLifecycle, TariffDescriptionCallbacks {
    fun showWarnings(warnings: List<String>)
    fun onSuccessMessage(response: SuccessMessageResponse?)
    fun onSuccess(response: SuccessMessageResponse?)
    fun hideLoading3()
    fun showTemplate(template: Template)
    fun showLoading(message: String? = null)
    fun onBackPressed()
}
