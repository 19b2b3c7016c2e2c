/*
 * Four dialog lifecycle callbacks, each handed the dialog, which may be null.
 */
package app.ui2

import android.content.DialogInterface

interface DialogCallback {
	fun onShow(dialog: DialogInterface?)
	fun onCancel(dialog: DialogInterface?)
	fun onButtonClick(dialog: DialogInterface?)
	fun onDismiss(dialog: DialogInterface?)
}
