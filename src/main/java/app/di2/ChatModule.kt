/*
 * Builds the chat presenter from the API service, debug tag store, call-contact, VoIP, trips and
 * auth services. The presenter is bound to the ChatView the module was created with.
 */
package app.di2

import com.priravik.priravik.api.ApiService
import app.base.BaseView
import app.base.ChatPresenter
import app.base.ChatView
import app.debug2.DebugTagStore
import app.interactor.AuthRepository
import app.interactor.CallContactService
import app.interactor.TripsInteractor
import app.voip.VoIpInteractor

class ChatModule(private val chatView: ChatView) {

    /**
     * Unlike most modules here, the view comes from the constructor instead of a parameter, and
     * the presenter is returned as a BaseView.
     */
    fun createChatPresenter(
        api: ApiService,
        memoryCache: DebugTagStore,
        tripsContactsInteractor: CallContactService,
        voIpInteractor: VoIpInteractor,
        tripsInteractor: TripsInteractor,
        authInteractor: AuthRepository)
            : BaseView {
        return ChatPresenter(api, memoryCache, tripsContactsInteractor, voIpInteractor, tripsInteractor,
            authInteractor, chatView)
    }

}
