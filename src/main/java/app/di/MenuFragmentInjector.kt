/*
 * Obtained from FragmentComponent.createMenuInjector, which takes a MenuModule; accepts a
 * MenuFragment.
 */
package app.di

import com.priravik.priravik.feature.main.menu.MenuFragment

interface MenuFragmentInjector {

    fun inject(menuFragment: MenuFragment)
}
