/*
 * Hosts the main screen: a bottom navigation bar over a nav host in fragment_container, driven by
 * the injected OrderScreen presenter. The presenter calls back through MainView, DataCallback and
 * the listener interfaces to switch tabs, update badges and react to order placement. The activity
 * opens other screens through three result launchers and plain intents. Deep links arrive through
 * the intent, onNewIntent or an AppsFlyer attribution callback, and handleDeepLink routes them.
 * Lifecycle order matters: launchers are registered in onCreate, navigation is built in
 * onPostCreate, and deep links are handled again in onStart.
 */
package com.priravik.priravik.feature.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.os.Process
import android.text.SpannableString
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.ui.setupWithNavController

import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.google.android.material.snackbar.Snackbar
import com.priravik.base.R
import com.priravik.priravik.feature.about.AboutActivity
import com.priravik.priravik.feature.cities.CitiesActivity
import com.priravik.priravik.feature.feedback.FeedBackActivity
import com.priravik.priravik.feature.joint_trip.DorteNexActivity
import com.priravik.priravik.feature.login.LoginActivity
import com.priravik.priravik.feature.notifications.NotificationsActivity
import com.priravik.priravik.feature.order.OrderPanelFragment
import com.priravik.priravik.feature.order_service.OrderServiceFragment
import com.priravik.priravik.feature.other.web.WebViewFragment
import com.priravik.priravik.feature.payments.account.PaymentAccountActivity
import com.priravik.priravik.feature.preferences.PreferencesActivity
import com.priravik.priravik.feature.premium.PremiumProgramFragment
import com.priravik.priravik.feature.profile.ProfileActivity
import com.priravik.priravik.feature.services.tracking.TrackingService
import com.priravik.priravik.feature.template.AddAddressActivity
import com.priravik.priravik.feature.template.AddOrEditTemplateActivity
import com.priravik.priravik.feature.trip.TripActivity
import com.priravik.priravik.struct.City
import com.priravik.priravik.struct.DeliveryInfo
import com.priravik.priravik.struct.LinkItem
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.status.Status
import com.priravik.priravik.ui.behavior.BottomAnchorSnackBarBehavior
import com.priravik.tools.HandlerExtension
import com.priravik.tools.MiUiHelper

import analytics.MainActivityAnalytics
import feature.core.BaseActivity2
import app.config2.AppConfig
import app.order.DataCallback
import app.ui.binding.ActivityMainV2Binding
import app.di.MainActivityInjector
import app.wear.CommonUtils
import app.wear.ExternalLinks
import app.wear.IntentUtils
import app.wear.ViewUtils
import app.favorites.PositionListener
import app.ui3.FontManager
import app.main.MainView
import app.main.OrderScreen
import app.feature.menu.LinkListView
import app.di2.MainModule
import app.model.OrderPlacement
import app.main.ReadyCheck
import extensions.openUrl
import android.view.WindowManager
import com.priravik.priravik.struct.Option
import app.remotestring.StringNameMapper
import trips.TripListener
import app.ui2.AppUtils
import app.ui2.KeepStateFragmentNavigator
import app.ui2.LanguageHandler
import utils.OrderSource
import app.ui2.SnackbarFactory
import app.ui2.ThemeHandler

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator

/**
 * Several unrelated callback interfaces land here, so a single presenter call can end up switching
 * tabs, moving the progress overlay or launching another activity.
 */
class MainActivityV2 : BaseActivity2(), MainView, DataCallback,
    TripListener, PositionListener, LinkListView, WebViewFragment.Callback, PremiumProgramFragment.PremiumNavigationListener {

    companion object

    private lateinit var binding: ActivityMainV2Binding

    /**
     * Nullable because onCreate can return before registration when the content view fails; every
     * launch goes through ?. and is skipped in that case.
     */
    private var tripLauncher: ActivityResultLauncher<Intent>? = null
    private var settingsLauncher: ActivityResultLauncher<Intent>? = null
    private var dorteNexLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Built in attachToHost; it fills the lateinit presenter and analytics fields below.
     */
    private var mainComponent: MainActivityInjector? = null

    /**
     * lateinit, so any use before attachToHost has injected it throws.
     */
    lateinit var mainPresenter: OrderScreen

    lateinit var mainActivityAnalytics: MainActivityAnalytics

    /**
     * Only one height animation runs on applyUpdateButton at a time; each new show or hide cancels
     * the previous one through this field.
     */
    private var heightAnimator: ValueAnimator? = null

    /**
     * Set only while the conversion listener is registered, so unregisterAppsFlyerListener
     * unregisters only after a real registration.
     */
    private var appsFlyerListenerRegistered = false

    /**
     * Menu item ids double as navigation destination ids: navigateToItem passes item ids straight
     * to NavController.navigate.
     */
    private val orderNavId = R.id.navigation_order
    private val tripsNavId = R.id.navigation_trips
    private val favoritesNavId = R.id.navigation_favorites
    private val menuNavId = R.id.navigation_menu
    private val webViewNavId = R.id.navigation_webview
    private val premiumNavId = R.id.navigation_premium_program
    private val orderServiceNavId = R.id.navigation_order_service

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // The theme has to be set before the content view is inflated. A translucent status bar is
        // used only when a city is known, and a light status bar is forced on the two vendor UIs
        // only in day mode.
        if (mainPresenter.hasCity()) {
            setTheme(R.style.TranslucentStatusAppTheme)
            if (
                !ThemeHandler.getInstance().isNightMode()
                && (MiUiHelper.isEmUi() || MiUiHelper.isMiUi())
            ) {
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        } else {
            setTheme(R.style.AppTheme)
        }

        binding = ActivityMainV2Binding.inflate(layoutInflater)
        // If the content view could not be set, the rest of setup is skipped. The launchers stay
        // null in that case.
        if (!setContentViewSafely(binding.root)) {
            return
        }

        // AndroidX requires registerForActivityResult before the activity reaches STARTED, so all
        // launchers are registered here in onCreate.
        tripLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onTripResult(result)
        }

        settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onSettingsResult(result)
        }

        dorteNexLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onDorteNexResult(result)
        }

        setSupportActionBar(binding.toolbar.toolBar)
        setProgressBar(binding.loader.progressBar)

        // The loader background is blurred only when a city is already chosen, matching the
        // translucent theme picked above.
        getProgressBar()?.setLoaderBackgroundBlur(mainPresenter.hasCity())

        mainPresenter.requestLocation(this)
        mainActivityAnalytics.trackMainScreenOpen()
        // The order tab is the initial tab, so it is tracked once here and marked with
        // suppressTabTracking first.
        mainActivityAnalytics.suppressTabTracking(orderNavId)
        mainActivityAnalytics.trackTabOpen(orderNavId)

    }

    override fun onResume() {

        super.onResume()

        mainPresenter.hideLoader()

        mainPresenter.refreshOrder()

        mainPresenter.openMap(this)

        // An "address" extra carries a route point picked on another screen. It is removed after
        // reading so the next onResume does not apply it again.
        val intent = intent
        if (intent != null && intent.hasExtra("address")) {
            // A wrong parcel type gives null here, and then only the tab switch happens.
            val response = intent.getParcelableExtra<Parcelable>("address") as? RoutePointResponse
            intent.removeExtra("address")

            if (response != null) {
                mainPresenter.applyRoutePoint(response)
            }

            selectOrderTab()
        }

    }

    override fun onPause() {

        super.onPause()

        // Paired with openMap and refreshOrder in onResume, so the presenter sees the screen close
        // and reset on each pause.
        mainPresenter.closeScreen()

        mainPresenter.resetForm()

    }

    override fun onDestroy() {

        super.onDestroy()

        unregisterAppsFlyerListener()

        tripLauncher?.unregister()

        settingsLauncher?.unregister()

    }

    private fun onSettingsResult(result: ActivityResult) {

        // Settings ask for a full recreate by returning RESULT_OK with restart_activity=true, for
        // example after a theme or language change.
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null && data.getBooleanExtra("restart_activity", false)) {
                recreate()
            }
        }

    }

    private fun onDorteNexResult(result: ActivityResult) {

        // Result code 203 means: return to the order tab, then start the Intent that
        // DorteNexActivity put in the result, if there is one.
        if (result.resultCode == 203) {
            selectOrderTab()

            result.data?.let { data ->
                try {
                    startActivity(data)
                } catch (th: Throwable) {
                }
            }
        }

    }

    override fun onPostCreate(savedInstanceState: Bundle?) {

        super.onPostCreate(savedInstanceState)

        // 0 is what getInt returns when the key is absent, so it is mapped to null and the graph's
        // start destination is used instead.
        val selectedItemId = savedInstanceState?.let {
            val selId = it.getInt("extraSelectedItemId", 0)
            if (selId != 0) {
                selId
            } else {
                null
            }
        }

        // Done here rather than in onCreate so the nav host in fragment_container is attached and
        // findNavController can resolve it.
        setupNavigation(selectedItemId)

        initViews()

        setViewListeners()

        registerAppsFlyerListener()

        // A "ride_id_extra" string that does not parse as a Long, such as "abc", throws
        // NumberFormatException inside the try, and no tariff is selected.
        val rideId = getRideId()
        if (rideId != null && rideId.isNotEmpty()) {
            try {
                mainPresenter.selectTariff(rideId.toLong())
            } catch (th: Throwable) {
            }
        }

        // The active-order and route checks run on the IO dispatcher. Only the tab switch is sent
        // back to Main, because it touches views.
        launch(Dispatchers.IO) {

            if (mainPresenter.hasActiveOrders(false)) {
                TrackingService.start(applicationContext)
            }

            if (mainPresenter.isRouteValid()) {
                withContext(Dispatchers.Main) {
                    selectTripsTab()
                }
            }

        }

        // Lets a caller open this screen with no transition animation.
        if (intent?.getBooleanExtra("extraOverrideAnimation", false) == true) {
            overridePendingTransition(0, 0)
        }

    }

    private fun unregisterAppsFlyerListener() {

        val appsFlyerLib = AppsFlyerLib.getInstance()

        // Unregisters only when registerAppsFlyerListener registered a listener, so unregistering
        // pairs with a registration.
        if (appsFlyerListenerRegistered) {
            appsFlyerLib.unregisterConversionListener()
            appsFlyerListenerRegistered = false
        }
    }

    private fun registerAppsFlyerListener() {

        val appsFlyerLib = AppsFlyerLib.getInstance()

        // The conversion listener is registered only when payments are enabled and the presenter
        // reports an active order.
        if (AppConfig.getInstance().isPaymentEnabled && mainPresenter.isOrderActive()) {
            // The flag is set before registering, so onDestroy unregisters even if a callback
            // fires right away.
            appsFlyerListenerRegistered = true
            appsFlyerLib.registerConversionListener(this, object : AppsFlyerConversionListener {
                override fun onConversionDataSuccess(conversionData: Map<String, Any>?) {
                }

                override fun onConversionDataFail(error: String?) {
                }

                // Rebuilds the attribution parameters as a "<languageCode>://order?k=v&..." URI on
                // the current intent, then routes it through handleDeepLink's "order" branch.
                override fun onAppOpenAttribution(data: Map<String, String>?) {
                    try {
                        val intent = intent
                        if (intent != null) {
                            val sb = StringBuilder()
                            sb.append(AppConfig.getInstance().languageCode).append("://").append("order").append("?")

                            // Each key and value is Uri.encode'd and followed by '&'.
                            data?.forEach { (key, value) ->
                                sb.append("${Uri.encode(key)}=${Uri.encode(value)}&")
                            }
                            sb.deleteCharAt(sb.length - 1)
                            intent.data = Uri.parse(sb.toString())
                        }
                        // A blank action makes handleDeepLink call mainPresenter.openLink rather
                        // than startCheckout for the "order" host.
                        getIntent()?.action = ""
                        handleDeepLink()
                    } catch (th: Throwable) {
                        th.printStackTrace()
                    }

                }

                override fun onAttributionFailure(error: String) {

                }

            })
        }

    }

    override fun onPositiveClicked(code: Int) {

        super.onPositiveClicked(code)

        mainActivityAnalytics.trackCityOther(
            authPresenter.user, authPresenter.startupResponse?.authorizePlace?.id, code
        )

        // -10 is the dialog code selectCity passes when asking the user to confirm a detected
        // city. Here the city is cleared and the city list is opened.
        when (code) {
            -10 -> {
                authPresenter.changeCity(null)
                val intent = IntentUtils.createIntent(this@MainActivityV2, CitiesActivity::class.java)
                startActivity(intent)
            }

        }

    }

    override fun onButtonDismissed(code: Int) {

        super.onButtonDismissed(code)

        mainActivityAnalytics.trackCityOk(
            authPresenter.user, authPresenter.startupResponse?.authorizePlace?.id, code
        )

        // -13 comes from the back-press dialog shown while an order is pending, and -10 from the
        // city confirmation dialog in selectCity.
        when (code) {

            -13 -> {
                mainActivityAnalytics.trackCloseOk()
                finish()
            }

            -10 -> {
                showLoader(getString(R.string.SelectingCity))
                mainPresenter.clearRoute()
            }

        }

    }

    override fun onCancelled(code: Int) {

        super.onCancelled(code)

        mainActivityAnalytics.trackCityNoSelected(
            authPresenter.user, authPresenter.startupResponse?.authorizePlace?.id, code
        )

    }

    override fun onNegativeClicked(code: Int) {

        super.onNegativeClicked(code)

        mainActivityAnalytics.trackCityNo(
            authPresenter.user, authPresenter.startupResponse?.authorizePlace?.id, code
        )

        // For the city dialog, this button only clears the city. Unlike onPositiveClicked, it does
        // not open the city list.
        if (code == -10) {
            authPresenter.changeCity(null)
        }

    }

    private fun onRetryClick(view: View) {
        mainPresenter.requestLocation(this)
    }

    private fun onUpdateClick(view: View) {
        // The button collapses right away. The flow is finished only if TrackingService is not
        // running.
        animateBottomPanel(false)
        if (!TrackingService.isRunning(this)) {
            mainPresenter.finishFlow()
        }
    }

    fun closeWebViewOrLink(link: LinkItem) {
        openLink(link)
    }

    private fun onCitiesClick(view: View) {
        val intent = IntentUtils.createIntent(this@MainActivityV2, CitiesActivity::class.java)

        startActivity(intent)
    }

    override fun openCitiesWithDenyClose(changeCity: Boolean) {

        mainActivityAnalytics.trackNoCity()

        // denyClose=true is passed so the city list opens in a mode the user cannot simply close;
        // changeCity is passed through unchanged.
        val intent = IntentUtils.createIntent(
            this@MainActivityV2,
            CitiesActivity::class.java,
            "denyClose" to true,
            "changeCity" to changeCity
        )

        startActivity(intent)
    }

    override fun openLoginScreen() {
        // NEW_TASK together with CLEAR_TASK replaces the whole back stack with the login screen.
        val intent = LoginActivity.intentFactory.createIntent(
            this,
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        LoginActivity.intentFactory.startIntent(this, intent)
    }

    override fun showMessage(screen: String) {

        mainActivityAnalytics.trackLoginOpen(screen)

        val intent = LoginActivity.intentFactory.createIntent(this)
        LoginActivity.intentFactory.startIntent(this, intent)
    }

    override fun selectOrderTab() {
        if (isActive()) {
            // Selecting an already selected item is skipped, so no second navigation happens.
            if (binding.bottomNavigation.getSelectedItemId() != orderNavId) {
                // Selecting the tab runs onNavItemSelected, which calls trackTabOpen, so the tab
                // is marked with suppressTabTracking first.
                mainActivityAnalytics.suppressTabTracking(orderNavId)
                binding.bottomNavigation.setSelectedItemId(orderNavId)
            }
        }
    }

    override fun selectTripsTab() {
        if (isActive()) {
            if (binding.bottomNavigation.getSelectedItemId() != tripsNavId) {
                mainActivityAnalytics.suppressTabTracking(tripsNavId)
                binding.bottomNavigation.setSelectedItemId(tripsNavId)
            }
        }
    }

    override fun selectMenuTab() {
        if (isActive()) {
            // Unlike the other select*Tab methods, this one does not suppress tab tracking.
            if (binding.bottomNavigation.getSelectedItemId() != menuNavId) {
                binding.bottomNavigation.setSelectedItemId(menuNavId)
            }
        }
    }

    override fun selectFavoritesTab() {
        if (isActive()) {
            if (binding.bottomNavigation.getSelectedItemId() != favoritesNavId) {
                mainActivityAnalytics.suppressTabTracking(favoritesNavId)
                binding.bottomNavigation.setSelectedItemId(favoritesNavId)
            }
        }
    }

    override fun navigateToPremiumUri(premiumUri: Uri?) {
        if (isActive()) {
            if (binding.bottomNavigation.getSelectedItemId() != premiumNavId) {
                val navController = Navigation.findNavController(this, R.id.fragment_container)
                // Switches to the menu tab first, then posts the premium navigation. The post runs
                // after the menu tab's own navigation, including when onNavItemSelected posted
                // that navigation too, because both go to the same view's queue in order.
                binding.bottomNavigation.setSelectedItemId(menuNavId)
                binding.bottomNavigation.post { navigateToPremium(navController, premiumUri) }
            }
        }
    }

    override fun showLink(linkItem: LinkItem) {
        mainActivityAnalytics.trackBeDriver(this, linkItem)
        // Links marked as inside open in the web view destination with "web_url"; all others go to
        // openLink.
        if (linkItem.isInside) {
            if (isActive()) {
                val navHostController = Navigation.findNavController(this, R.id.fragment_container)
                navHostController.navigate(webViewNavId, bundleOf(
                    "web_url" to linkItem.customUrl
                ))
            }
        } else {
            openLink(linkItem)
        }
    }

    override fun showUpdateMessage(message: String, link: String): Boolean {
        showSnackWithAction(message, getString(R.string.open_update_link)) {
            openUpdateLink(link, it)
        }
        // Always reports that the update message was shown.
        return true
    }

    private fun openUpdateLink(link: String, view: View) {
        openUrl(link)
    }

    fun setBottomPanelVisible(visible: Boolean, animated: Boolean, progress: Float = 1.0f) {
        if (visible) {
            supportActionBar?.show()
            if (animated) {
                // When animated, the toolbar shadow follows progress as its alpha (1.0 is fully
                // opaque). The non-animated show hides the shadow instead.
                binding.toolbar.toolbarShadow.setAlpha(progress)
                ViewUtils.show(binding.toolbar.toolbarShadow)
            } else {
                ViewUtils.hide(binding.toolbar.toolbarShadow)
            }
        } else {
            supportActionBar?.hide()
            ViewUtils.hide(binding.toolbar.toolbarShadow)
        }
    }

    private fun animateBottomPanel(visible: Boolean) {
        if (visible) {
            // isEnabled serves as the shown or hidden state of applyUpdateButton, so a second show
            // while already shown returns here.
            if (binding.applyUpdateButton.isEnabled) {
                return
            }

            binding.applyUpdateButton.isEnabled = true
            // Cancelling a running hide animation fires its onAnimationEnd, which sets GONE and
            // WRAP_CONTENT. That is why VISIBLE is set only after the cancel.
            heightAnimator?.cancel()
            binding.applyUpdateButton.visibility = View.VISIBLE
            // measure(0, 0) uses UNSPECIFIED for both dimensions, so measuredHeight is the
            // button's natural height. At 48 px, for example, the animation runs from 0 to 48 over
            // 250 ms.
            binding.applyUpdateButton.measure(0, 0)

            heightAnimator = ValueAnimator.ofInt(0, binding.applyUpdateButton.measuredHeight)
            heightAnimator?.setDuration(250)

            heightAnimator?.addUpdateListener { animation ->
                val height = animation.animatedValue as Int
                binding.applyUpdateButton.layoutParams.height = height
                binding.applyUpdateButton.requestLayout()
            }

            // The height is set to 0 before start so the first frame does not show the button at
            // full height.
            binding.applyUpdateButton.layoutParams.height = 0
            binding.applyUpdateButton.requestLayout()

            heightAnimator?.start()
        } else {
            if (!binding.applyUpdateButton.isEnabled) {
                return
            }

            binding.applyUpdateButton.isEnabled = false

            heightAnimator?.cancel()
            // The hide starts from the last measured height, so a hide cut short by a show still
            // collapses from full size.
            heightAnimator = ValueAnimator.ofInt(binding.applyUpdateButton.measuredHeight, 0)
            heightAnimator?.setDuration(250)

            heightAnimator?.addUpdateListener { animation ->
                val height = animation.animatedValue as Int
                binding.applyUpdateButton.layoutParams.height = height
                binding.applyUpdateButton.requestLayout()
            }

            heightAnimator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.applyUpdateButton.visibility = View.GONE
                    // Restoring WRAP_CONTENT after collapsing to 0 lets the next show measure the
                    // real height again.
                    binding.applyUpdateButton.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    binding.applyUpdateButton.requestLayout()
                }
            })

            heightAnimator?.start()
        }
    }

    override fun animateNavBar(visible: Boolean, animated: Boolean) {
        // Cancels any running show or hide first, so the latest call decides the final alpha and
        // offset.
        binding.bottomNavigation.animate().cancel()

        if (animated) {
            if (visible) {
                // The show waits 350 ms before sliding the bar back to translationY 0.
                binding.bottomNavigation.animate()
                    .alpha(1f)
                    .translationY(0f)
                    .setStartDelay(350)
                    .setDuration(250)
                    .setInterpolator(LinearOutSlowInInterpolator())
                    .start()
            } else {
                binding.bottomNavigation.animate()
                    .alpha(0f)
                    .translationY(binding.bottomNavigation.measuredHeight.toFloat())
                    .setStartDelay(0)
                    .setDuration(250)
                    .setInterpolator(FastOutLinearInInterpolator())
                    .start()
            }
        } else {
            binding.bottomNavigation.alpha = if (visible) 1f else 0f
            binding.bottomNavigation.translationY = if (visible) 0f else binding.bottomNavigation.measuredHeight.toFloat()
        }
    }

    override fun onTrackingStateChanged() {

        if (TrackingService.isRunning(this)) {
            animateBottomPanel(false)
        } else {
            if (!isFinishing) {
                // The toast appears only when the button was hidden, so repeated calls while it is
                // shown do not repeat the toast.
                if (!binding.applyUpdateButton.isEnabled) {
                    Toast.makeText(applicationContext, getString(R.string.update_downloaded), Toast.LENGTH_SHORT).show()
                }
                animateBottomPanel(true)
            }
        }

    }

    override fun showRetryError() {
        if (!isFinishing) {
            animateBottomPanel(false)
            showSnackWithAction(getString(R.string.ProgramErrorMsg), getString(R.string.try_again)) {
                onRetryClick(it)
            }
        }
    }

    private fun handleDeepLink() {

        // Reads the current intent's data and picks one branch by host, or by scheme for "geo".
        intent?.let { intent ->
            getIntent().getData()?.let { data ->
                val host = data.getHost()
                val scheme = data.getScheme()

                if ("gift.company.example" == host) {
                    ExternalLinks.openWebLink(
                        this, ExternalLinks.decodeUriTemplate(data), true
                    )
                } else if ("booking.company.example" == host) {
                    // The first two hosts both call createOrderFromDeepLink, each with a different
                    // OrderSource, and switch to the order tab when the returned job completes.
                    mainPresenter.createOrderFromDeepLink(data, OrderSource.TAXIMAXIM).invokeOnCompletion {
                        selectOrderTab()
                    }
                } else if ("gmm1" == host) {
                    mainPresenter.createOrderFromDeepLink(data, OrderSource.GOOGLE).invokeOnCompletion {
                        selectOrderTab()
                    }
                } else if ("order" == host) {
                    (if (intent.action.isNullOrBlank()) {
                        mainPresenter.openLink(data)
                    } else {
                        mainPresenter.startCheckout(intent)
                    }).invokeOnCompletion {
                        selectOrderTab()
                    }
                } else if ("app" == host) {
                    val action = data.getQueryParameter("action")
                    if (!action.isNullOrBlank()) {
                        // "app" links need a non-blank action query parameter. If the presenter
                        // does not handle it, the same URI is re-sent as ACTION_VIEW.
                        if (!mainPresenter.handleDeepLink(action, data)) {
                            startActivity(Intent(Intent.ACTION_VIEW, data))
                        }
                    }
                } else if ("geo" == scheme) {
                    mainPresenter.openLink(data)
                }

                // The data is cleared after handling, because onStart and onNewIntent both call
                // handleDeepLink and would otherwise repeat the link.
                getIntent().setData(null)
            }
        }

    }

    private fun setupNavigation(savedSelectedItemId: Int?) {

        // Falls back to BlackColorTrans87 when the theme does not define NavigationTextColor.
        binding.bottomNavigation.setItemTextColor(
            ColorStateList.valueOf(
                AppUtils.getColorAttr(
                    this, R.attr.NavigationTextColor,
                    ContextCompat.getColor(this, R.color.BlackColorTrans87)
                )
            )
        )

        binding.bottomNavigation.inflateMenu(R.menu.main_navigation)
        // A null tint list keeps the menu icons' own colors.
        binding.bottomNavigation.setItemIconTintList(null)

        val contentId = R.id.fragment_container

        val navigationController = Navigation.findNavController(this, contentId)
        // Throws if fragment_container holds no fragment. Its child fragment manager is what the
        // custom navigator and onBackPressed work with.
        val kotlinHostFragment = supportFragmentManager.findFragmentById(contentId)!!

        val navigatorProvider = navigationController.navigatorProvider
        // Per the Navigation library, a navigator must be in the provider before a graph that uses
        // it is set, so this runs before navigationController.graph is assigned.
        navigatorProvider.addNavigator(
            KeepStateFragmentNavigator(this, kotlinHostFragment.childFragmentManager, contentId)
                .addClearId(webViewNavId)
                .addClearId(premiumNavId)
                .addClearId(orderServiceNavId)
        )

        val navGraph = navigationController.navInflater.inflate(R.navigation.main_nav_graph)

        // With a city the graph starts at navigation_order_new, and without one at
        // navigation_order.
        val startDestination = if (mainPresenter.hasCity()) {
            R.id.navigation_order_new
        } else {
            R.id.navigation_order
        }
        navGraph.setStartDestination(startDestination)
        navigationController.graph = navGraph

        binding.bottomNavigation.setupWithNavController(navigationController)
        // Setting this listener after setupWithNavController replaces the one
        // setupWithNavController installed, so tab taps go through onNavItemSelected.
        binding.bottomNavigation.setOnNavigationItemSelectedListener {
            onNavItemSelected(
                kotlinHostFragment, navigationController, it
            )
        }

        if (savedSelectedItemId != null) {
            // Runs after the listener is in place, so restoring a saved tab also navigates to it.
            binding.bottomNavigation.setSelectedItemId(savedSelectedItemId)
        }

        updateToolbar(binding.bottomNavigation.getSelectedItemId())

    }

    private fun updateToolbar(selectedId: Int?) {
        if (mainPresenter.hasCity()) {
            // Only applies when a city is set. After layout, the reported height becomes the
            // toolbar's top margin. The toolbar is hidden on the order tab and shown on every
            // other tab.
            AppUtils.runWhenLaidOut(this, binding.root) { height ->
                ViewUtils.setMarginTop(binding.toolbar.root, height)
                if (selectedId == null || selectedId != orderNavId) {
                    ViewUtils.show(binding.toolbar.root)
                } else {
                    ViewUtils.hide(binding.toolbar.root)
                }
            }
        }
    }

    override fun updateCityView(selected: Boolean, city: City) {

        ViewUtils.setVisible(binding.toolbar.city, selected)
        binding.toolbar.city.text = city.name

    }

    override fun updateCartBadge(orderCount: Int) {

        // Index 1 in main_navigation gets the order-count badge, which shows only when the count
        // is above 0.
        updateBadge(binding.bottomNavigation.getMenu().getItem(1), orderCount > 0, orderCount)

    }

    override fun updateServiceBadge(running: Boolean, servicesCount: Int) {

        // Index 3 gets the services badge; it shows whenever running is true, even when the count
        // is 0.
        updateBadge(binding.bottomNavigation.getMenu().getItem(3), running, servicesCount)

    }

    private fun updateBadge(menuItem: MenuItem, running: Boolean, count: Int) {

        val badge = binding.bottomNavigation.getOrCreateBadge(menuItem.getItemId())

        if (running) {

            // A positive count shows a number. With maxCharacterCount 2, Material shows 12 as
            // "9+". A count of 0 clears the number and leaves a plain dot.
            if (count > 0) {

                badge.number = count
                badge.maxCharacterCount = 2
                badge.badgeTextColor = ContextCompat.getColor(this, R.color.WhiteColor)

            } else {

                badge.clearNumber()

            }

            badge.backgroundColor = ContextCompat.getColor(this, R.color.badge_color)
            badge.isVisible = true

        } else {

            badge.isVisible = false

        }

    }

    private fun onNavItemSelected(
        navHostFragment: Fragment,
        navController: NavController,
        item: MenuItem
    ): Boolean {

        // Returns true in every case, so the tapped item is shown as selected even when the
        // activity is inactive and no navigation happens.
        if (isActive()) {

            var delay = false
            val currentFragment = navHostFragment.getChildFragmentManager().primaryNavigationFragment
            // When leaving the order tab while OrderPanelFragment is shown, its panel is hidden
            // first, and navigation is posted to the next loop pass.
            if (currentFragment is OrderPanelFragment && item.getItemId() != orderNavId) {
                currentFragment.hidePanel()
                delay = true
            }

            val action = Runnable { navigateToItem(this, item, navController) }

            if (delay) {
                binding.bottomNavigation.post(action)
            } else {
                action.run()
            }

        }

        return true
    }

    private fun navigateToItem(mainActivity: MainActivityV2, item: MenuItem, navController: NavController) {
        // isActive is checked again because the navigation may run later through a post.
        with (mainActivity) {
            if (isActive()) {
                mainActivityAnalytics.trackTabOpen(item.getItemId())
                updateToolbar(item.getItemId())
                // With a city set, the order tab opens navigation_order_new instead of the item's
                // own destination, matching the start destination chosen in setupNavigation.
                if (mainPresenter.hasCity() && item.getItemId() == orderNavId) {
                    navController.navigate(R.id.navigation_order_new)
                } else {
                    navController.navigate(item.getItemId())
                }
            }
        }
    }

    private fun navigateToPremium(navController: NavController, premiumUri: Uri?) {
        if (!isActive()) {
            return
        }
        // The premium fragment receives the URI under "extraUri"; it may be null, as in
        // setSelectedIndex's promocode case.
        val args = bundleOf(
            "extraUri" to premiumUri
        )
        navController.navigate(premiumNavId, args)
    }

    override fun onResultReady(state: OrderPlacement) {
        when (state) {
            is OrderPlacement.Toggle -> {
                // Toggle shows the nav bar only when a city is set and the toggle is enabled;
                // Closed hides it only when a city is set.
                if (mainPresenter.hasCity() && state.isEnabled) {
                    animateNavBar(visible = true, animated = true)
                }
            }
            OrderPlacement.Closed -> {
                if (mainPresenter.hasCity()) {
                    animateNavBar(visible = false, animated = true)
                }
            }
            OrderPlacement.Opened -> {
                // Opened blocks touches and shows the loader until an OrderSelection or another
                // state arrives and clears both.
                setTouchEnabled(false)
                showLoader(null)
            }
            is OrderPlacement.OrderSelection -> {
                val order = state.order
                // A missing order or empty tariff list gives tariffId -1, and a missing serverId
                // gives orderId -1.
                val tariffId = order?.tariffIds?.firstOrNull() ?: -1

                val orderId = state.order?.serverId ?: -1L
                // The route message is shown unless the first tariff's taximeter is exactly 1. For
                // example, tariffIds [5] with tariff 5 at taximeter 1 gives showRoute=false, and
                // the trip screen opens at once. A missing matching tariff counts as not 1.
                val showRoute = tariffId < 0 || state.order?.tariffs?.find { it.classId == tariffId }?.taximeter != 1

                val route = state.route
                val status = route as? Status

                if (orderId != -1L) {
                    if (showRoute) {
                        var showTime: Long = 1500
                        var openCard = false

                        // If a driver is set or car info exists, the status text shows for 4000 ms
                        // and the trip opens with its card collapsed. Otherwise "order accepted"
                        // shows for 1500 ms.
                        val text = if (status != null && (status.isDriverSet || !status.carInfoShort.isNullOrBlank())) {
                            showTime = 4000
                            openCard = true
                            status.buildStatusText(this, pictureCache.getPicture(status.plate?.pictureUrl))
                        } else {
                            SpannableString(getString(R.string.order_accepted))
                        }

                        getProgressBar()?.changeMessageAnimated(text, showTime) {
                            openTripScreen(orderId, openCard)
                        }
                    } else {
                        openTripScreen(orderId, false)
                    }
                } else {
                    // No server id means no trip to open, so only the progress overlay is removed.
                    hideProgressBar()
                }
                // Touch is re-enabled on every OrderSelection, whatever branch was taken.
                setTouchEnabled(true)
            }
            else -> {
                hideProgressBar()
                setTouchEnabled(true)
                reload()
            }
        }
    }

    /** The order a notification or the splash opens the screen on. */
    private fun getRideId(): String? = intent?.getStringExtra("ride_id_extra")

    /** Blocks touches while an order is being placed. */
    private fun setTouchEnabled(enabled: Boolean) {
        // Opened in onResultReady sets FLAG_NOT_TOUCHABLE; OrderSelection and the fallback branch
        // clear it.
        if (enabled) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    private fun openTripScreen(rideId: Long, collapseBottomSheet: Boolean = false) {
        // The trips tab is selected first, so returning from TripActivity lands on the trips list.
        selectTripsTab()
        val bundle = Bundle()
        bundle.putLong("ride_id", rideId)
        bundle.putBoolean("ride_created", true)
        bundle.putBoolean("collapse_bottom_sheet", collapseBottomSheet)
        openTripActivity(bundle)
        // The overlay is removed 1.5 s after launch, unless the activity is already finishing.
        HandlerExtension.postDelayed({
            if (!isFinishing) {
                hideProgressBar()
            }
        }, 1500L)
    }

    override fun showCityList() {
        super.showCityList()
        hideProgressBar()

        mainActivityAnalytics.trackUserInfo(
            this,
            authPresenter.user,
            authPresenter.startupResponse?.phoneId,
            authPresenter.startupResponse?.isTestGroup
        )

        // After the base class shows the city list, the order is refreshed and any presenter
        // dialogs are dismissed.
        mainPresenter.refreshOrder()
        mainPresenter.dismissDialogs()

    }

    override fun openNotifications() {
        val intent = IntentUtils.createIntent(this, NotificationsActivity::class.java)
        startActivity(intent)
    }

    override fun setViewListeners() {

        super.setViewListeners()

        binding.toolbar.city.setOnClickListener { onCitiesClick(it) }

    }

    override fun initViews() {

        super.initViews()

        binding.applyUpdateButton.isEnabled = false
        binding.applyUpdateButton.setOnClickListener { onUpdateClick(it) }

        val layoutParams = binding.bottomNavigation.getLayoutParams()
        val coordinatorLayoutParams = layoutParams as? CoordinatorLayout.LayoutParams
        val behavior = coordinatorLayoutParams?.behavior
        // Only a BottomAnchorSnackBarBehavior is given the extra offset; it is then reassigned to
        // the layout params and a relayout is requested.
        if (behavior is BottomAnchorSnackBarBehavior) {
            behavior.setHasExtraOffset(true)
            val layoutParams2 = binding.bottomNavigation.getLayoutParams()
            (layoutParams2 as? CoordinatorLayout.LayoutParams)?.behavior = behavior
            binding.bottomNavigation.requestLayout()
        }

        FontManager.applyMediumTo(binding.applyUpdateText)
        FontManager.applyMediumTo(binding.toolbar.city)
        FontManager.applyToNavigation(binding.bottomNavigation)

    }

    override fun createSnackbar(msg: String?, duration: Int): Snackbar {

        // Snackbars are anchored to the bottom navigation. If the factory returns null,
        // BaseActivity2's snackbar is used.
        return SnackbarFactory.show(binding.bottomNavigation, msg, duration) ?: super<BaseActivity2>.createSnackbar(msg, duration)

    }

    override fun isHomeAsUpEnabled(): Boolean {

        return false

    }

    override fun selectCity(city: City, manualSelect: Boolean) {

        mainActivityAnalytics.trackCityOpen(authPresenter.user, city, manualSelect)

        // A manual choice goes straight to loading. A detected city is confirmed first through a
        // dialog with code -10, handled in the onPositiveClicked, onButtonDismissed and
        // onNegativeClicked overrides.
        if (manualSelect) {
            showLoader(getString(R.string.SelectingCity))
            mainPresenter.showEmptyState()
        } else {
            showDialog(
                this,
                null,
                String.format(getString(R.string.your_location), city.name),
                false,
                getString(R.string.Ok), getString(R.string.Cancel), getString(R.string.other_city),
                -10
            )
        }

    }

    override fun onTripClick(rideId: Long) {
        // REORDER_TO_FRONT reuses a TripActivity already in the task instead of stacking a new
        // one.
        tripLauncher?.launch(Intent(this@MainActivityV2, TripActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            putExtra("ride_id", rideId)
            putExtra("collapse_bottom_sheet", true)
        })

    }

    override fun onTripChecked(rideId: Long, isChecked: Boolean) {

        selectOrderTab()

    }

    override fun openTripActivity(args: Bundle?) {
        tripLauncher?.launch(Intent(this@MainActivityV2, TripActivity::class.java).apply {
            args?.let { putExtras(it) }
        })
    }

    private fun onTripResult(result: ActivityResult) {

        // Result codes 200 and 201 mean a new order should be built from the returned trip. Any
        // other result just returns to the trips tab.
        if (result.resultCode != 200 && result.resultCode != 201) {
            selectTripsTab()
        } else {
            result.data?.let { data ->
                val rideId = data.getLongExtra("ride_id", -1L)
                // A missing ride_id (-1) does nothing. Otherwise the order is rebuilt on Main with
                // the returned services, comment, other phone and delivery info, and the order tab
                // is selected when the job completes. The second argument is true only for code
                // 200.
                if (rideId != -1L) {
                    launch(Dispatchers.Main) {
                        mainPresenter.createOrderFromTrip(
                            rideId,
                            result.resultCode == 200,
                            result.data?.getParcelableArrayListExtra<Option>("ride_services"),
                            result.data?.getStringExtra("ride_comment"),
                            result.data?.getStringExtra("ride_other_phone"),
                            result.data?.getParcelableExtra<DeliveryInfo>("ride_delivery_info")
                        )
                    }.invokeOnCompletion {
                        selectOrderTab()
                    }
                }
            }
        }

    }

    override fun onItemSelected(id: Int) {

        val intent = Intent()
        // Picks the editor by the id of the tapped button. The "is_tempalte_new" key is used
        // exactly as spelled.
        when (id) {
            R.id.fab_add_trip -> {
                intent.setClass(this, AddOrEditTemplateActivity::class.java)
            }
            R.id.fab_add_address -> {
                intent.setClass(this, AddAddressActivity::class.java)
            }
        }
        intent.putExtra("is_tempalte_new", true)
        startActivity(intent)

    }

    override fun onBackRequested() {

        if (isActive()) {
            val navController = Navigation.findNavController(this, R.id.fragment_container)
            // Going back from the web view lands on the menu destination, the same target used by
            // closeWebView.
            navController.navigate(menuNavId)
        }

    }

    override fun closeWebView(resultCode: Int?, data: Intent?) {

        // An optional "message" extra from the web view is shown as a snackbar before returning to
        // the menu.
        data?.getStringExtra("message")?.let { message ->
            showSnackbar(message)
        }

        if (isActive()) {
            val navController = Navigation.findNavController(this, R.id.fragment_container)
            navController.navigate(menuNavId)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        navHostFragment?.let { fragment ->
            val childFragmentManager = fragment.childFragmentManager
            // Results are forwarded to every child of the nav host, so fragments under it receive
            // onActivityResult too.
            childFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
        }

        // Request 300 with result 1 shows the retry snackbar only when the presenter says the
        // order can still be submitted.
        if (requestCode == 300 && resultCode == 1 && mainPresenter.canSubmit()) {
            showRetryError()
        }

    }

    override fun onItemRemoved(position: Int) {
        selectOrderTab()
    }

    override fun onItemMoved(toID: Int, position: Int) {
        val intent = Intent()
        // Position 0 opens the template editor and positions 1 and 2 open the address editor, each
        // given the item's id as "template_id".
        when (position) {
            0 -> intent.setClass(this, AddOrEditTemplateActivity::class.java)
            1, 2 -> intent.setClass(this, AddAddressActivity::class.java)
        }
        intent.putExtra("template_id", toID)
        startActivity(intent)
    }

    override fun onStart() {

        super.onStart()

        // The extra is removed before restarting, so the new task does not restart again.
        // makeRestartActivityTask builds an intent that clears the task and relaunches this
        // component.
        if (CommonUtils.isTrue(intent?.getBooleanExtra("restart_activity", false))) {
            intent?.removeExtra("restart_activity")
            try {
                startActivity(Intent.makeRestartActivityTask(intent?.component))
            } catch (th: Throwable) {
            }
        } else {
            mainActivityAnalytics.trackUserInfo(
                this,
                authPresenter.user,
                authPresenter.startupResponse?.phoneId ?: 0L,
                authPresenter.startupResponse?.isTestGroup
            )

            // Posted, so it runs after the current frame rather than during onStart.
            binding.bottomNavigation.post {
                // Warms up WebView, then applies the app's locale to the resources again
                try {
                    WebView(this).destroy()
                    LanguageHandler.getInstance().updateResources(resources)
                } catch (th: Throwable) {
                }
            }
            if (authPresenter.startupResponse != null) {
                hideProgressBar()
            }

            // extraCheckCityIfNeeded is read once and removed, so later starts pass false to
            // updateCity.
            val selectCity = getIntent().getBooleanExtra("extraCheckCityIfNeeded", false)
            getIntent().removeExtra("extraCheckCityIfNeeded")
            mainPresenter.updateCity(selectCity)
            mainPresenter.dismissDialogs()
            // Deep links are handled on every start; handleDeepLink clears the data afterwards, so
            // each link runs once.
            handleDeepLink()
            mainPresenter.onNewIntent(getIntent())

        }

    }

    override fun onNewIntent(intent: Intent) {

        super.onNewIntent(intent)

        // setIntent comes first because handleDeepLink and getRideId read getIntent().
        setIntent(intent)
        handleDeepLink()

        getRideId()?.takeIf { it.isNotEmpty() }?.let { rideId ->
            try {
                mainPresenter.selectTariff(rideId.toLong())
            } catch (th: Throwable) {
            }
        }

        mainPresenter.onNewIntent(intent)

    }

    override fun attachToHost() {
        super.attachToHost()
        // MainModule gets this activity twice. inject then fills mainPresenter and
        // mainActivityAnalytics, which onCreate already uses.
        mainComponent = hostConnection?.createMainInjector(MainModule(this, this))
        mainComponent?.inject(this)
    }

    override fun reload() {
        super.reload()
        mainPresenter.requestLocation(this)
    }

    override fun closeApp() {
        // Finishes this activity and every activity below it in the task with the same affinity.
        androidx.core.app.ActivityCompat.finishAffinity(this)
    }

    override fun setSelectedIndex(selectedId: Int) {

        mainActivityAnalytics.trackMenuItem(selectedId)

        when (selectedId) {
            // Preferences go through settingsLauncher, so a restart request in the result can
            // recreate this screen.
            R.id.preferences -> settingsLauncher?.launch(Intent(this@MainActivityV2, PreferencesActivity::class.java))
            R.id.about -> {
                val intent = IntentUtils.createIntent(this, AboutActivity::class.java)
                startActivity(intent)
            }
            R.id.feedback -> {
                val intent = IntentUtils.createIntent(this, FeedBackActivity::class.java)
                startActivity(intent)
            }
            R.id.notifications -> {
                val intent = IntentUtils.createIntent(this, NotificationsActivity::class.java)
                startActivity(intent)
            }
            R.id.non_cash -> {
                startActivity(PaymentAccountActivity.newIntent(this@MainActivityV2))
            }
            R.id.promocode -> {
                navigateToPremiumUri(null)
            }
            R.id.shared_inter -> dorteNexLauncher?.launch(Intent(this@MainActivityV2, DorteNexActivity::class.java))
            // The share text is the remote string if available, then the settings share message,
            // then the local share_string. Nothing is shared if the remote lookup returns null.
            R.id.share -> launch {
                val remoteStringSource = remoteStringManager
                val shareString = remoteStringSource.getString(
                    StringNameMapper.nameOf(R.string.share_string),
                    mNewLocalDataSource.getSettings()?.shareMessage ?: getString(R.string.share_string)
                )
                shareString?.let {
                    IntentUtils.share(this@MainActivityV2, it, getString(R.string.app_name_long))
                }
            }
            R.id.exit -> {
                // Tracking is stopped before finishing and killing the process, so the service is
                // told to stop before the process dies.
                TrackingService.stop(applicationContext)
                finish()
                Process.killProcess(Process.myPid())
            }
        }
    }

    override fun hideLinks() {
        mainActivityAnalytics.trackPhoneClick()
        val intent = IntentUtils.createIntent(this, ProfileActivity::class.java)
        startActivity(intent)
    }

    override fun onBackPressed() {

        // Throws if fragment_container holds no fragment, and [0] throws if the host has no child
        // fragments yet.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        val navFragment = navHostFragment.childFragmentManager.fragments[0]

        // A fragment implementing ReadyCheck can cancel back by returning false from isAvailable;
        // any other fragment allows back.
        val goBack: Boolean = (navFragment as? ReadyCheck)?.isAvailable() ?: true
        if (!goBack) {
            return
        }

        // Back from any other tab first returns to the order tab.
        if (binding.bottomNavigation.getSelectedItemId() != orderNavId) {
            selectOrderTab()
        } else {

            val navController = Navigation.findNavController(this, R.id.fragment_container)
            // On the order tab, the order service screen goes back to navigation_order_new. With
            // no pending order, normal back closes the screen. Otherwise a confirmation dialog
            // with code -13 asks first, and onButtonDismissed finishes on that code.
            if (navFragment is OrderServiceFragment) {
                navController.navigate(R.id.navigation_order_new)
            } else if (!mainPresenter.hasPendingOrder()) {
                mainActivityAnalytics.trackMainBack()
                super.onBackPressed()
            } else {
                mainActivityAnalytics.trackCloseMenu()
                showDialogWithResIds(
                    this, 0, R.string.filled_addresses_dialog_message, true,
                    R.string.Yes, R.string.No, 0, -13
                )
            }

        }

    }

    override fun onSaveInstanceState(outState: Bundle) {

        // onPostCreate reads this id back to restore the selected tab after recreation.
        outState.putInt("extraSelectedItemId", binding.bottomNavigation.getSelectedItemId())

        super.onSaveInstanceState(outState)

    }

}
