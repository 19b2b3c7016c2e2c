package app.di

import com.priravik.priravik.feature.joint_trip.SearchDorteNexFragment

/**
 * Obtained from FragmentComponent.createSearchDorteNexInjector, which takes an
 * AuthPresenterModule.
 */
interface SearchDorteNexFragmentInjector {

    fun inject(searchDorteNexFragment: SearchDorteNexFragment)
}
