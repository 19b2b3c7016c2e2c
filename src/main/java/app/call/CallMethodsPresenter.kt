/*
 * Contract for loading contact methods for a ride, place and feedback mode into a CallMethodsView.
 */
package app.call

interface CallMethodsPresenter {

    fun attachView(vi: CallMethodsView, rideId: Long, place: String?, forFeedback: Boolean)

}
