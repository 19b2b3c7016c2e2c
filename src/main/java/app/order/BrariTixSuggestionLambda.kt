/*
 * Asks the view to check BrariTix on each route point that requires it but has no comment yet; a
 * null view makes the lambda do nothing.
 */
package app.order

/**
 * check points and suggest to enter BrariTix comments
 */
internal class BrariTixSuggestionLambda(private val presenter: OrderPresenter2) : (TaxiOrderView?) -> Unit {
    override fun invoke(view: TaxiOrderView?) {
        val order = presenter.orderInteractor.getOrder()
        // Only the first tariff's point metadata is read, and without it nothing is checked.
        val pointsMeta = order.tariffs?.firstOrNull()?.routeMeta?.points ?: return
        pointsMeta.forEachIndexed { index, it ->
            if (it.brariTixMeta?.isRequired == true) {
                // Metadata and route points are paired by index, so a missing route point counts
                // as blank.
                if (order.routePoints.getOrNull(index)?.comment.isNullOrBlank()) {
                    view?.checkBrariTix(index)
                }
            }
        }
    }
}
