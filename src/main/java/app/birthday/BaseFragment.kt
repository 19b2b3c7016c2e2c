package app.birthday

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import com.google.android.material.snackbar.Snackbar
import com.priravik.base.R
import feature.core.BaseViewFragment

/**
 * The base of the app's content fragments: BaseViewFragment with snackbars, the shared confirm
 * dialog and the keyboard. Dialogs shown here share the tag "fragment_dialog", so one replaces the
 * other.
 */
open class BaseFragment : BaseViewFragment(), AlertDialogFragment.DialogListener {

    private var snackbar: Snackbar? = null

    /** Hooks a fragment calls itself once its views exist; the base has nothing to set up. */
    open fun initViews() {
    }

    open fun setViewListeners() {
    }

    open fun onScreenHidden() {
    }

    /** Fills the views from the current data; a fragment calls it whenever that data changes. */
    open fun display() {
    }

    /**
     * Shows the fragment's snackbar (createSnackbar); null while the fragment is not active or has
     * nowhere to show it.
     */
    open fun showSnackbar(message: String?, duration: Int): Snackbar? {
        if (!isActive()) {
            return null
        }
        return createSnackbar(message, duration)?.also {
            snackbar = it
            it.show()
        }
    }

    fun showSnackbarWithAction(message: String?, action: String?, onAction: (View) -> Unit): Snackbar? =
        showSnackbarWithAction(message, action, onAction, Snackbar.LENGTH_LONG)

    fun showSnackbarWithAction(message: String?, action: String?, onAction: (View) -> Unit, duration: Int): Snackbar? {
        if (!isActive()) {
            return null
        }
        return createSnackbar(message, duration)?.also {
            it.setAction(action) { view -> onAction(view) }
            snackbar = it
            it.show()
        }
    }

    fun dismissSnackbar() {
        snackbar?.dismiss()
        snackbar = null
    }

    fun createDialog(
        listener: AlertDialogFragment.DialogListener?,
        message: CharSequence?,
        cancelable: Boolean = true,
        positiveButtonText: String? = null,
        negativeButtonText: String? = null,
        neutralButtonText: String? = null,
        dialogCode: Int = 0
    ): AlertDialogFragment = AlertDialogFragment.newInstance(listener, null, null, null, message,
        positiveButtonText, negativeButtonText, neutralButtonText, cancelable, dialogCode)

    /**
     * A question with OK, which reports onPositiveClicked(dialogCode) to the listener, and Cancel,
     * which reports onNegativeClicked(dialogCode).
     */
    fun showConfirmDialog(listener: AlertDialogFragment.DialogListener?, message: String?, dialogCode: Int) {
        showConfirmDialog(listener, message, true, null, getString(R.string.Cancel), getString(R.string.Ok), dialogCode)
    }

    fun showConfirmDialog(listener: AlertDialogFragment.DialogListener?, message: String?, cancelable: Boolean,
                          positiveText: String?, negativeText: String?, neutralText: String?, dialogCode: Int) {
        if (!isActive() || parentFragmentManager.isStateSaved) {
            return
        }
        dismissDialog()
        createDialog(listener, message, cancelable, positiveText, negativeText, neutralText, dialogCode)
            .show(parentFragmentManager, DIALOG_TAG)
    }

    fun dismissDialog() {
        if (!isAdded) {
            return
        }
        (parentFragmentManager.findFragmentByTag(DIALOG_TAG) as? DialogFragment)?.dismissAllowingStateLoss()
    }

    fun showKeyboard(view: View?) {
        view ?: return
        view.requestFocus()
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard(view: View?) {
        view ?: return
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        manager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onButtonDismissed(listenerId: Int) {
    }

    override fun onDismissed(listenerId: Int) {
    }

    override fun onCancelled(listenerId: Int) {
    }

    override fun onPositiveClicked(listenerId: Int) {
    }

    override fun onNegativeClicked(listenerId: Int) {
    }

    companion object {
        const val DIALOG_TAG = "fragment_dialog"
    }
}
