/*
 * Passes 109 to showDialog with a departure hint: a generic message when no point metadata is
 * given, and a prompt naming the point's lowercased title when its value is blank. Otherwise the
 * text is null.
 */
package app.order

import com.priravik.base.R
import com.priravik.priravik.struct.route_meta.PointMeta

internal class FromPointHintCoroutine(
        private val point: Pair<Int, PointMeta?>,
        private val presenter: OrderPresenter2):
    suspend (TaxiOrderView) -> Unit {

    override suspend fun invoke(view: TaxiOrderView) {
        view.showDialog(109, when (point.second) {
            null -> presenter.context.getString(R.string.SelectPointOfDepartureMsg)
            else -> when {
                // A null title gives an empty string in the prompt.
                point.second?.value.isNullOrBlank() -> presenter.context.getString(
                        R.string.SelectPoint,
                        point.second?.title?.lowercase() ?: "")
                else                         -> null
            }
        })
    }

}
