/*
 * Obtained from FragmentComponent.createPremiumProgramInjector, which takes a
 * PremiumProgramModule; accepts PremiumProgramFragment.
 */
package app.di

import com.priravik.priravik.feature.premium.PremiumProgramFragment

interface PremiumProgramFragmentInjector {

    fun inject(premiumProgramFragment: PremiumProgramFragment)
}
