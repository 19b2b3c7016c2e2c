/*
 * Pairs a BradaRoFragment with a factory for its presenter. The fragment is returned as the
 * BradaRoView, and the presenter is built from caches, repositories and a view.
 */
package app.di2

import app.account.PictureCache
import bradaro.BradaRoPresenter
import bradaro.BradaRoPresenterImpl
import bradaro.BradaRoView
import app.debug2.DebugTagStore
import app.interactor.AuthRepository
import app.interactor.TripsInteractor
import com.priravik.priravik.feature.feedback.bradaro.BradaRoFragment

class BradaRoModule(private val bradaRoFragment: BradaRoFragment) {

    /**
     * Passes its five arguments to BradaRoPresenterImpl in the order they are received, creating a
     * new instance on each call.
     */
    fun createBradaRoPresenter(
        memoryCache: DebugTagStore,
        pictureCache: PictureCache,
        authInteractor: AuthRepository,
        tripsInteractor: TripsInteractor,
        view: BradaRoView
    ): BradaRoPresenter {
        return BradaRoPresenterImpl(memoryCache, pictureCache, authInteractor, tripsInteractor, view)
    }

    fun providesBradaRoFragment(): BradaRoView{
        return bradaRoFragment
    }

}
