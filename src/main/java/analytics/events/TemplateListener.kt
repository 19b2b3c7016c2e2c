/*
 * Declares the callbacks a template add-or-edit screen reports. These cover mark shifts, clicks on
 * route points, colour and basket actions, opening the editor with or without a template, and
 * history and type choices. They also cover creating a template, deleting templates, deleting
 * marks and deleting template addresses.
 */
package analytics.events

import com.priravik.priravik.struct.PaymentMethod
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.Tariff
import com.priravik.priravik.struct.Template

interface TemplateListener {

    fun onShiftMarks()

    /**
     * The index is a position within points, and implementations compare it against points.size.
     */
    fun onRoutePointClicked(points: List<RoutePointResponse>, index: Int)

    fun onColourChanged()

    fun onBasketDeleteClicked()

    /**
     * All three arguments are nullable, so implementations must handle a missing template, payment
     * method or tariff.
     */
    fun onEditTemplateOpened(template: Template?, paymentMethod: PaymentMethod?, tariff: Tariff?)

    fun onEditTemplateOpenedDefault()

    fun onTemplateHistoryAdded(index: Int)

    fun onAddTemplateRoute(isRoute: Boolean)

    fun onAddTemplateReady()

    fun onTemplateTypeClicked(index: Int)

    fun onDeleteTemplates(tpValue: String)

    fun onCreatedIconsTemplate()

    fun onDeleteMark()

    fun onAddTemplateClicked()

    fun onDeleteTemplateAddresses()

    fun onDeleteAllTemplateAddresses()
}
