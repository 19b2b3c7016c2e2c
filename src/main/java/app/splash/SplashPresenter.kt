/*
 * Defines what the splash screen asks of its presenter: location seeding, wear permissions, a
 * login redirect on exit, logo choice, tracking and launch state, referrer reporting and a custom
 * logo.
 */
package app.splash

import android.content.Intent
import android.graphics.Bitmap
import com.android.installreferrer.api.ReferrerDetails
import com.priravik.priravik.struct.CustomSplashSettings

interface SplashPresenter {
    fun receiveFirstLocation()

    fun requestWearPermissionsIfNeeded(done: suspend () -> Unit)

    fun handleExitFromSplash(data: Intent?) : Boolean

    fun getSplashLogoResource(): Int

    fun isTrackingEnabled() : Boolean

    fun isFirstLaunch() : Boolean

    /**
     * The defaults let callers omit both the id and the referrer details.
     */
    fun handleInstallReferrer(id: Int = -1, details: ReferrerDetails? = null)

    fun shouldAnimateLogo(result: (Pair<Bitmap, CustomSplashSettings?>?) -> Unit)
}
