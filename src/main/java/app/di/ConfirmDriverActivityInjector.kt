/*
 * Obtained from AppSubcomponent.createConfirmDriverInjector, which takes a ConfirmDriverModule;
 * accepts ConfirmDriverActivity.
 */
package app.di

import com.priravik.priravik.feature.confirm_driver.ConfirmDriverActivity

interface ConfirmDriverActivityInjector {

    fun inject(confirmDriverActivity: ConfirmDriverActivity)
}
