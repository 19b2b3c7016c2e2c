/*
 * Declares the presenter calls that a ride list screen uses to control trip update observation and
 * fetch rows.
 */
package bradaro

import android.content.Context

import com.priravik.priravik.feature.feedback.bradaro.SimpleRidesAdapter

interface BradaRoPresenter {
    fun startListening()
    fun stopListening()
    fun getRides(context: Context?): List<SimpleRidesAdapter.SimpleRideItem>
}
