/*
 * Supplies the favorites screen with the OrderView held since construction and a
 * FavoritePresenter. The presenter is built from template, phone, payment, auth, tariff and
 * debug-tag sources plus a view.
 */
package app.di2

import app.debug2.DebugTagStore
import app.favorite.FavoritePresenter
import app.favorite.OrderView
import app.favorite.RouteView
import app.interactor.AuthRepository
import app.interactor.PaymentRepository
import app.interactor.PhonesProvider
import app.interactor.TariffInteractor
import app.interactor.TemplateRepository

class FavoritesModule(private val favoriteActivity: OrderView) {

    fun createFavoritesPresenter(
        favoritesInteractor: TemplateRepository,
        phoneInteractor: PhonesProvider,
        paymentsInteractor: PaymentRepository,
        authInteractor: AuthRepository,
        tariffsInteractor: TariffInteractor,
        memoryCache: DebugTagStore,
        view: OrderView
    ): RouteView {
        // FavoritePresenter takes memoryCache before tariffsInteractor, the reverse of this
        // method's parameter order, so the arguments are reordered here rather than passed
        // straight through.
        return FavoritePresenter(favoritesInteractor,
            phoneInteractor,
            paymentsInteractor,
            authInteractor,
            memoryCache,
            tariffsInteractor,
            view)
    }

    fun providesFavoriteActivity(): OrderView{
        return favoriteActivity
    }
}
