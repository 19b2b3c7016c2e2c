/*
 * Declares one parameterless callback used to signal that an event occurred.
 */
package analytics.events

interface SimpleListener {

    fun onEvent()
}
