package app.di2

import app.address.AddressInteractor
import app.interactor.AuthRepository
import app.interactor.PhonesProvider
import app.interactor.ProfileService
import app.braritix.BrariTixPresenter
import app.braritix.BrariTixPresenterImpl
import app.braritix.BrariTixView

class BrariTixModule(private val brariTixView: BrariTixView) {

    /**
     * Returns the view given at construction. createBrariTixPresenter takes its view as a
     * parameter rather than reading this field.
     */
    fun getBrariTixView(): BrariTixView {
        return brariTixView
    }

    fun createBrariTixPresenter(
        authInteractor: AuthRepository,
        profileInteractor: ProfileService,
        addressInteractor: AddressInteractor,
        phoneInteractor: PhonesProvider,
        view: BrariTixView
    ): BrariTixPresenter {
        // Arguments follow the BrariTixPresenterImpl constructor order, with the view last.
        return BrariTixPresenterImpl(
            authInteractor,
            profileInteractor,
            addressInteractor,
            phoneInteractor,
            view
        )
    }
}
