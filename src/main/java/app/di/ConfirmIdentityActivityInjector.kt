/*
 * Obtained from AppSubcomponent.createConfirmIdentityInjector, which takes an ActivityModule;
 * accepts ConfirmIdentityActivity.
 */
package app.di

import com.priravik.priravik.feature.cpf.ConfirmIdentityActivity

interface ConfirmIdentityActivityInjector {

    fun inject(confirmIdentityActivity: ConfirmIdentityActivity)
}
