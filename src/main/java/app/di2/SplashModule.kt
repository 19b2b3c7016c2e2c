/*
 * Assembles the splash screen's presenter and returns the SplashView given at construction. The
 * presenter is built from a context, auth, a push notifier, navigation, a picture cache, two
 * location types, remote config and a wear trip source. These arguments reach SplashPresenterImpl
 * in the order they are declared, with the view last.
 */
package app.di2

import android.content.Context
import app.account.PictureCache
import app.interactor.AuthRepository
import app.interactor.NavigateInteractor
import app.interactor.PushNotifier
import app.location.LocationReceiver
import app.location.LocationSource
import app.splash.SplashPresenter
import app.splash.SplashPresenterImpl
import app.splash.SplashView
import app.wear.WearTripSource
import com.priravik.tools.remoteconfig.RemoteConfigManager

class SplashModule(private val splashView: SplashView) {

    /**
     * A new SplashPresenterImpl is created on every call, so any state it holds is not shared
     * between calls.
     */
    fun createSplashPresenter(
        context: Context,
        authInteractor: AuthRepository,
        analyticsInteractor: PushNotifier,
        navigateInteractor: NavigateInteractor,
        pictureCache: PictureCache,
        locationCenter: LocationSource,
        firstLocationReceiver: LocationReceiver,
        remoteConfigManager: RemoteConfigManager,
        hWearManager: WearTripSource,
        view: SplashView
    ): SplashPresenter{
        return SplashPresenterImpl(context,
            authInteractor,
            analyticsInteractor,
            navigateInteractor,
            pictureCache,
            locationCenter,
            firstLocationReceiver,
            remoteConfigManager,
            hWearManager,
            view)
    }

    /**
     * Returns the view stored at construction.
     */
    fun providesSplashView(): SplashView {
        return splashView
    }
}
