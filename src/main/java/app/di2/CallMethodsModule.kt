/*
 * Supplies the call-methods screen: it stores the view given at construction and returns it as
 * CallMethodsView. It also builds a CallMethodsPresenterImpl from a contact service, a VoIP
 * interactor and a view.
 */
package app.di2

import app.call.CallMethodsPresenter
import app.call.CallMethodsPresenterImpl
import app.call.CallMethodsView
import app.interactor.CallContactService
import app.voip.VoIpInteractor

class CallMethodsModule(private val callMethodsView: CallMethodsView) {

    /**
     * A new presenter is created on every call; nothing is cached here.
     */
    fun createCallMethodsPresenter(
        tripContactsInteractor: CallContactService,
        voIpInteractor: VoIpInteractor,
        callMethodsView: CallMethodsView
    ): CallMethodsPresenter {
        return CallMethodsPresenterImpl(tripContactsInteractor, voIpInteractor, callMethodsView)
    }

    fun providesCallMethodsView(): CallMethodsView {
        return callMethodsView
    }
}
