/*
 * Declares lookup of onboarding data by type, null when absent, and saving it.
 */
package app.data.local

import app.model.OnboardingData

interface OnboardingRepository {
    suspend fun getOnboarding(type: String): OnboardingData?
    suspend fun saveOnboarding(onboarding: OnboardingData)
}
