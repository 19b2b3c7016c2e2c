package app.di

import com.priravik.priravik.feature.feedback.bradaro.BradaRoFragment

/**
 * Obtained from FragmentComponent.createBradaRoInjector, which takes a BradaRoModule.
 */
interface BradaRoFragmentInjector {

    fun inject(bradaRoFragment: BradaRoFragment)
}
