/*
 * Two-method callback contract for a dialog's confirm and cancel outcomes.
 */
package app.callbacks

interface DialogCallbacks {

    fun onConfirm()

    fun onCancel()

}
