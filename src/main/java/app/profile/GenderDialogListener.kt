/*
 * Callbacks for a dialog's host: retry, dismissal, clearing and a pending-action check.
 */
package app.profile

interface GenderDialogListener {
    fun onRetry()
    fun hasPendingAction(): Boolean
    fun onDismissRequested()
    fun onClearSelection()
}
