/*
 * Lets a presenter replace the suggested meet points, animated by default.
 */
package app.braritix

import feature.core.ServiceHost

interface BrariTixView : ServiceHost {

    fun updateSuggestedMeetPoints(list: MutableList<String>, animate: Boolean = true)

}
