/*
 * Screen contract, also a ServiceHost, that the additional-options presenter drives: it shows an
 * order with options, a calculation result or an empty state, and toggles its buttons.
 */
package app.options.additional

import com.priravik.priravik.struct.CalculateResponse
import com.priravik.priravik.struct.Option
import feature.core.ServiceHost
import app.model.OrderObject

interface AdditionalOptionsView : ServiceHost {
    fun showOrder(order: OrderObject?, options: List<Option>?)

    fun showCalculation(response: CalculateResponse?)

    fun showEmptyState()

    fun setButtonsEnabled(enabled: Boolean, limit: Boolean)
}
