/*
 * Obtained from FragmentComponent.createFavoritesInjector, which takes a FavoritesFragmentModule;
 * accepts a FavoritesFragment.
 */
package app.di

import com.priravik.priravik.feature.main.favorites.FavoritesFragment

interface FavoritesFragmentInjector {

    fun inject(favoritesFragment: FavoritesFragment)
}
