/*
 * Defines the screen callbacks the presenter uses to request a refresh or hand over ride rows.
 */
package bradaro

import com.priravik.priravik.feature.feedback.bradaro.SimpleRidesAdapter

import feature.core.ServiceHost

interface BradaRoView : ServiceHost {
    fun notifyTripsChanged()
    fun showRides(rides: List<SimpleRidesAdapter.SimpleRideItem>)
}
