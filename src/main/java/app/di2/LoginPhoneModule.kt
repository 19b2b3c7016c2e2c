package app.di2

import analytics.events.PhoneInputEvents
import android.content.Context
import app.debug.DebugPreferencesProvider
import app.debug2.DebugTagStore
import app.interactor.AuthRepository
import app.interactor.CountryInteractor
import app.interactor.PhonesProvider
import app.interactor.SettingsInteractor
import app.network.NetworkManager
import login.CredentialsCallback
import login.LoginPhonePresenterImpl
import login.PhoneView

/**
 * Unlike most modules here, the context is a parameter of the factory method rather than held by
 * the module.
 */
class LoginPhoneModule(val view: PhoneView) {

    fun createLoginPhonePresenter(
        context: Context,
        memoryCache: DebugTagStore,
        networkManager: NetworkManager,
        authInteractor: AuthRepository,
        phoneInteractor: PhonesProvider,
        countryInteractor: CountryInteractor,
        settingsInteractor: SettingsInteractor,
        loginPhoneAnalytics: PhoneInputEvents,
        view: PhoneView,
        debugManagerWrapper: DebugPreferencesProvider
    ) : CredentialsCallback {
        // The view argument, not the module's view property, reaches the presenter. Arguments
        // follow the declared parameter order.
        return LoginPhonePresenterImpl(context, memoryCache, networkManager, authInteractor, phoneInteractor,
                countryInteractor, settingsInteractor, loginPhoneAnalytics, view, debugManagerWrapper)
    }
}
