/*
 * Shows an allow/deny alert dialog under a fixed code for each entry point, unless that code is
 * listed in prevDialogs. The three public functions differ only in the code they pass to
 * showDialog, which also hands it to the dialog as its dialog code. showDialog picks the host from
 * the listener's runtime type: an activity uses its own fragment manager, and a fragment uses its
 * activity's. Any other listener, including null, shows nothing.
 */
package app.ui2

import app.birthday.AlertDialogFragment
import app.birthday.BaseFragment
import feature.core.BaseActivity2

class DialogFacade {
    companion object DialogLauncher {

        /**
         * prevDialogs - list of 3001-3003 dialogs user has seen.
         * Never prompt same pop-up again
         */
        fun showPrimaryDialog(listener: AlertDialogFragment.DialogListener?, dialogTag: String, content: String, allowButton: String, denyButton: String, prevDialogs: List<Int>?) {
            showDialog(listener, 3002, dialogTag, content, allowButton, denyButton, prevDialogs)
        }

        fun showSecondaryDialog(listener: AlertDialogFragment.DialogListener?, dialogTag: String, content: String, allowButton: String, denyButton: String, prevDialogs: List<Int>?) {
            showDialog(listener, 3003, dialogTag, content, allowButton, denyButton, prevDialogs)
        }

        fun showTertiaryDialog(listener: AlertDialogFragment.DialogListener?, dialogTag: String, content: String, allowButton: String, denyButton: String, prevDialogs: List<Int>?) {
            showDialog(listener, 3001, dialogTag, content, allowButton, denyButton, prevDialogs)
        }

        /**
         * A null prevDialogs skips nothing. The tag check stops a repeated call from stacking a
         * second copy while the first is still attached.
         */
        private fun showDialog(listener: AlertDialogFragment.DialogListener?, code: Int, tag: String, msg: String, allow: String, deny: String, prevDialogs: List<Int>?) {
            if (prevDialogs?.contains(code) == true) {
                return
            }

            when (listener) {
                is BaseActivity2 -> {
                    if (listener.isFinishing || listener.supportFragmentManager.findFragmentByTag(tag) != null) {
                        return
                    }

                    val dialog = listener.createDialog(listener, null, msg, cancelable = true, positiveButtonText = allow, negativeButtonText = deny, neutralButtonText = null, dialogCode = code)
                    // Exceptions from show are dropped and no dialog appears, such as the fragment
                    // manager refusing a commit after state is saved.
                    runCatching {
                        dialog.listener = listener
                        dialog.show(listener.supportFragmentManager, tag)
                    }
                }
                is BaseFragment -> {
                    // A fragment that is not attached to an activity shows nothing.
                    val fragmentActivity = listener.activity ?: return

                    if (fragmentActivity.isFinishing || fragmentActivity.supportFragmentManager.findFragmentByTag(tag) != null) {
                        return
                    }

                    // The dialog's listener argument is the host activity if it implements
                    // DialogListener, otherwise null.
                    val dialog = listener.createDialog(fragmentActivity as? AlertDialogFragment.DialogListener, msg, cancelable = true, positiveButtonText = allow, negativeButtonText = deny, neutralButtonText = null, dialogCode = code)

                    runCatching {
                        dialog.show(fragmentActivity.supportFragmentManager, tag)
                    }
                }
            }
        }

    }
}
