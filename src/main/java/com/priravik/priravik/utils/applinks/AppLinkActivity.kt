/*
 * Receives an incoming link, starts the matching screen and finishes at once without showing
 * anything. On its first creation in the process, and only if it is the current activity, it sends
 * the link through the splash screen. After that it routes the link data straight to its target,
 * falling back to the main screen.
 */
package com.priravik.priravik.utils.applinks

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.di.AppLinkActivityInjector
import app.di2.AnalyticsFactory
import app.ui2.DateFormats
import app.caldalin.links.DeeplinkHandler
import app.caldalin.links.DeeplinkRouter
import com.priravik.priravik.PriravikApplication
import com.priravik.priravik.feature.main.MainActivityV2
import com.priravik.priravik.feature.splash.SplashScreen

class AppLinkActivity : AppCompatActivity() {

    protected lateinit var appLinkPresenter: DeeplinkHandler
    private var appComponent: AppLinkActivityInjector? = null

    private fun buildSplashIntent(): Intent {
        appLinkPresenter.saveDeepLink(intent, true)
        return Intent(this, SplashScreen::class.java).also {
            it.data = intent.data
            // Only actions listed in orderActions are copied, while extras are copied every time.
            if (DateFormats.OrderActions.orderActions.contains(intent.action))
                it.action = intent.action
            it.putExtras(intent)
        }
    }

    fun buildLinkIntent(): Intent {
        appLinkPresenter.saveDeepLink(intent)
        return intent.data?.let { data ->
            DeeplinkRouter.toIntent(this,data)?.also {
                it.data = data
                if (DateFormats.OrderActions.orderActions.contains(intent.action))
                    it.action = intent.action
                it.putExtras(intent)
            } ?: Intent(this, MainActivityV2::class.java)
        } ?: Intent(this, MainActivityV2::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        PriravikApplication.updateCurrentActivity(this)

        // Injection must run before the build methods touch the lateinit appLinkPresenter.
        appComponent = PriravikApplication.appComponent.createAppLinkActivityInjector(AnalyticsFactory()).also {
            it?.inject(this)
        }

        val showSplash = PriravikApplication.currentActivityName == localClassName && !firstLaunch
        firstLaunch = true
        startActivity(
                if (showSplash)
                    buildSplashIntent()
                else
                    buildLinkIntent()
        )
        finish()
    }

    companion object {
        /**
         * A process-wide flag set on the first onCreate, so only that launch can take the splash
         * path.
         */
        private var firstLaunch = false
    }
}
