/*
 * Screen contract that receives the outcome of a submitted trip review.
 */
package review

import feature.core.ServiceHost

interface ReviewTripView: ServiceHost {
    fun showResult(success: Boolean, message: String?)
}
