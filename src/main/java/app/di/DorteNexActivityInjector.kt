package app.di

import com.priravik.priravik.feature.joint_trip.DorteNexActivity

/**
 * Obtained from AppSubcomponent.createDorteNexActivityInjector, which takes an OnboardingFactory.
 */
interface DorteNexActivityInjector {

    fun inject(dorteNexActivity: DorteNexActivity)
}
