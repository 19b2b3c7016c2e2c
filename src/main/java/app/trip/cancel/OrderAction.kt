/*
 * Two actions an order step can carry, passed to OrderView.showRouteStep.
 */
package app.trip.cancel

enum class OrderAction {
    AddDestinationPoint,
    IncreasePrice,
}
