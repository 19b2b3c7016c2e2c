/*
 * Contract for the replenish-account click event.
 */
package analytics.events

interface ReplenishTracker {
    fun onReplenishClick()
}
