/*
 * Obtained from AppSubcomponent.createOnboardingInjector, which takes an OnboardingScreenModule;
 * accepts OnboardingActivity.
 */
package app.di

import com.priravik.priravik.feature.onboarding.OnboardingActivity

interface OnboardingActivityInjector {

    fun inject(onboardingActivity: OnboardingActivity)
}
