/*
 * Builds a presenter for the search-result screen and hands out the view the module was
 * constructed with.
 */
package app.di2

import android.content.Context
import app.interactor.AuthRepository
import app.dortenex.RoutePointsScreen
import app.dortenex.SearchDorteNexPresenterImpl
import app.dortenex.SearchResultView

class AuthPresenterModule(private val view: SearchResultView) {

    /**
     * Each call creates a new SearchDorteNexPresenterImpl, returned as a RoutePointsScreen.
     */
    fun providesNewOrderPresenter(
        context: Context,
        authInteractor: AuthRepository,
        view: SearchResultView
    ): RoutePointsScreen {
        return SearchDorteNexPresenterImpl(context, authInteractor, view)
    }

    fun baseView(): SearchResultView {
        return view
    }
}
