/*
 * Works the same way as FromPointHintCoroutine, but for the destination: showDialog gets 110 and a
 * generic destination message when there is no metadata. A blank value gives the title prompt, and
 * anything else gives null.
 */
package app.order

import com.priravik.base.R
import com.priravik.priravik.struct.route_meta.PointMeta

internal class ToPointHintCoroutine(
        private val point: Pair<Int, PointMeta?>,
        private val presenter: OrderPresenter2):
    suspend (TaxiOrderView) -> Unit {

    override suspend fun invoke(view: TaxiOrderView) = view.showDialog(110, when (point.second) {
        null -> presenter.context.getString(R.string.SelectDestinationMsg)
        else -> when {
            point.second?.value.isNullOrBlank() -> presenter.context.getString(R.string.SelectPoint, point.second?.title?.lowercase() ?: "")
            else                         -> null
        }
    })

}
