/*
 * Wraps an optional action as a function, and hides the activity's loading state when no action is
 * given.
 */
package com.priravik.priravik.feature.joint_trip

class DefaultActionCallback(
    private val action: (() -> Unit)?,
    private val activity: DorteNexInfoActivity
) : () -> Unit {
    override fun invoke() {
        if (action != null) {
            action.invoke()
        } else {
            activity.hideLoading()
        }
    }
}
