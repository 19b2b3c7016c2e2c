/*
 * Obtained from AppSubcomponent.createPremiumDetailsInjector, which takes a PremiumDetailsModule;
 * accepts PremiumDetailsActivity.
 */
package app.di

import com.priravik.priravik.feature.premium.PremiumDetailsActivity

interface PremiumDetailsActivityInjector {

    fun inject(premiumDetailsActivity: PremiumDetailsActivity)
}
