/*
 * Opens the permissions wizard through the screen's authLauncher, passing the screen's
 * pendingPermissions into the wizard's intent.
 */
package com.priravik.priravik.feature.splash

import com.priravik.priravik.feature.permission.PermissionsWizardActivity

class ShowPermissionsWizardAction(
    private val screen: SplashScreen,
) : () -> Unit {
    override fun invoke() {
        screen.authLauncher.launch(PermissionsWizardActivity.createIntent(screen, screen.pendingPermissions))
    }
}
