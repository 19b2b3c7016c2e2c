/*
 * Hosts a trip-search flow in one fragment container, swapping between a route and date form and a
 * results list. The presenter is injected in attachToHost and must be set before onCreate hands it
 * the launching intent. Each fragment gets a callback that calls back into this activity, so
 * picking a route and date opens results, and editing the search from results reopens the form.
 * Later intents wait until the presenter's running job ends, and that job is cancelled in
 * onDestroy. A fragment implementing ReadyCheck can block back navigation.
 */
package com.priravik.priravik.feature.joint_trip

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import com.priravik.base.R
import com.priravik.priravik.feature.onboarding.OnboardingActivity
import com.priravik.priravik.struct.DorteNexInfo
import com.priravik.priravik.struct.route_meta.RoutePoint

import app.ui.binding.ActivityDorteNexBinding

import app.di.DorteNexActivityInjector
import app.di2.OnboardingFactory

import app.dortenex.IntentHandler
import app.dortenex.DorteNexView
import app.dortenex.RouteDateListener
import app.dortenex.SearchResultsFragment
import app.dortenex.SearchRouter

import feature.core.BaseActivity2
import feature.core.Presenter

import app.main.ReadyCheck

import host.LoginHost

import java.util.ArrayList
import java.util.Date

class DorteNexActivity : BaseActivity2(), DorteNexView, LoginHost {
    private var subscription: DorteNexActivityInjector? = null
    /**
     * Set by the injector in attachToHost; reading it before that throws, because it is lateinit.
     */
    lateinit var presenter: IntentHandler
    private lateinit var binding: ActivityDorteNexBinding

    companion object Launcher {
        fun createIntent(context: Context, points: List<RoutePoint>?, date: Date?, showSearchResults: Boolean) =
            Intent(context, DorteNexActivity::class.java).apply {
                // The list is copied into an ArrayList so it can be put in the intent; a null list
                // is stored as null.
                putExtra("extraPoints", points?.let { ArrayList(it) })
                putExtra("extraDate", date)
                putExtra("extraShowSearchResults", showSearchResults)
            }

        fun start(context: Context, intent: Intent?) {
            // A null intent starts nothing.
            intent ?: return
            context.startActivity(intent)
        }
    }

    private fun dispatchIntent(intent: Intent?) {
        presenter.handleResult(this, intent)
    }

    override fun setToolbarAlpha(alpha: Float) {
        binding.toolbarShadow.alpha = alpha
    }

    override fun showCreateTripFragment(routePoints: List<RoutePoint>?, date: Date?, animate: Boolean) {
        // Any exception thrown here, such as from committing after state is saved, is caught and
        // dropped, leaving the current screen unchanged.
        kotlin.runCatching {
            supportActionBar?.apply {
                title = getString(com.priravik.base.R.string.SharedIntercity)
                subtitle = null
            }
            supportFragmentManager.beginTransaction()
                .apply {
                    // Only an animated call slides the form in from the left; otherwise the
                    // fragment is swapped without animation.
                    if (animate) {
                        setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right)
                    }
                }
                .replace(
                    R.id.fragment_container,
                    SearchDorteNexFragment.newInstance(routePoints, date, object : RouteDateListener {
                        // When the user confirms a route and date, the form is replaced by the
                        // results for them.
                        override fun onRouteDateChanged(routePoints: List<RoutePoint>?, date: Date?) {
                            showSearchResults(routePoints, date)
                        }
                    })
                )
                .commit()
        }
    }

    override fun showTooltip(tooltipId: String?) {
        OnboardingActivity.createIntent(this, tooltipId)?.let { startActivity(it) }
    }

    override fun getToolbarHeight(): Int {
        // Returns 0 when there is no toolbar.
        return toolbar?.measuredHeight ?: 0
    }

    override fun attachToHost() {
        super.attachToHost()
        // If hostConnection is null, no injector is created and presenter stays unset.
        subscription = hostConnection?.createDorteNexActivityInjector(OnboardingFactory(this))
        subscription?.inject(this)
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        // The current fragment may block back navigation
        if (fragment is ReadyCheck && fragment.isAvailable() == false) return
        // Runs when the fragment is not a ReadyCheck, or when isAvailable() returns true or null.
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDorteNexBinding.inflate(layoutInflater)
        // If the content view can't be set, setup stops before the toolbar and the presenter call.
        if (setContentViewSafely(binding.root) == false) return
        toolbar = binding.toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.back_button)
            setHomeActionContentDescription(com.priravik.base.R.string.back)
            // The title stays blank until a fragment is shown.
            title = ""
        }

        presenter.handleResult(this, intent)
    }

    override fun onDestroy() {
        (presenter as? Presenter<*>)?.job?.cancel()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Handle the new intent only after the presenter's running job has finished
        if ((presenter as? Presenter<*>)?.job?.isActive == true) {
            (presenter as? Presenter<*>)?.job?.invokeOnCompletion { dispatchIntent(intent) }
        } else {
            dispatchIntent(intent)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow goes through the same back path, so a ReadyCheck fragment can
            // block it too.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        if ((presenter as? Presenter<*>)?.isJobCompleted() == true) {
            doNothing()
        }
    }

    override fun setToolbarTitle(title: CharSequence?) {
        toolbar?.title = title
    }

    override fun showSearchResults(routePoints: List<RoutePoint>?, date: Date?) {
        kotlin.runCatching {
            supportActionBar?.apply {
                val fromTitle = routePoints?.firstOrNull()?.point?.getTitle()
                val toTitle = routePoints?.lastOrNull()?.point?.getTitle()
                // The title uses the first and last points, for example "Oslo" and "Bergen" give
                // "Oslo - Bergen". A single point gives "Oslo - Oslo", and if only one title is
                // known, the other side is empty, as in "Oslo - ". If both titles are missing or
                // empty, the shared intercity string is used.
                title = when {
                    fromTitle.isNullOrEmpty() && toTitle.isNullOrEmpty() -> getString(com.priravik.base.R.string.SharedIntercity)
                    else -> "${fromTitle.orEmpty()} - ${toTitle.orEmpty()}"
                }
                // The subtitle is the date as formatted by the presenter.
                subtitle = presenter.formatDate(this@DorteNexActivity, date)
            }
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                .replace(
                    R.id.fragment_container,
                    SearchResultsFragment.newInstance(routePoints, date, object : SearchRouter {

                        override fun openSearch(routePoints: List<RoutePoint>?, date: Date?) {
                            // Editing the search goes back to the form, using the default animate
                            // value.
                            showCreateTripFragment(routePoints, date)
                        }

                        override fun onLoginResult(data: Intent?) {
                            // Passes the login data back to the caller with result code 203, then
                            // closes this screen.
                            this@DorteNexActivity.setResult(203, data)
                            finish()
                        }

                        override fun openTripInfo(tripInfo: DorteNexInfo) {
                            // Opens a separate screen for the chosen trip, leaving this one on the
                            // back stack.
                            DorteNexInfoActivity.start(this@DorteNexActivity, tripInfo)
                        }
                    })
                )
                .commit()
        }
    }

    private fun doNothing() {

    }
}
