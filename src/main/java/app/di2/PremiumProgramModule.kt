/*
 * Provides the premium program screen: the PremiumProgramFragment is returned as PremiumView. A
 * PremiumPresenterImpl is built from the API service, the auth repository and a view.
 */
package app.di2

import android.content.Context
import app.interactor.AuthRepository
import app.premium.PremiumPresenter
import app.premium.PremiumPresenterImpl
import app.premium.PremiumView
import com.priravik.priravik.api.ApiService
import com.priravik.priravik.feature.premium.PremiumProgramFragment

/**
 * The nullable context is accepted at construction but not stored.
 */
class PremiumProgramModule(context: Context?, private val fragment: PremiumProgramFragment) {

    fun createPremiumPresenter(
        api: ApiService,
        authInteractor: AuthRepository,
        view: PremiumView
    ): PremiumPresenter {
        return PremiumPresenterImpl(api, authInteractor, view)
    }

    fun fragment(): PremiumView {
        return fragment
    }
}
