package app.di

import com.priravik.priravik.feature.tariffs.priravik.PriravikTariffsActivity

/**
 * Obtained from AppSubcomponent.createPriravikTariffsInjector, which takes a TariffsModule.
 */
interface PriravikTariffsActivityInjector {

    fun inject(priravikTariffsActivity: PriravikTariffsActivity)
}
