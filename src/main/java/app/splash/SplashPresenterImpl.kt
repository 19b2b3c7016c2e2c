/*
 * Implements the splash presenter over auth, analytics, navigation, location, remote config and
 * wear sources. Most work runs in coroutines started through the Presenter base, so results reach
 * the caller through callbacks or navigation rather than return values. Profile data drives both
 * the logo choice and the custom splash picture. When no profile is cached, shouldAnimateLogo
 * loads one before it answers.
 */
package app.splash

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import app.account.PictureCache
import app.config.StartupResponse
import app.interactor.AuthRepository
import app.interactor.NavigateInteractor
import app.interactor.PushNotifier
import app.location.LocationReceiver
import app.location.LocationSource
import app.map.ImageRenderer
import app.ui2.ThemeHandler
import app.wear.WearTripSource
import extensions.wrap
import com.android.installreferrer.api.ReferrerDetails
import com.priravik.base.R
import com.priravik.priravik.feature.services.tracking.TrackingService
import com.priravik.priravik.struct.CustomSplashSettings
import com.priravik.tools.remoteconfig.RemoteConfigManager
import feature.core.Presenter
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SplashPresenterImpl(private val context: Context,
                          private val authInteractor: AuthRepository,
                          private val analyticsInteractor: PushNotifier,
                          private val navigateInteractor: NavigateInteractor,
                          private val pictureCache: PictureCache,
                          private val locationCenter: LocationSource,
                          private val firstLocationReceiver: LocationReceiver,
                          private val remoteConfigManager: RemoteConfigManager,
                          private val hWearManager: WearTripSource,
                          splashView: SplashView) : Presenter<SplashView>(wrap(splashView), splashView), SplashPresenter {

    /**
     * Seeds the receiver only when it holds no location yet, so later calls fetch nothing.
     */
    override fun receiveFirstLocation() {
        launch {
            if (firstLocationReceiver.getLocation() == null) {
                // Prefers a fresh fix and falls back to the last known one; the result may still
                // be null.
                val location = locationCenter.getCurrentLocation() ?: locationCenter.getLastLocation()
                firstLocationReceiver.start(location)
            }
        }
    }

    /**
     * In both branches done is called after the wear check.
     */
    override fun requestWearPermissionsIfNeeded(done: suspend () -> Unit) {
        launch {
            if (!hWearManager.isEnabled()) {
                hWearManager.isSyncing()
            }
            done()
        }
    }

    override fun handleExitFromSplash(data: Intent?): Boolean {
        if (data == null) return false

        // Only a true flag with a logged-out user leads to the login screen; every other intent
        // returns false so the caller carries on.
        if (data.getBooleanExtra("open_login_if_needed", false)) {
            if (!authInteractor.isLoggedIn) {
                launchWithView(this) {
                    val params = Bundle()
                        .apply {
                            putParcelable("user", authInteractor.user)
                        }
                    navigateInteractor.openScreen("LOGIN", params)
                }
                return true
            }
        }

        return false
    }

    override fun getSplashLogoResource(): Int {
        // A non-blank profile logoType wins, and a blank or missing one falls back to the cached
        // remote config value. The result is lowercased with the root locale, so "8MARCH" still
        // matches.
        val logoType = (authInteractor.profile?.interfaceConfig?.logoType?.takeIf { !it.isBlank() }
            ?: remoteConfigManager.getCachedString("maximLogoType"))?.lowercase(Locale.ROOT)

        return when {
            logoType == "23feb" -> R.drawable.splash_23feb
            logoType == "8march" -> R.drawable.splash_8march
            logoType == "newyear" -> R.drawable.splash_new_year
            else -> R.drawable.splash
        }
    }

    override fun isTrackingEnabled() =
        authInteractor.isLoggedIn && TrackingService.isRunning(context)

    /**
     * The launch counts as first when the app is not already in the foreground.
     */
    override fun isFirstLaunch() =
        analyticsInteractor.isAppInForeground().not()

    override fun handleInstallReferrer(
        id: Int,
        details: ReferrerDetails?,
    ) {
        // This runs on the IO dispatcher, and a null details object schedules nothing.
        launch(Dispatchers.IO) {
            details?.run {
                val campaign = installReferrer
                val referrerDate = installBeginTimestampSeconds
                val clickDate = referrerClickTimestampSeconds
                analyticsInteractor.scheduleNotification(context, campaign, id, referrerDate, clickDate)
            }
        }
    }

    override fun shouldAnimateLogo(result: (Pair<Bitmap, CustomSplashSettings?>?) -> Unit) {
        // This yields null for a null response, or in dark theme when the remote switch is "1".
        // Otherwise the picture comes from the cache and does not depend on the response contents.
        val renderBitmap: (StartupResponse?) -> Bitmap? = {
            // In dark theme remote config can turn the custom picture off
            it?.takeUnless { ThemeHandler.instance.isDarkTheme && remoteConfigManager.getCachedString("disable_dark_splash") == "1" }?.let {
                ImageRenderer.loadCustomSplashPicture(context, pictureCache)
            }
        }

        // A cached profile answers synchronously; otherwise the profile loads on the main
        // dispatcher and the callback fires later. Either way, result gets null when no picture is
        // produced.
        authInteractor.profile?.let {
            val picture = renderBitmap(it)
            result(picture?.run { Pair(picture, it.customSplashSettings)})
        } ?: kotlin.run {
            launch(Dispatchers.Main) {
                authInteractor.loadProfile().let {
                    val picture = renderBitmap(it)
                    result(picture?.run { Pair(picture, it?.customSplashSettings) })
                }
            }
        }
    }
}
