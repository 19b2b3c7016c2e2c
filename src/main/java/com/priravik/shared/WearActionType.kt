package com.priravik.shared

/** Wraps a single string; the factory functions in the companion build the known values. */
data class WearActionType(val value: String) {
    companion object {
        /** The phone sends its trips. */
        fun Trips(): WearActionType = WearActionType("Trips")

        /** The watch asks for the trips. */
        fun RequestTrips(): WearActionType = WearActionType("RequestTrips")

        fun ConfirmDriver(): WearActionType = WearActionType("ConfirmDriver")

        fun CancelTrip(): WearActionType = WearActionType("CancelTrip")

        fun ContinueSearch(): WearActionType = WearActionType("ContinueSearch")
    }
}
