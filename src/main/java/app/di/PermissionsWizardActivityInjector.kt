/*
 * Obtained from AppSubcomponent.createPermissionsWizardInjector, which takes a
 * PermissionsWizardModule; accepts PermissionsWizardActivity.
 */
package app.di

import com.priravik.priravik.feature.permission.PermissionsWizardActivity

interface PermissionsWizardActivityInjector {

    fun inject(permissionsWizardActivity: PermissionsWizardActivity)
}
