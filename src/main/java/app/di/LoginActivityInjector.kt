/*
 * Obtained from AppSubcomponent.createLoginInjector, which takes a NavigationModule; accepts a
 * LoginActivity.
 */
package app.di

import com.priravik.priravik.feature.login.LoginActivity

interface LoginActivityInjector {

    fun inject(loginActivity: LoginActivity)
}
