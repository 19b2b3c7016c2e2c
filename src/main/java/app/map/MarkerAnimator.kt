/*
 * Animates a map marker from one bearing and location to another. startAnimation builds a turn
 * animator and a move animator, each running a fraction from 0 to 1, and their update listeners
 * write interpolated values onto the marker through updateRotation and updatePosition. When the
 * bearing changes, the turn runs first and the move starts from the turn's end listener; otherwise
 * only the move runs. The targets are kept so cancelAnimation can snap the marker to them, and the
 * public methods synchronize on the instance.
 */
package app.map

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.location.Location
import com.carto.vectorelements.Marker
import map.MapUtils
import kotlin.math.abs
import kotlin.math.min

class MarkerAnimator(val marker: Marker) {

    /**
     * Set only by startAnimation and read by cancelAnimation; outside callers can only read it,
     * through the synchronized getter.
     */
    @get:Synchronized
    var targetLocation: Location? = null
        private set
    /**
     * Applied on every move frame, so the marker keeps the final bearing while it travels after
     * the turn has finished.
     */
    private var targetBearing: Float? = null

    private var rotationAnimator: ValueAnimator? = null
    private var positionAnimator: ValueAnimator? = null

    private fun updateRotation(dataset: Dataset, animator: ValueAnimator) {
        if (dataset.fromBearing == dataset.toBearing) {
            marker.rotation = dataset.toBearing
            return
        }

        // Clockwise and counter-clockwise distances; the shorter one is animated
        val from1 = dataset.fromBearing
        // A single subtraction of 360 keeps to1 and from2 below 360 only when both bearings lie
        // from 0 up to 360.
        var to1 = 360f - dataset.fromBearing + dataset.toBearing
        if (to1 >= 360f) {
            to1 -= 360f
        }

        var from2 = dataset.fromBearing
        val to2 = 360f - dataset.toBearing
        from2 += to2
        if (from2 >= 360f) {
            from2 -= 360f
        }

        var newRotation: Float
        if (to1 <= from2) {
            // With 10 to 40, to1 is 30 and from2 is 330, so the marker turns clockwise as 10 + 30
            // × fraction.
            newRotation = from1 + to1 * (animator.animatedValue as Float)
            if (newRotation >= 360f) {
                newRotation -= 360f
            }
        } else {
            // Counter-clockwise: from 10 to 350, to1 is 340 and from2 is 20, so the value is 10 −
            // 20 × fraction, ending at −10.
            newRotation = from1 - from2 * (animator.animatedValue as Float)
            // A negative angle wraps forward, so −10 becomes 350.
            if (newRotation < 0f) {
                newRotation = 360f - abs(newRotation)
            }
        }
        marker.rotation = newRotation
    }

    private fun updatePosition(dataset: Dataset, animator: ValueAnimator) {
        // Longitude and latitude are each interpolated linearly by the fraction; halfway from
        // longitude 10 to 20 gives 15.
        val location: Location = MapUtils.createLocation(
            dataset.fromLocation.longitude + (dataset.toLocation.longitude - dataset.fromLocation.longitude) * (animator.animatedValue as Float),
            dataset.fromLocation.latitude + (dataset.toLocation.latitude - dataset.fromLocation.latitude) * (animator.animatedValue as Float))
        marker.setPos(MapUtils.toMapPos(location))

        targetBearing?.let {
            marker.rotation = it
        }
    }

    @Synchronized
    fun isAnimating() : Boolean {
        return (rotationAnimator?.isRunning == true) || (positionAnimator?.isRunning == true)
    }

    @Synchronized
    fun startAnimation(dataset: Dataset) {
        // A running turn or move is cancelled before the fields are replaced, so each dataset
        // starts with new animators.
        if (isAnimating()) {
            cancelAnimation()
        }

        this.targetBearing = dataset.toBearing
        this.rotationAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            var to1 = 360f - dataset.fromBearing + dataset.toBearing
            if (to1 >= 360f) {
                to1 -= 360f
            }

            var from2 = dataset.fromBearing
            val to2 = 360f - dataset.toBearing
            from2 += to2
            if (from2 >= 360f) {
                from2 -= 360f
            }

            // The shorter of the two turn distances sets the speed: a turn under 90 degrees runs
            // in a quarter of the time, so 1000 ms becomes 250 ms.
            duration = if (min(to1, from2) < 90f) {
                dataset.bearingDurationMillis / 4 // Fast forward
            } else {
                dataset.bearingDurationMillis
            }

            addUpdateListener { anim ->
                updateRotation(dataset, anim)
            }
        }

        this.targetLocation = dataset.toLocation
        this.positionAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = dataset.locationDurationMillis
            addUpdateListener { anim ->
                updatePosition(dataset, anim)
            }
        }

        // Animator also calls onAnimationEnd when it is cancelled, so a cancelled turn still
        // starts the move.
        if (dataset.fromBearing != dataset.toBearing) {
            rotationAnimator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    positionAnimator?.start()
                }
            })
            rotationAnimator?.start()
        } else if (!MapUtils.isSameLocation(
                dataset.fromLocation, dataset.toLocation,
                6, false, false)) {
            // Reached only with an unchanged bearing; if MapUtils.isSameLocation reports the
            // locations as the same, no animator starts at all.
            positionAnimator?.start()
        }
    }

    @Synchronized
    fun cancelAnimation(setFinalValues: Boolean = false) {
        // Cancelling the turn runs its end listener, which starts the move, and the next line
        // stops the move again, so this order matters.
        rotationAnimator?.cancel()
        positionAnimator?.cancel()

        // With setFinalValues the marker jumps to the target bearing and location instead of
        // stopping partway.
        if (setFinalValues) {
            targetBearing?.let {
                marker.rotation = it
            }
            targetLocation?.let {
                marker.setPos(MapUtils.toMapPos(it))
            }
        }
    }

    /**
     * Input for one animation: start and end bearings in degrees, start and end locations, and the
     * base durations of the turn and the move.
     */
    data class Dataset(
        val fromBearing: Float,
        val toBearing: Float,
        val fromLocation: Location,
        val toLocation: Location,
        val bearingDurationMillis: Long,
        val locationDurationMillis: Long,
    )
}
