/*
 * Contract for menu item clicks and the call menu button.
 */
package analytics.events

interface MenuTracker {
    fun onMenuItemClick(itemId: Int)
    fun onCallMenuClick()
}
