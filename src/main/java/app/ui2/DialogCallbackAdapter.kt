/*
 * Gives empty onShow and onDismiss; subclasses still implement onCancel and onButtonClick.
 */
package app.ui2

import android.content.DialogInterface

abstract class DialogCallbackAdapter : DialogCallback {
	override fun onShow(dialog: DialogInterface?) {
	}

	override fun onDismiss(dialog: DialogInterface?) {
	}
}
