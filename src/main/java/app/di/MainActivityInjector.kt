/*
 * Obtained from AppSubcomponent.createMainInjector, which takes a MainModule; accepts a
 * MainActivityV2.
 */
package app.di

import com.priravik.priravik.feature.main.MainActivityV2

interface MainActivityInjector {

    fun inject(mainActivityV2: MainActivityV2)
}
