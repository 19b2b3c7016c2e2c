/*
 * Styles dialogs after their views exist. wrapDialogListAdapter applies app fonts to the content
 * tree and wraps an AlertDialog's list adapter, so list rows get fonts as they are created.
 * styleDialogMessage changes message links only under a Persian locale.
 */
package app.ui3

import android.app.AlertDialog
import android.app.Dialog
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import app.map.SafeLinkMovementMethod
import app.ui2.AppUtils
import app.ui2.ContextUtils
import com.priravik.base.R
import com.priravik.tools.DialogExtension

object DialogStyler : DialogExtension() {

    fun wrapDialogListAdapter(dialog: Dialog?) {
        if (dialog != null) {
            val contentId = R.id.content
            val content = dialog.findViewById<View>(contentId)
            // If the content view isn't found, the null is passed on and skipped; views already
            // tagged by FontManager are not styled again.
            FontManager.applyTypefaceRecursively(content)
            if (dialog is AlertDialog) {
                dialog.listView?.adapter?.let {
                    // The adapter is swapped only when the list and its adapter both exist.
                    dialog.listView?.adapter = ListAdapterWrapper(it)
                }
            }
        }
    }

    fun styleDialogMessage(dialog: Dialog?) {
        if (dialog != null) {
            val messageId = R.id.message
            val message = dialog.findViewById<TextView>(messageId)
            // Outside a Persian locale the message view is left untouched.
            if (AppUtils.isPersianLocale(dialog.context)) {
                message?.movementMethod = SafeLinkMovementMethod.getInstance()
                // The link colour comes from the theme's SecondaryColor attribute.
                message?.setLinkTextColor(ContextUtils.resolveThemeAttribute(
                    dialog.context,
                    R.attr.SecondaryColor,
                    TypedValue(),
                    true
                ))
            }
        }
    }

}
