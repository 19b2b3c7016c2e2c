package app.di

import com.priravik.priravik.feature.joint_trip.DorteNexInfoActivity

/**
 * Obtained from AppSubcomponent.createDorteNexInfoInjector, which takes an OnboardingModule.
 */
interface DorteNexInfoActivityInjector {

    fun inject(dorteNexInfoActivity: DorteNexInfoActivity)
}
