/*
 * Hooks called when a screen is shown and when hidden.
 */
package app.ui.base

interface ScreenLifecycle {
    fun onScreenShown()

    fun onScreenHidden()
}
