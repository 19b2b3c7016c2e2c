/*
 * Renders the side menu: a resizable header with the profile or a sign-in prompt, fixed rows with
 * count badges, server-supplied link rows, a one-item notification strip, and either a wallet card
 * or a wallet registration banner. Data flows one way: initViews subscribes to MenuViewModel
 * LiveData, each observer re-binds one piece of the layout, and clicks go back to the view model,
 * the analytics tracker and the host activity cast to LinkListView. onCreateView must assign
 * binding before initViews and setViewListeners run. Result launchers live from onAttach to
 * onDetach, and the picture-cache listener is added on start and removed on stop.
 */
package com.priravik.priravik.feature.main.menu

import analytics.events.MenuTracker
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import app.birthday.BaseFragment
import colors.ColorTools
import com.google.android.material.snackbar.Snackbar
import com.priravik.base.R
import com.priravik.priravik.extensions.runOnLifecycleEvent
import com.priravik.priravik.feature.calsavo.CreateCalsavoWalletActivity
import com.priravik.priravik.feature.main.MainActivityV2
import com.priravik.priravik.feature.onboarding.OnboardingActivity
import com.priravik.priravik.struct.DialogButton
import com.priravik.priravik.struct.LinkItem
import com.priravik.priravik.struct.OnboardingConfig
import com.priravik.priravik.struct.PushMessage
import com.priravik.priravik.struct.calsavo.CalsavoAccount
import com.priravik.priravik.struct.login.HeaderNotification
import com.priravik.priravik.ui.behavior.MenuHeaderBehavior
import com.priravik.priravik.ui.widgets.TextAccentButton.OnSectionClickListener
import com.priravik.tools.StringExtension
import app.main.ReadyCheck
import app.ui.binding.DynamicMenuItemBinding
import app.ui.binding.FragmentMenuBinding
import app.di.MenuFragmentInjector
import app.ui3.FontManager
import app.ui2.AppUtils
import app.ui2.SnackbarFactory
import helpers.dpToPx
import helpers.resolveThemeAttribute
import app.calsavo.ui.CalsavoWalletTopUpMethodFragment
import app.calsavo.ui.CalsavoWalletInfoDialogFragment
import kotlinx.coroutines.launch
import app.model.MenuState
import app.model.OnboardingData
import app.di2.MenuModule
import app.feature.menu.LinkListView
import app.feature.menu.MenuViewModel
import app.notifications.NotificationAdapter
import pictures.PictureListener
import onboarding.ProgressStep
import util.hide
import util.makeInvisible
import util.observeChanges
import util.openWebLink
import util.setPaddingStart
import util.setTopMargin
import util.setVisibility
import util.show
import util.unbox

/**
 * Acts as ReadyCheck, always reporting available, and as PictureListener, so loaded pictures make
 * the view model invalidate wallet data.
 */
class MenuFragment : BaseFragment(), ReadyCheck, PictureListener {

    /**
     * Assigned in onCreateView; any binder or listener that runs before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentMenuBinding
    private val viewModel: MenuViewModel by viewModels()
    /**
     * Kept in the fragment rather than the view, so its currentHeight and initialHeight carry over
     * when the view is recreated.
     */
    private var menuHeaderBehavior: MenuHeaderBehavior? = null

    /**
     * Both launchers stay null until onAttach, and every launch goes through a null-safe call, so
     * a launch before registration does nothing.
     */
    private var onboardingLauncher: ActivityResultLauncher<Intent>? = null
    private var calsavoWalletLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Must be assigned before any fixed row or the call-center row is clicked, because both click
     * paths read it.
     */
    lateinit var menuAnalytics: MenuTracker

    /**
     * The host's nav bar is animated only when the host is MainActivityV2. For authorized users,
     * contentRoot is pushed below the status bar once the root has been laid out.
     */
    private fun setupStatusBarInset() {
        (requireActivity() as? MainActivityV2)?.animateNavBar(false, false)

        if (authPresenter.isAuthorized()) {
            AppUtils.runWhenLaidOut(requireContext(), binding.root) { statusBarHeight ->
                binding.contentRoot.apply {
                    val lp = this.layoutParams as? ViewGroup.MarginLayoutParams
                    // The inset is added to the margin already present, for example an existing 16
                    // px plus a 63 px status bar gives 79 px. A missing MarginLayoutParams counts
                    // as a margin of 0.
                    this.setTopMargin((lp?.topMargin ?: 0) + statusBarHeight)
                }
            }
        }
    }

    /**
     * Creates the behavior once, using the toolbar height, and attaches it to the header. The
     * header height is then restored from the behavior's own state, so a recreated view keeps its
     * previous collapse state.
     */
    private fun setupHeaderBehavior() {
        if (menuHeaderBehavior == null) {
            val context = requireContext()
            menuHeaderBehavior = MenuHeaderBehavior(
                context,
                context.resources.getDimensionPixelSize(R.dimen.toolbar_height),
            )
        }
        (binding.header.layoutParams as CoordinatorLayout.LayoutParams).behavior =
            menuHeaderBehavior

        menuHeaderBehavior?.apply {
            // Fallback order: a positive currentHeight, then a positive initialHeight, then the
            // scroll content's top margin, then minHeight. For example, with both heights 0 and a
            // 240 px margin, the header is 240 px. A margin of 0 is not skipped. minHeight is used
            // only when the scroll content has no MarginLayoutParams.
            val requiredHeight = currentHeight.takeIf { it > 0 }
                ?: initialHeight.takeIf { it > 0 }
                ?: (binding.llScrollContent.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
                ?: minHeight
            binding.header.layoutParams.height = requiredHeight
            binding.header.requestLayout()
        }
    }

    /**
     * The inset and header behavior are set up before the observers because the authorization
     * observer reads menuHeaderBehavior.initialHeight.
     */
    override fun initViews() {
        super.initViews()

        setupStatusBarInset()
        setupHeaderBehavior()

        // The share icon takes the label's text colour.
        binding.ivShare.tintIcon(binding.tvShare.currentTextColor)
        FontManager.applyRegularTo(binding.name, binding.fillProfile)
        FontManager.applyMediumTo(binding.phone)
        FontManager.applyMediumTo(
            binding.tvShare,
            binding.promocodeText,
            binding.about,
            binding.exit,
            binding.callCenterText,
            binding.preferencesText,
            binding.feedbackText,
            binding.notificationsText,
            binding.nonCashText,
            binding.sharedInterText
        )

        viewModel.isLoggedIn.observe(viewLifecycleOwner, ::bindLoadingState)
        // The value captured here is the baseline. If the first emission repeats it, authChanged
        // is false and the header is not reset.
        var oldAuthorizedState: Boolean? = viewModel.isAuthorized.value
        viewModel.isAuthorized.observeChanges(viewLifecycleOwner) { isAuth ->
            val authChanged = oldAuthorizedState != isAuth
            oldAuthorizedState = isAuth
            // When signed out, the header shows placeholder strings and hides the profile
            // controls. bindProfileInfo ignores profile data in this state.
            if (isAuth) {
                binding.goToProfile.show()
            } else {
                binding.name.setText(R.string.auth_for_order)
                binding.phone.setText(R.string.do_auth_caps)
                binding.goToProfile.hide()
                binding.fillProfile.hide()
            }
            // On an authorization change, the header snaps back to initialHeight and the scroll
            // resets to the top. Nothing happens if the behavior is missing or initialHeight is
            // not positive.
            if (authChanged) {
                val requiredHeight = menuHeaderBehavior?.initialHeight ?: 0
                if (requiredHeight > 0) {
                    binding.header.layoutParams.height = requiredHeight
                    binding.header.requestLayout()
                    binding.scrollView.scrollTo(0, 0)
                }
            }
        }
        viewModel.profileInfoLive.observe(viewLifecycleOwner, ::bindProfileInfo)
        viewModel.headerNotificationLive.observe(
            viewLifecycleOwner,
            ::onHeaderNotificationChanged
        )
        // The feedback-visibility flag drives the non-cash row, and the notifications flag drives
        // the promocode row.
        viewModel.isShareIconVisible.observe(viewLifecycleOwner, ::applyShareIconVisibility)
        viewModel.sharedIntercityLive.observe(viewLifecycleOwner, ::applySharedInterVisibility)
        viewModel.isFeedbackVisible.observe(viewLifecycleOwner, ::applyNonCashVisibility)
        viewModel.hasNotificationsLive.observe(viewLifecycleOwner, ::applyPromocodeVisibility)

        viewModel.userSubtitle.observe(viewLifecycleOwner, ::bindCallCenter)

        viewModel.menuLinksLive.observe(viewLifecycleOwner, ::bindLinkItems)

        viewModel.feedbackBadgeLive.observe(viewLifecycleOwner, ::bindFeedbackBadge)
        viewModel.noncashBadgeLive.observe(viewLifecycleOwner, ::bindNonCashBadge)
        viewModel.promocodeBadgeLive.observe(viewLifecycleOwner, ::bindPromocodeBadge)
        viewModel.notificationCountLive.observe(viewLifecycleOwner, ::bindNotificationsBadge)
        viewModel.bonusCountLive.observe(viewLifecycleOwner, ::bindPreferencesBadge)

        // Wallet loading only starts or stops the refresh icon's spin, not the card itself.
        viewModel.calsavoWalletLoadingLive.observe(viewLifecycleOwner, ::bindAuthLoading)
        viewModel.calsavoAccountLive.observe(viewLifecycleOwner, ::bindCalsavoAccount)
        viewModel.walletRegistrationLive.observe(viewLifecycleOwner, ::bindHeaderBanner)

        viewModel.errorMessage.observe(viewLifecycleOwner, ::showErrorMessage)
    }

    private fun showErrorMessage(message: String?) {
        showSnackbar(message, Snackbar.LENGTH_SHORT)
    }

    /**
     * Called only while this fragment is registered with pictureCache, which is between start and
     * stop.
     */
    override fun onPictureLoaded() {
        viewModel.invalidateCalsavoData()
    }

    /**
     * refreshMenu also runs on every ON_START from onCreateView, so one appearance can trigger two
     * refreshes.
     */
    override fun onScreenShown() {
        super.onScreenShown()
        viewModel.refreshMenu()
    }

    /**
     * One listener serves all fixed rows, and onMenuItemClick tells them apart by view id.
     */
    override fun setViewListeners() {
        super.setViewListeners()
        binding.header.setOnClickListener { v -> onHeaderClick(v) }

        val listener = View.OnClickListener { v -> onMenuItemClick(v) }
        binding.preferences.setOnClickListener(listener)
        binding.feedback.setOnClickListener(listener)
        binding.notifications.setOnClickListener(listener)
        binding.nonCash.setOnClickListener(listener)
        binding.promocode.setOnClickListener(listener)
        binding.sharedInter.setOnClickListener(listener)
        binding.share.setOnClickListener(listener)
        binding.about.setOnClickListener(listener)
        binding.exit.setOnClickListener(listener)

    }

    /**
     * This is a hard cast: a host that is not a LinkListView, or a detached fragment, throws here
     * instead of skipping.
     */
    private fun onHeaderClick(view: View?) {
        if (!viewModel.isAuthorized.value.unbox()) {
            (activity as LinkListView).showMessage("menu")
        } else {
            (activity as LinkListView).hideLinks()
        }
    }

    /**
     * Order is analytics, then view model, then host selection. Only the host step is skipped when
     * the activity is not a LinkListView.
     */
    private fun onMenuItemClick(view: View?) {
        if (view != null) {
            menuAnalytics.onMenuItemClick(view.id)
            viewModel.onMenuItemClicked(view.id)
            (requireActivity() as? LinkListView)?.setSelectedIndex(view.id)
        }
    }

    /**
     * Holds the injector created for this fragment, and stays null if the base class has no
     * component.
     */
    private var configSubscription: MenuFragmentInjector? = null

    override fun injectDependencies() {
        super.injectDependencies()
        // With a null component, neither the injector nor inject runs, and lateinit members stay
        // unset.
        configSubscription = component?.createMenuInjector(MenuModule())
        configSubscription?.inject(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Launchers must be registered before the fragment is created, which is why this is in
        // onAttach. The onboarding launcher's result goes to onCalsavoWalletResult.
        onboardingLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::onCalsavoWalletResult
        )
        // Wallet-creation results go here, whether creation was started from the banner or after
        // onboarding.
        calsavoWalletLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ::onWalletInfoResult
        )
    }

    /**
     * Inflates a fresh binding on each call, then binds observers and listeners to it. The
     * ON_START and ON_STOP blocks add and remove this fragment as a picture listener, and ON_START
     * also refreshes the menu.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentMenuBinding.inflate(inflater, container, false)
        initViews()
        setViewListeners()

        runOnLifecycleEvent(Lifecycle.Event.ON_START) {
            pictureCache.addListener(this)
            viewModel.refreshMenu()
        }
        runOnLifecycleEvent(Lifecycle.Event.ON_STOP) {
            pictureCache.removeListener(this)
        }

        return binding.root
    }

    /**
     * Releases both launchers; the next onAttach registers new ones.
     */
    override fun onDetach() {
        super.onDetach()
        onboardingLauncher?.unregister()
        calsavoWalletLauncher?.unregister()
    }

    /**
     * Snackbars are anchored at the call-center view. The base implementation is used only when
     * the factory returns null.
     */
    override fun createSnackbar(message: String?, duration: Int): Snackbar? {
        val snackbar = SnackbarFactory.show(binding.callCenter, message, duration)
        return snackbar ?: super.createSnackbar(message, duration)
    }

    /**
     * Always reports ready, so ReadyCheck callers never wait on this fragment.
     */
    override fun isAvailable(): Boolean {
        return true
    }

    /**
     * With withWrapper and an anchor, the badge goes into a 24 dp FrameLayout placed right after
     * the anchor inside container, which must then be a ConstraintLayout. Without them, the badge
     * is drawn straight into container. A null count removes the badge and hides its holder: the
     * wrapper for fixed rows, or the given container for dynamic rows.
     */
    private fun updateBadge(
        container: ViewGroup,
        anchorView: View? = null,
        withWrapper: Boolean = true,
        count: Int? = null
    ) {
        var container = container
        // Places the badge in its own container right after the anchor view
        if (withWrapper && anchorView != null) {
            // findViewWithTag searches the row and its children, so repeated badge updates reuse
            // the one wrapper created on the first call.
            var wrapContainer = container.findViewWithTag<View?>("badge")
            if (wrapContainer == null) {
                wrapContainer = FrameLayout(requireContext())
                wrapContainer.setTag("badge")
                // A generated id is needed because ConstraintSet links views only by id.
                wrapContainer.setId(ViewCompat.generateViewId())
                wrapContainer.setPadding(0, 0, 0, 0)

                val size = requireContext().dpToPx(24)
                val sizeMin = requireContext().dpToPx(24)
                val lp = ConstraintLayout.LayoutParams(size, sizeMin).apply {
                    this.startToEnd = anchorView.id
                    this.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    this.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    this.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    this.marginStart = requireContext().dpToPx(8)
                }
                wrapContainer.layoutParams = lp

                container.addView(wrapContainer)

                // The row's constraints are cloned and the anchor's end is re-linked to the
                // wrapper's start, so the anchor and the badge sit side by side instead of
                // overlapping.
                val constrainSet = ConstraintSet()
                val cl = container as ConstraintLayout
                constrainSet.clone(cl)
                constrainSet.clear(anchorView.id, ConstraintSet.END)
                constrainSet.connect(
                    anchorView.id,
                    ConstraintSet.END,
                    wrapContainer.id,
                    ConstraintSet.START
                )
                constrainSet.applyTo(cl)
            }
            container = wrapContainer as ViewGroup
        }

        if (count != null) {
            // Counts above 9 are shortened, zero or less shows only a dot
            val badgeText = if (count in 1..9) {
                count.toString()
            } else if (count > 9) {
                "9+"
            } else {
                ""
            }
            // For example, a count of 3 shows "3", 12 shows "9+", and 0 or -4 shows an empty text.
            AppUtils.showBadge(
                requireContext(),
                R.drawable.badge_bottom_nav_bg,
                container,
                badgeText
            ) { param: ViewGroup.LayoutParams? ->
                param?.let {
                    // A positive count keeps the width and height that showBadge proposes. Zero or
                    // less shrinks the badge to an 8 dp by 8 dp centred dot.
                    val width =
                        if (count > 0) param.width else requireContext().dpToPx(8)
                    val height =
                        if (count > 0) param.height else requireContext().dpToPx(8)
                    FrameLayout.LayoutParams(width, height).apply {
                        gravity = Gravity.CENTER
                        setMargins(0, 0, 0, 0)
                    }
                }
            }

            container.show()
        } else {
            AppUtils.hideBadge(container)
            container.hide()
        }
    }

    /**
     * Clears and rebuilds every row on each emission, so repeated updates never duplicate rows. A
     * null or empty list hides the whole block.
     */
    private fun renderDynamicItems(items: List<LinkItem>?, badgeState: MenuState?) {
        if (items.isNullOrEmpty()) {
            binding.dynamicItems.hide()
            return
        }
        binding.dynamicItems.show()
        binding.dynamicItems.removeAllViews()

        val inflater = LayoutInflater.from(getContext())
        for (item in items) {
            val dynamicItem = DynamicMenuItemBinding.inflate(
                inflater,
                binding.dynamicItems,
                false
            )

            dynamicItem.customUrlText.text = item.customUrlTitle
            FontManager.applyMediumTo(dynamicItem.customUrlText)
            // Links that open outside the app get a tinted open-in-new icon.
            if (!item.isInside) {
                dynamicItem.openInNewIcon.show()
                dynamicItem.openInNewIcon.tintIcon(dynamicItem.customUrlText.currentTextColor)
            } else {
                dynamicItem.openInNewIcon.hide()
            }

            // The badge state is the first entry whose type matches the item. A matching state
            // with a null count hides that item's badge container. A non-null count hides the
            // open-in-new icon, so the badge takes its place.
            val itemsState = badgeState?.itemsStates?.firstOrNull { it.type == item.type }
            if (itemsState != null) {
                updateBadge(dynamicItem.badgeContainer, null, false, itemsState.count)
                if (itemsState.count != null) {
                    dynamicItem.openInNewIcon.hide()
                }
            }

            dynamicItem.root.setOnClickListener {
                onLinkItemClick(item)
            }
            binding.dynamicItems.addView(dynamicItem.root)
        }
    }

    /**
     * The link opens through the host, which must be a LinkListView. The analytics event is sent
     * only when the item has a type.
     */
    private fun onLinkItemClick(item: LinkItem) {
        (activity as LinkListView).showLink(item)
        item.type?.let {
            viewModel.sendEventOpenMenuItem(it)
        }
    }

    /**
     * Receivers that are not ImageViews are ignored. SRC_IN keeps the icon's shape but replaces
     * its colour with the given colour at alpha 77.
     */
    private fun View?.tintIcon(color: Int) {
        val iv = this as? ImageView
        iv?.setColorFilter(ColorTools.withAlpha(color, 77), PorterDuff.Mode.SRC_IN)
    }

    /**
     * first is shown as the phone line and second as the name. An empty name shows the
     * fill-profile prompt instead.
     */
    private fun bindProfileInfo(profileInfo: Pair<String, String>) {
        if (viewModel.isAuthorized.value.unbox()) {
            binding.phone.text = profileInfo.first
            if (profileInfo.second.isNotEmpty()) {
                binding.name.text = profileInfo.second
                binding.name.show()
                binding.fillProfile.hide()
            } else {
                binding.name.hide()
                binding.fillProfile.show()
                binding.fillProfile.setText(R.string.fill_profile)
            }
        }
    }

    private fun onHeaderNotificationChanged(headerNotification: HeaderNotification?) {
        showHeaderNotification(headerNotification)
    }

    private fun applyShareIconVisibility(visible: Boolean?) {
        binding.ivShare.setVisibility(visible == true)
    }

    private fun applySharedInterVisibility(visible: Boolean?) {
        binding.sharedInter.setVisibility(visible == true)
    }

    private fun applyNonCashVisibility(visible: Boolean?) {
        binding.nonCash.setVisibility(visible == true)
    }

    private fun applyPromocodeVisibility(visible: Boolean?) {
        binding.promocode.setVisibility(visible == true)
    }

    /**
     * Hides the strip when either the header notification or its push message is null. Otherwise
     * it builds a new horizontal list and adapter over that single message each time.
     */
    private fun showHeaderNotification(notification: HeaderNotification?) {
        if (notification == null) {
            binding.rvNotifications.hide()
            return
        }

        val pushMessage = notification.notification
        if (pushMessage == null) {
            binding.rvNotifications.hide()
            return
        }

        binding.rvNotifications.show()
        binding.rvNotifications.layoutManager = LinearLayoutManager(
            getContext(),
            RecyclerView.HORIZONTAL,
            false
        )
        val items: MutableList<PushMessage> = mutableListOf(pushMessage)
        val adapter = NotificationAdapter(
            requireContext(), pictureCache, items, object : NotificationAdapter.NotificationListener {
                override fun onItemSelected(message: PushMessage?) {
                }

                override fun onItemShown(message: PushMessage?) {
                }

                // The notification's URL has placeholders resolved first; a null result does
                // nothing. A link that cannot be opened shows the generic error.
                override fun onCloseRequested() {
                    val url =
                        viewModel.resolveUrlPlaceholders(requireContext(), notification.url) ?: return
                    if (!requireContext().openWebLink(url, true)) {
                        onGenericError()
                    }
                }

                override fun onItemButtonClicked(message: PushMessage?, button: DialogButton?) {
                    // A null or empty button URL is ignored.
                    val url = button?.url?.takeIf { it.isNotEmpty() } ?: return

                    if (!requireContext().openWebLink(url, true)) {
                        onGenericError()
                    }
                }

                override fun onAllDismissed() {
                    // The adapter is read again when the coroutine runs, and nothing happens if
                    // the fragment is no longer active or no adapter is set.
                    launch {
                        if (isActive()) {
                            val adapter = binding.rvNotifications.adapter ?: return@launch
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            })
        adapter.setDisplayOptions(false, false, false)
        binding.rvNotifications.adapter = adapter
    }

    /**
     * An empty subtitle hides the row. The click listener is replaced on every emission, so a tap
     * always dials the latest subtitle.
     */
    private fun bindCallCenter(subtitle: String) {
        binding.callCenter.setVisibility(subtitle.isNotEmpty())
        binding.callCenter.setOnClickListener { v -> onCallCenterClick(subtitle, v) }
    }

    private fun bindFeedbackBadge(badge: Int?) {
        // Each fixed row is the badge container and its text view is the anchor.
        updateBadge(binding.feedback, binding.feedbackText, true, badge)
    }

    private fun bindNonCashBadge(badge: Int?) {
        updateBadge(binding.nonCash, binding.nonCashText, true, badge)
    }

    private fun bindLinkItems(data: Pair<List<LinkItem>, MenuState?>?) {
        renderDynamicItems(data?.first, data?.second)
    }

    private fun bindPromocodeBadge(badge: Int?) {
        updateBadge(binding.promocode, binding.promocodeText, true, badge)
    }

    private fun bindNotificationsBadge(badge: Int?) {
        updateBadge(binding.notifications, binding.notificationsText, true, badge)
    }

    private fun bindPreferencesBadge(badge: Int?) {
        updateBadge(binding.preferences, binding.preferencesText, true, badge)
    }

    private fun onCallCenterClick(subtitle: String, view: View) {
        menuAnalytics.onCallMenuClick()

        try {
            val uri = "tel:${subtitle}"
            // ACTION_DIAL opens the dialer with the number filled in, without placing a call. Any
            // throwable, such as a missing dialer, shows the generic error.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse(uri))
            startActivity(intent)
        } catch (e: Throwable) {
            onGenericError()
        }
    }

    private fun onGenericError() {
        showSnackbar(getString(R.string.ProgramErrorMsg), Snackbar.LENGTH_SHORT)
    }

    private fun setLoadingIndicator(refreshing: Boolean) {
        val refreshButton = binding.calsavoWallet.refreshIcon
        // The button is disabled while refreshing, which the refresh click handler checks. The old
        // animation is cleared on every call, so passing false stops the spin.
        refreshButton.setEnabled(!refreshing)
        refreshButton.clearAnimation()

        if (refreshing) {
            val rotateAnimation =
                AnimationUtils.loadAnimation(requireContext(), R.anim.rotate)
            refreshButton.startAnimation(rotateAnimation)
        }
    }

    private fun bindAuthLoading(visible: Boolean) {
        setLoadingIndicator(visible)
    }

    private fun bindCalsavoAccount(data: CalsavoAccount?) {
        if (data != null) {
            showCalsavoAccount(data)
        } else {
            hideCalsavoAccount()
        }
    }

    /**
     * True hides the header and scroll content behind the progress bar; false reverses that.
     */
    private fun bindLoadingState(isLoading: Boolean) {
        if (isLoading) {
            binding.header.hide()
            binding.scrollView.hide()

            binding.loader.progressBar.show()
        } else {
            binding.header.show()
            binding.scrollView.show()

            binding.loader.progressBar.hide(requireActivity())
        }
    }

    private fun bindHeaderBanner(data: OnboardingData?) {
        if (data != null) {
            showHeaderBanner(data)
        } else {
            hideHeaderBanner()
        }
    }

    private fun showHeaderBanner(data: OnboardingData) {
        // beginDelayedTransition animates the layout change from showing the banner.
        TransitionManager.beginDelayedTransition(binding.llScrollContent)
        binding.calsavoRegistration.root.show()
        FontManager.applyRegularTo(binding.calsavoRegistration.calsavoText)

        // If the picture is not cached yet, the current background stays in place.
        val bitmap: Bitmap? = pictureCache.getOrDownloadPicture(data.imageUrl)
        if (bitmap != null) {
            binding.calsavoRegistration.backgroundImage.setImageBitmap(bitmap)
        }
        binding.calsavoRegistration.calsavoText.text = StringExtension.fromHtml(data.description)
        binding.calsavoRegistration.root.setOnClickListener {
            // The coroutine asks the view model whether WALLET_NEED_CONNECT onboarding exists. If
            // it does, onboarding is launched and its result goes to onCalsavoWalletResult;
            // otherwise wallet creation starts directly. A null intent launches nothing.
            launch {
                if (viewModel.hasOnboarding("WALLET_NEED_CONNECT")) {
                    OnboardingActivity.createIntent(
                        requireContext(),
                        "WALLET_NEED_CONNECT",
                        OnboardingConfig(true)
                    )?.let { onboardingLauncher?.launch(it) }
                } else {
                    CreateCalsavoWalletActivity.createIntent(requireContext())
                        ?.let { calsavoWalletLauncher?.launch(it) }
                }
            }
        }
    }

    private fun hideHeaderBanner() {
        TransitionManager.beginDelayedTransition(binding.llScrollContent)

        binding.calsavoRegistration.root.hide()
    }

    private fun showCalsavoAccount(data: CalsavoAccount?) {
        TransitionManager.beginDelayedTransition(binding.llScrollContent)
        binding.calsavoWallet.root.show()

        FontManager.applyRegularTo(
            binding.calsavoWallet.calsavoLabelText,
            binding.calsavoWallet.balanceText,
            binding.calsavoWallet.walletLockedText,
            binding.calsavoWallet.contactSupportButton
        )

        binding.calsavoWallet.balanceText.text = StringExtension.fromHtml(data?.saldo)
        binding.calsavoWallet.calsavoLabelText.text = StringExtension.fromHtml(data?.accountVersionText)

        // An active account shows the balance in the primary colour with 32 dp start padding, the
        // refresh icon and the top-up button. An inactive one uses the secondary colour and no
        // padding, keeps the refresh icon invisible, shows the support button, and shows the lock
        // icon and text only when a status text exists.
        if (data?.isActive.unbox()) {
            binding.calsavoWallet.balanceText.setTextColor(
                requireContext().resolveThemeAttribute(R.attr.DarkPrimaryTextColor)
            )
            binding.calsavoWallet.balanceText.setPaddingStart(
                requireContext().dpToPx(32)
            )

            binding.calsavoWallet.refreshIcon.show()
            binding.calsavoWallet.walletLockedIcon.hide()
            binding.calsavoWallet.walletLockedText.hide()
            binding.calsavoWallet.contactSupportButton.hide()

            binding.calsavoWallet.topUpButton.show()
        } else {
            binding.calsavoWallet.balanceText.setTextColor(
                requireContext().resolveThemeAttribute(R.attr.DarkSecondaryTextColor)
            )
            binding.calsavoWallet.balanceText.setPaddingStart(requireContext().dpToPx(0))

            binding.calsavoWallet.refreshIcon.makeInvisible()
            if (data?.accountStatusText.isNullOrEmpty()) {
                binding.calsavoWallet.walletLockedIcon.hide()
                binding.calsavoWallet.walletLockedText.hide()
            } else {
                binding.calsavoWallet.walletLockedIcon.show()
                binding.calsavoWallet.walletLockedText.show()
                binding.calsavoWallet.walletLockedText.text =
                    StringExtension.fromHtml(data?.accountStatusText)
            }
            binding.calsavoWallet.contactSupportButton.show()

            binding.calsavoWallet.topUpButton.hide()
        }
        binding.calsavoWallet.refreshIcon.setOnClickListener {
            // Taps are ignored while a refresh is running. The spinner starts at once, before the
            // view model responds.
            if (!binding.calsavoWallet.refreshIcon.isEnabled) {
                return@setOnClickListener
            }

            setLoadingIndicator(true)
            viewModel.updateCalsavoWallet(true, 1000L)
        }

        binding.calsavoWallet.infoIcon.apply {
            // Without an account id, the info icon is made invisible rather than hidden.
            if (data?.id.isNullOrEmpty()) makeInvisible() else show()
        }
        binding.calsavoWallet.infoIcon.setOnClickListener {
            val bottomSheet = CalsavoWalletInfoDialogFragment.newInstance(data?.id)
            parentFragmentManager.beginTransaction().run {
                add(bottomSheet, "calsavo_wallet_info")
                commit()
            }
        }

        binding.calsavoWallet.topUpButton.setCallbacks(object : OnSectionClickListener {
            override fun onSectionClick(section: Int) {
                parentFragmentManager.beginTransaction().run {
                    add(CalsavoWalletTopUpMethodFragment.newInstance(data?.id), "calsavo_top_up")
                    commit()
                }
            }
        })

        // Routes through the feedback row's click, so the feedback id follows the same analytics
        // and view-model path.
        binding.calsavoWallet.contactSupportButton.setOnClickListener {
            binding.feedback.performClick()
        }
    }

    private fun hideCalsavoAccount() {
        TransitionManager.beginDelayedTransition(binding.llScrollContent)
        binding.calsavoWallet.root.hide()
    }

    private fun onCalsavoWalletResult(result: ActivityResult) {
        // Only the LargeStep and SmallStep result codes continue into wallet creation, through the
        // wallet launcher.
        when (result.resultCode) {
            ProgressStep.LargeStep.value,
            ProgressStep.SmallStep.value -> {
                CreateCalsavoWalletActivity.createIntent(requireContext())
                    ?.let { calsavoWalletLauncher?.launch(it) }
            }
            // in other cases do nothing
        }
    }

    private fun onWalletInfoResult(result: ActivityResult) {
        result.resultCode
    }
}
