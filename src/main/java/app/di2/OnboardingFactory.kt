/*
 * Builds the onboarding IntentHandler as a DorteNexPresenter from a context, app preferences, an
 * onboarding repository, the auth repository and a view.
 */
package app.di2

import android.content.Context
import app.data.local.OnboardingRepository
import app.interactor.AuthRepository
import app.dortenex.IntentHandler
import app.dortenex.DorteNexPresenter
import app.dortenex.DorteNexView
import app.preferences.AppPreferences

class OnboardingFactory(
    val onboardingView: DorteNexView
) {
    fun createOnboardingPresenter(
        context: Context,
        prefs: AppPreferences,
        onboardingRepository: OnboardingRepository,
        authInteractor: AuthRepository,
        view: DorteNexView
    ): IntentHandler {
        // The constructor takes authInteractor before onboardingRepository, which is the reverse
        // of this method's parameter order.
        return DorteNexPresenter(
            context,
            prefs,
            authInteractor,
            onboardingRepository,
            view
        )
    }
}
