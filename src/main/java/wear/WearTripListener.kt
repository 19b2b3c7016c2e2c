package wear

/** app.wear.WearTripListener under the name its caller imports. */
typealias WearTripListener = app.wear.WearTripListener
