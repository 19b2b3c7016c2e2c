package app.di

import app.dortenex.SearchResultsFragment

/**
 * Obtained from FragmentComponent.createOrderInfoInjector, which takes a DorteNexFactory.
 */
interface OrderInfoInjector {

    fun inject(searchResultsFragment: SearchResultsFragment)
}
