/*
 * Maps template-editor callbacks onto analytics events sent through the injected tracker. Most
 * callbacks log a fixed screen name or an event tagged with this screen's name. A few callbacks
 * choose the event from an index or flag. Opening the editor sends "tEditTemplateOpen", with "tp"
 * set to "1" plus template details for an existing template, or "2" alone for the default case.
 */
package analytics.events

import app.analytics.AnalyticsEventBuilder
import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsUtils
import com.priravik.priravik.struct.PaymentMethod
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.Tariff
import com.priravik.priravik.struct.Template

class TemplateAnalytics(private val analytics: AnalyticsTracker) : TemplateListener {

    private val screenName = "AddOrEditTemplateActivity"

    override fun onShiftMarks() {
        analytics.trackEvent("sShiftMarks", "screen", screenName)
    }

    /**
     * The last-point case only counts when there are more than two points. For example, with three
     * points index 2 gives "bAddAddress" and index 1 gives "bWhere". With two points, index 1
     * still gives "bWhere". With four points, index 2 matches no branch and nothing is sent.
     */
    override fun onRoutePointClicked(points: List<RoutePointResponse>, index: Int) {
        if (points.size > 2 && index == points.size - 1) {
            analytics.trackEvent("bAddAddress", "screen", screenName)
        } else if (index == 0) {
            analytics.trackEvent("bWhence", "screen", screenName)
        } else if (index == 1) {
            analytics.trackEvent("bWhere", "screen", screenName)
        }
    }

    override fun onColourChanged() {
        analytics.trackScreen("cColour")
    }

    override fun onBasketDeleteClicked() {
        analytics.trackScreen("bBasketDelTemplates")
    }

    // A value of -1 means "unknown" and is sent as null.
    override fun onEditTemplateOpened(
        template: Template?,
        paymentMethod: PaymentMethod?,
        tariff: Tariff?
    ) {
        // A linkedMapOf keeps keys in insertion order, so parameters go out as tp, m, p, op, t,
        // com. Any value whose helper returns -1, or any null payment type, is stored as null
        // rather than left out.
        analytics.trackEventWithParams(
            "tEditTemplateOpen",
            AnalyticsEventBuilder.addAll(
                linkedMapOf<String, String?>(),
                "tp" to "1",
                "m" to AnalyticsUtils.countTemplateOptions(template).takeIf { it != -1 }?.toString(),
                "p" to paymentMethod?.paymentType,
                "op" to AnalyticsUtils.templateOptionsState(template, tariff).takeIf { it != -1 }?.toString(),
                "t" to AnalyticsUtils.templateTariffId(template, tariff).takeIf { it != -1 }?.toString(),
                "com" to AnalyticsUtils.templateNoteState(template).takeIf { it != -1 }?.toString()
            )
        )
    }

    /**
     * Only "tp" is sent here; "2" separates this default opening from the "1" used for an existing
     * template.
     */
    override fun onEditTemplateOpenedDefault() {
        analytics.trackEventWithParams(
            "tEditTemplateOpen",
            AnalyticsEventBuilder.addAll(
                linkedMapOf<String, String?>(),
                "tp" to "2"
            )
        )
    }

    override fun onTemplateHistoryAdded(index: Int) {
        // Only index 2 is reported; every other index is ignored.
        if (index == 2) {
            analytics.trackScreen("bAddTemplateHistory")
        }
    }

    override fun onAddTemplateRoute(isRoute: Boolean) {
        analytics.trackScreen(
            if (isRoute) "bAddTemplateRout"
            else "bAddTemplateAddress"
        )
    }

    override fun onAddTemplateReady() {
        analytics.trackScreen("sAddTemplateReady")
    }

    override fun onTemplateTypeClicked(index: Int) {
        // Index 2 logs "bTemplateHistory"; any other index, including out-of-range values, logs
        // "cTemplate".
        analytics.trackScreen(if (index == 2) "bTemplateHistory"
        else "cTemplate")
    }

    /**
     * The tpValue is forwarded verbatim as the "tp" parameter.
     */
    override fun onDeleteTemplates(tpValue: String) {
        analytics.trackEvent("sDeleteTemplates", "tp", tpValue)
    }

    override fun onCreatedIconsTemplate() {
        analytics.trackScreen("sCreatedIconsTemplate")
    }

    override fun onDeleteMark() {
        analytics.trackEvent("sDelMark", "screen", screenName)
    }

    override fun onAddTemplateClicked() {
        analytics.trackScreen("bAddTemplate")
    }

    override fun onDeleteTemplateAddresses() {
        analytics.trackScreen("sDelAllTAddress")
    }

    override fun onDeleteAllTemplateAddresses() {
        analytics.trackScreen("bDelAllTAddress")
    }

}
