/*
 * Wraps a DorteNexFormView and builds its presenter, a DorteNexInfoPresenterImpl returned as
 * TripStatusView. Nothing here reads onboarding state. The OnboardingRepository is one of nine
 * services passed straight through, together with the view.
 */
package app.di2

import android.content.Context
import app.account.PictureCache
import app.data.local.OnboardingRepository
import app.interactor.CallContactService
import app.interactor.DorteNexInteractor
import app.interactor.NavigateInteractor
import app.interactor.ProfileService
import app.interactor.TicketsRepository
import app.interactor.TripsInteractor
import app.dortenex.DorteNexFormView
import app.dortenex.DorteNexInfoPresenterImpl
import app.dortenex.TripStatusView

class OnboardingModule(private val view: DorteNexFormView) {

    /**
     * Returns the constructor's view. createOnboardingPresenter takes its own view argument, so
     * the caller decides whether the presenter gets this same object.
     */
    fun getOnboardingView(): DorteNexFormView {
        return view
    }

    /**
     * Each call builds a fresh presenter, and no instance is kept in the module.
     */
    fun createOnboardingPresenter(
        context: Context,
        pictureCache: PictureCache,
        onboardingRepository: OnboardingRepository,
        tripsInteractor: TripsInteractor,
        dorteNexInteractor: DorteNexInteractor,
        profileInteractor: ProfileService,
        navigateInteractor: NavigateInteractor,
        tripContactsInteractor: CallContactService,
        ticketsInteractor: TicketsRepository,
        view: DorteNexFormView
    ): TripStatusView {
        // Ten positional arguments in DorteNexInfoPresenterImpl constructor order.
        // navigateInteractor and tripContactsInteractor share a line but stay two separate
        // arguments, and the view stays last.
        return DorteNexInfoPresenterImpl(
            context,
            pictureCache,
            onboardingRepository,
            tripsInteractor,
            dorteNexInteractor,
            profileInteractor,
            navigateInteractor, tripContactsInteractor,
            ticketsInteractor,
            view
        )
    }
}
