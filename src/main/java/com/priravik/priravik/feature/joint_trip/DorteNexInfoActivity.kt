/*
 * Shows one trip on a map, with a draggable bottom sheet of trip details, a footer booking button,
 * and contact, chat, cancel, share and feedback actions. The injected presenter drives the screen
 * through the DorteNexFormView callbacks. It is attached at the end of onCreate, reports loaded
 * data through onInfoLoaded, and asks for a full rebind through updateInfo, which reads every
 * value back from it. updateInfo builds the map lazily, redraws routes only when their coordinates
 * change, and posts a peek-height recalculation after layout. BottomSheetCallback ties the sheet
 * position to the map controls and the footer. Together with userInteracted, focusPos and its own
 * autoFocus flag, it decides whether the map may refocus by itself.
 */
package com.priravik.priravik.feature.joint_trip

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.NinePatchDrawable
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import feature.core.BaseMapActivity
import feature.core.Presenter
import com.carto.core.MapPos
import com.carto.ui.MapView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.priravik.base.R
import com.priravik.priravik.feature.chat.ChatActivity
import com.priravik.priravik.feature.onboarding.OnboardingActivity
import com.priravik.priravik.feature.photo.ViewPhotoActivity
import com.priravik.priravik.feature.ticket.TicketActivity
import com.priravik.priravik.struct.FormField
import com.priravik.priravik.struct.DorteNexInfo
import com.priravik.priravik.struct.KeyValue
import com.priravik.priravik.struct.status.CallContactResponse
import com.priravik.priravik.struct.status.CallMethodResponse
import com.priravik.priravik.ui.widgets.ExtendedMapView
import com.priravik.priravik.ui.widgets.RatingView
import com.priravik.priravik.ui.widgets.TextAccentButton
import com.priravik.tools.StringExtension
import app.di.DorteNexInfoActivityInjector
import app.call.CallMethodsFragment
import androidx.lifecycle.Lifecycle
import app.ui.binding.DorteNexInfoBinding
import app.birthday.FioDialog
import app.birthday.FreeSeatsDialog
import app.birthday.AlertDialogFragment
import app.wear.ViewUtils
import app.ui3.FontManager
import javax.inject.Inject
import dortenex.DorteNexAnalytics
import app.dortenex.DorteNexFormView
import app.dortenex.TripStatusView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listeners.DebouncedClickListener
import map.MapGraphics
import map.MapUtils
import app.di2.OnboardingModule
import app.tickettypes.TicketTypesBottomSheet
import app.ui2.AppUtils
import app.ui2.ContextUtils
import app.ui2.DialogFactory
import app.ui2.DigitConverter
import app.ui2.LanguageHandler
import app.ui2.SnackbarFactory

class DorteNexInfoActivity : BaseMapActivity(), DorteNexFormView {

    /**
     * Filled by subscription.inject in attachToHost, so it must not be read before that runs. The
     * lifecycle methods also cast it to Presenter<*> to reach its coroutine job.
     */
    @Inject
    lateinit var presenter: TripStatusView

    @Inject
    lateinit var analytics: DorteNexAnalytics

    /**
     * Injector built from hostConnection in attachToHost. If hostConnection is null, this stays
     * null, inject never runs, and the lateinit fields stay unset.
     */
    private var subscription: DorteNexInfoActivityInjector? = null

    private lateinit var binding: DorteNexInfoBinding

    /**
     * Created lazily by createMap on the first refreshMap. A null value here is what tells
     * refreshMap that the map still has to be built.
     */
    private var mapView: MapView? = null
    /**
     * Frame laid over the map while it initialises, carrying the map panel's background.
     * hideMapOverlayAndPost fades it out and removeMapOverlay detaches it.
     */
    private var mapOverlay: View? = null

    /**
     * Set to true by onMapInteraction and never reset in this class. While true, focusOnLocation
     * (unless preserveZoom) and focusMap no longer move the camera on their own.
     */
    private var userInteracted: Boolean = false
    /**
     * Last known focus point. It is written by focusOnLocation, by the location button and by
     * non-Idle map interaction states, and focusMap returns the camera to it.
     */
    private var focusPos: MapPos? = null


    /**
     * Copy of the last drawn track, compared in updateRoutes so that an unchanged track is not
     * redrawn.
     */
    private var trackLocations: MutableList<Location> = ArrayList()
    /**
     * Copy of the last route whose markers were drawn, compared in updateRoutes.
     */
    private var routeLocations: MutableList<Location> = ArrayList()
    /**
     * False until the first processOnStart. The value is passed to presenter.onViewStarted before
     * being set, so the first call receives false and every later call receives true.
     */
    private var started2: Boolean = false
    /**
     * Timeout runnable posted on the progress bar by showLoader. It is removed in both showLoader
     * and hideLoading, so at most one timeout stays pending.
     */
    private var loaderHideTask: Runnable? = null


    /**
     * Last slideOffset reported by onSlide. BottomSheetBehavior gives 0 when collapsed and 1 when
     * expanded. computeSheetTop turns it into a pixel height.
     */
    private var sheetOffset = 0f

    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * Registered with the sheet in onCreate. It also owns the pending map-focus job and the
     * auto-focus flag shared with the map callbacks.
     */
    private var sheetCallback = BottomSheetCallback()


    /**
     * Builds the injector with an OnboardingModule bound to this activity and injects presenter
     * and analytics. Both fields are used from onCreate onward.
     */
    override fun attachToHost() {
        super.attachToHost()
        subscription = hostConnection?.createDorteNexInfoInjector(OnboardingModule(this))
        subscription?.inject(this)
    }

    /**
     * Called by the presenter once trip data is available. It expands the sheet for bookable
     * trips. onStart skips processOnStart while the presenter's job is unfinished, so the start
     * work runs here when the data arrives after the activity has already started.
     */
    override fun onInfoLoaded() {
        analytics.trackOpened(presenter.tripId())
        if (presenter.isBookingAvailable()) {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) processOnStart()
    }

    /**
     * Asks for name, surname and patronymic, seeded from the given form fields. Confirming closes
     * the dialog, shows the loader and hands the three strings to the presenter. Dismissing does
     * nothing.
     */
    override fun showPersonalInfoDialog(name: FormField, surname: FormField, patronymic: FormField) {
        val dialog = FioDialog.newInstance(object : FioDialog.FioCallbacks {
            override fun onFormConfirmed(dialog: DialogInterface?, name: String?, surname: String?, patronymic: String?) {
                dialog?.dismiss()
                showLoader()
                presenter.savePersonalInfo(name, surname, patronymic)
            }

            override fun onDismiss(dialog: DialogInterface?) {}
        }, name, surname, patronymic, getString(R.string.next), getString(R.string.Cancel), null, getString(R.string.SpecifyPersonalInfo), true)

        showFragmentSafely(supportFragmentManager, dialog, dialogTag())
    }

    override fun onSeatsUpdated() {
        analytics.trackSeatsUpdated(presenter.tripId(), presenter.seatsCount())
    }

    /**
     * Offers a seat count with presenter.maxSeats() passed to the dialog. Confirming logs the
     * choice and forwards it to presenter.setSeats. Cancelling only closes the dialog and logs it.
     */
    override fun showSeatsDialog(increased: Int) {
        analytics.trackSeatsDialogShown(presenter.tripId())
        val sb6Dialog = FreeSeatsDialog.newInstance(object : FreeSeatsDialog.SeatsCallbacks {

            override fun onConfirm(dialog: DialogInterface?, seats: Int) {
                dialog?.dismiss()
                analytics.trackSeatsSelected(presenter.tripId(), seats)
                presenter.setSeats(seats)
            }

            override fun onCancel(dialog: DialogInterface?) {
                dialog?.dismiss()
                analytics.trackSeatsDialogClosed(presenter.tripId())
            }

        }, presenter.maxSeats())
        showFragmentSafely(supportFragmentManager, sb6Dialog, dialogTag())
    }

    /**
     * Only toggles whether the call button reacts. updateInfo separately controls whether it is
     * visible.
     */
    override fun setCallDriverEnabled(available: Boolean) {
        binding.fabCall.isEnabled = available
    }

    override fun onRated(rating: Int) {
        analytics.trackRated(presenter.tripId(), rating)
    }

    /**
     * Lets the user pick a ticket type. The chosen KeyValue goes to the presenter together with
     * this activity as context.
     */
    override fun showReasonDialog() {
        val dialog = TicketTypesBottomSheet.newInstance(object : TicketTypesBottomSheet.OnTicketTypeListener {
            override fun onTypeSelected(type: KeyValue) {
                presenter.onReasonSelected(this@DorteNexInfoActivity, type)
            }
        })
        showFragmentSafely(supportFragmentManager, dialog, dialogTag())
    }

    /**
     * Opens the contact-method sheet in "feedback" mode. A chosen contact goes through
     * processContactResponse. Chat opens only when a trip id exists.
     */
    override fun showSupportDialog(dorteNexId: Long?, carClassCategories: List<KeyValue>?) {
        val dialog = CallMethodsFragment.newInstance(dorteNexId, "feedback", object : CallMethodsFragment.CallMethodsFragmentListener {
            override fun onContactMethodSelected(contact: CallContactResponse, emergency: Boolean) {
                processContactResponse(contact, emergency)
            }

            override fun onChatClick() {
                if (dorteNexId != null) {
                    presenter.onContactActionDone()
                    ChatActivity.startChat(this@DorteNexInfoActivity, dorteNexId)
                }
            }

            override fun onFeedbackClick() {
                // A new ticket opens only for the category whose key is "6". If the list is null
                // or has no such entry, the tap does nothing.
                if (carClassCategories != null) {
                    val value = carClassCategories.firstOrNull { it.key == "6" }
                    if (value != null) {
                        TicketActivity.openNewTicket(this@DorteNexInfoActivity, dorteNexId, value, true)
                    }
                }
            }

            // Returning false leaves error handling to the fragment itself.
            override fun handleError(url: String?): Boolean {
                return false
            }
        }, true)
        showFragmentSafely(supportFragmentManager, dialog, dialogTag())
    }

    /**
     * Location updates start only with permission. The listener is registered before the start
     * coroutine is launched, so the first fix reaches onLocationUpdated. The flag update comes
     * after the presenter call so that the call sees whether this is a repeat start.
     */
    private fun processOnStart() {
        if (AppUtils.hasLocationPermission(this)) {
            locationCenter.addListener(this)
            launch { locationCenter.start() }
        }
        presenter.onViewStarted(started2)
        started2 = true
    }

    override fun setProgressVisible(visible: Boolean) {
        ViewUtils.setVisible(binding.mapProgress, visible)
    }

    /**
     * Sizes the collapsed and half-expanded sheet states from the current layout. The peek is the
     * vertical distance from the sheet top to halfStateLineView plus 16dp. For example, a sheet
     * top at y=900 and an anchor at y=1200 at density 2 give 300 + 32 = 332 px.
     */
    private fun adjustSheetPeekHeight() {
        val sheetLocation = IntArray(2)
        val anchorLocation = IntArray(2)
        binding.tripContent.getLocationOnScreen(sheetLocation)
        binding.halfStateLineView.getLocationOnScreen(anchorLocation)
        val peek = Math.abs(anchorLocation[1] - sheetLocation[1]) + ContextUtils.dpToPx(this, 16)
        bottomSheetBehavior?.setPeekHeight(peek, false)
        // Measuring with 0, 0 means MeasureSpec.UNSPECIFIED, which gives the footer's natural
        // height even while it is hidden.
        binding.bFooter.measure(0, 0)
        val stub = binding.tripContent.paddingTop + binding.clInformationPanel.measuredHeight + binding.bFooter.measuredHeight
        // barrierFraction is the top marker's position as a fraction of the root height. The clamp
        // below keeps ratio + barrierFraction under 0.99. For example, barrierFraction = 0.8 and
        // ratio = 0.3 become ratio = 0.19.
        val barrierFraction = binding.toolbarBottomBarrier.y / binding.clRootContainer.height
        // Share of the sheet taken by its fixed top part. For example, padding 72 + panel 400 +
        // footer 128 = 600 px on a 1500 px sheet gives 0.4.
        var ratio = stub.toFloat() / binding.tripContent.measuredHeight
        if (ratio + barrierFraction >= 1 - 0.01f) {
            ratio = 1 - 0.01f - barrierFraction
        }
        // BottomSheetBehavior rejects a halfExpandedRatio outside the open range (0, 1). Zero,
        // negative, infinite or NaN results, such as from a sheet not yet measured, fall back to
        // 0.5.
        val offset = when {
            ratio > 0f && ratio < 1f -> ratio
            else -> 0.5f
        }
        bottomSheetBehavior?.halfExpandedRatio = offset
    }

    /**
     * The footer appears only for bookable trips. Cancelling first drops a running hide animation,
     * and ViewPropertyAnimator does not run withEndAction after a cancel, so a pending hide cannot
     * hide the footer again after this reveal starts.
     */
    private fun animateFooterIn() {
        if (!presenter.isBookingAvailable()) {
            return
        }
        binding.bFooter.animate().cancel()
        // The view is made visible at the start so the 150 ms slide up and fade in can be seen.
        binding.bFooter.animate()?.apply {
            translationY(0f)
            alpha(1f)
            setDuration(150)
            withStartAction { revealFooter(this@DorteNexInfoActivity) }
            start()
        }
    }

    private fun revealFooter(tripInfoActivity: DorteNexInfoActivity) {
        ViewUtils.show(tripInfoActivity.binding.bFooter)
    }

    /**
     * Slides the footer down by its own height while fading it out. The view is hidden only if the
     * animation ends normally, so a reveal that cancels it keeps the footer shown.
     */
    private fun hideFooter() {
        binding.bFooter.animate().cancel()
        binding.bFooter.animate()?.apply {
            translationY(binding.bFooter.height.toFloat())
            alpha(0f)
            setDuration(150)
            withEndAction { hideFooterView(this@DorteNexInfoActivity) }
            start()
        }
    }

    private fun hideFooterView(tripInfoActivity: DorteNexInfoActivity) {
        ViewUtils.hide(tripInfoActivity.binding.bFooter)
    }

    /**
     * Runs only once the map is ready. The controls are lifted by the sheet's height. For example,
     * a 332 px peek at offset 0 gives a translation of -332.
     */
    private fun animateOverlayControls() {
        if (!mapReady) {
            return
        }
        val off = computeSheetTop().times(-1).toFloat()
        val focusedState = trackingEnabled
        if (!focusedState) {
            binding.tvOsmCopyright.root.animate()?.apply {
                translationY(off)
                setDuration(150)
                withStartAction { showLinkedText(this@DorteNexInfoActivity) }
                withEndAction { processTextLinks(this@DorteNexInfoActivity) }
                start()
            }
            trackingEnabled = true
        }
        binding.zoomControls.root.animate()?.apply {
            translationY(off)
            alpha(1f)
            setDuration(150)
            withStartAction { showZoomControls(this@DorteNexInfoActivity) }
            withEndAction { Unit }
            start()
        }
    }

    private fun showLinkedText(tripInfoActivity: DorteNexInfoActivity) {
        val copyrightText = tripInfoActivity.binding.tvOsmCopyright.root
        copyrightText.movementMethod = LinkMovementMethod.getInstance()
        ViewUtils.show(copyrightText)
    }

    private fun processTextLinks(tripInfoActivity: DorteNexInfoActivity) {
        tripInfoActivity.hideOsmCopyright(tripInfoActivity.binding.tvOsmCopyright.root)
    }

    private fun showZoomControls(tripInfoActivity: DorteNexInfoActivity) {
        ViewUtils.show(tripInfoActivity.binding.zoomControls.root)
    }

    private fun hideOverlayControls() {
        binding.tvOsmCopyright.root.animate()?.apply {
            translationY(0f)
            setDuration(150)
            withEndAction { hideTextView(this@DorteNexInfoActivity) }
            start()
        }
        binding.zoomControls.root.animate()?.apply {
            translationY(binding.zoomControls.root.height.toFloat())
            alpha(0f)
            setDuration(150)
            withEndAction { hideZoomControls(this@DorteNexInfoActivity) }
            start()
        }
    }

    private fun hideTextView(tripInfoActivity: DorteNexInfoActivity) {
        ViewUtils.hide(tripInfoActivity.binding.tvOsmCopyright.root)
    }

    private fun hideZoomControls(tripInfoActivity: DorteNexInfoActivity) {
        ViewUtils.hide(tripInfoActivity.binding.zoomControls.root)
    }

    /**
     * Interpolates between the peek height and the full sheet height by sheetOffset. For example,
     * peek 332, sheet height 1500 and offset 0.5 give 332 + 1168 × 0.5 = 916 px. Offset 0 yields
     * the peek and offset 1 the full height. It returns 0 peek when there is no behavior.
     */
    private fun computeSheetTop(): Int {
        val collapsed = bottomSheetBehavior?.peekHeight ?: 0
        val expanded = binding.tripContent.height - collapsed
        return (collapsed + expanded * sheetOffset).toInt()
    }

    /**
     * The bottom padding keeps the last content reachable above the footer, or above a 32dp margin
     * when there is no footer. The sheet's expandedOffset is added because the sheet stops that
     * far below the top. For example, a 120 px footer plus a 128 px offset gives 248 px.
     */
    private fun updateContentPadding() {
        if (presenter.isBookingAvailable()) {
            val footerHeight = binding.bFooter.measuredHeight
            val sheetPeek = bottomSheetBehavior?.expandedOffset ?: 0
            ViewUtils.setPaddingBottom(binding.clScrollContainer, footerHeight + sheetPeek)
        } else {
            val baseOffset = ContextUtils.dpToPx(this, 32)
            val sheetPeek = bottomSheetBehavior?.expandedOffset ?: 0
            ViewUtils.setPaddingBottom(binding.clScrollContainer, baseOffset + sheetPeek)
        }
    }

    /**
     * Full rebind from the presenter, safe to call repeatedly: each block is shown, hidden or
     * refilled from current presenter values. The map is refreshed first, and sheet sizing is
     * posted to the end so it measures the updated content.
     */
    override fun updateInfo() {

        refreshMap()
        val track = presenter.shareLink()
        // The share button and its title appear only when a non-empty share link exists. The click
        // handler reads the link again.
        ViewUtils.setVisible(binding.fabShare, !track.isNullOrEmpty())
        ViewUtils.setVisible(findViewById(R.id.fabShareTitle), !track.isNullOrEmpty())
        ViewUtils.setVisible(binding.cvRatingContainer, presenter.isExtraInfoVisible())

        val dorteNexHint = presenter.tripHint()
        if (!dorteNexHint.isNullOrEmpty()) {
            ViewUtils.show(binding.tvPrice)
            binding.tvPrice.text = dorteNexHint
        } else {
            ViewUtils.gone(binding.tvPrice)
        }

        setSubRoute(presenter.subRouteText())
        setDriverPhoto(presenter.driverPhoto())

        // The presenter's carInfo text fills the rating row, which is removed entirely when it is
        // null.
        val chromedSavedAddress = presenter.carInfo()
        if (chromedSavedAddress != null) {
            binding.tvRatingValue.text = chromedSavedAddress
            ViewUtils.show(binding.llRatingContainer)
        } else {
            ViewUtils.gone(binding.llRatingContainer)
        }

        if (presenter.canContactDriver()) {
            ViewUtils.show(binding.fabCall)
            ViewUtils.show(binding.tvCallTitle)
        } else {
            ViewUtils.gone(binding.fabCall)
            ViewUtils.gone(binding.tvCallTitle)
        }

        if (presenter.isChatAvailable()) {
            ViewUtils.show(binding.fabChatToDriver)
            ViewUtils.show(binding.flChatToDriverContainer)
            ViewUtils.show(binding.tvChatTitle)
            val unreadCount = presenter.unreadMessagesCount()
            // The badge shows the unread count only when it is positive. Otherwise, or when chat
            // is unavailable, it is removed.
            if (unreadCount > 0) {
                AppUtils.showBadge(this, R.drawable.badge_bottom_nav_bg, binding.flChatToDriverContainer, unreadCount.toString())
            } else {
                AppUtils.hideBadge(binding.flChatToDriverContainer)
            }
        } else {
            ViewUtils.gone(binding.fabChatToDriver)
            ViewUtils.gone(binding.flChatToDriverContainer)
            ViewUtils.gone(binding.tvChatTitle)
            AppUtils.hideBadge(binding.flChatToDriverContainer)
        }

        if (presenter.canCancelTrip()) {
            ViewUtils.show(binding.fabCancel)
            ViewUtils.show(binding.tvCancelTitle)
        } else {
            ViewUtils.gone(binding.fabCancel)
            ViewUtils.gone(binding.tvCancelTitle)
        }

        // While the feedback loader is visible, setWaiting owns the button's visibility, so this
        // block leaves it alone.
        if (!ViewUtils.isVisible(binding.fabFeedbackLoader)) {
            if (presenter.isActionAvailable()) {
                ViewUtils.show(binding.fabFeedback)
                ViewUtils.show(binding.tvFeedbackTitle)
            } else {
                ViewUtils.gone(binding.fabFeedback)
                ViewUtils.gone(binding.tvFeedbackTitle)
            }
        }

        val points = presenter.points()
        // Existing rows are reused in order only when their count matches the point count. For
        // example, 3 points over 3 rows are rebound in place, while 4 points over 3 rows clear the
        // list and inflate 4 new rows.
        val rebuild = binding.llRouteInfoContainer.childCount != points.size
        if (rebuild) {
            binding.llRouteInfoContainer.removeAllViews()
        }

        for (index in points.indices) {
            // getOrNull and the null checks let a missing point or a row without the expected
            // views be skipped instead of failing.
            val point = points.getOrNull(index)
            val child = if (rebuild) {
                View.inflate(this, R.layout.simple_route_point_layout, null)
            } else {
                binding.llRouteInfoContainer.getChildAt(index)
            }
            if (child != null) {
                val text = child.findViewById<TextView>(R.id.point_text)
                if (text != null) {
                    text.text = point?.title
                    FontManager.applyMedium(text)
                }
            }
            if (child != null) {
                val image = child.findViewById<ImageView>(R.id.point_icon)
                if (image != null) {
                    // The first point uses the white dot and every later point the yellow one.
                    image.setImageDrawable(ContextCompat.getDrawable(this, if (index == 0) R.drawable.ic_white_dot_12dp else R.drawable.ic_yellow_dot_12dp))
                }
            }
            if (child != null) {
                val nested = child.findViewById<TextView>(R.id.point_comment)
                if (nested != null) {
                    FontManager.applyRegular(nested)
                    nested.text = point?.subtitle
                    val data = nested.text
                    // The comment line is collapsed when the subtitle is null or empty, so it
                    // takes no space.
                    if (data.isNullOrEmpty()) {
                        ViewUtils.gone(nested)
                    } else {
                        ViewUtils.show(nested)
                    }
                }
            }
            if (rebuild) {
                binding.llRouteInfoContainer.addView(child)
            }
        }

        binding.tvTripDate.text = presenter.title()
        binding.tvPriceDescription.text = presenter.subtitle()

        if (presenter.isBookingAvailable()) {
            // The seat count is written in local digits when the current language uses them. A
            // null conversion shows an empty chip.
            binding.chipSeatsCount.text = if (LanguageHandler.usesLocalDigits()) {
                DigitConverter.toLocalDigits(presenter.seatsCount().toString()) ?: ""
            } else {
                presenter.seatsCount().toString()
            }
            // The chip background is the theme's secondary color at alpha 26 of 255, about 10%
            // opacity.
            binding.chipSeatsCount.chipBackgroundColor =
                ColorStateList.valueOf(
                    ColorUtils.setAlphaComponent(
                        ContextUtils.resolveColor(
                            this,
                            R.attr.SecondaryColor
                        ),
                        26
                    )
                )
            ViewUtils.show(binding.chipSeatsCount)
        } else {
            ViewUtils.hide(binding.chipSeatsCount)
        }

        val status = presenter.statusText()
        if (!status.isNullOrEmpty()) {
            binding.tvComment.text = status
            ViewUtils.show(binding.tvComment)
        } else {
            ViewUtils.gone(binding.tvComment)
        }

        if (presenter.isNoteVisible()) ViewUtils.show(binding.vRatingDivider) else ViewUtils.gone(binding.vRatingDivider)

        // The footer is visible only for bookable trips with the sheet expanded or half expanded,
        // matching what onStateChanged does when the sheet moves.
        if (presenter.isBookingAvailable()) {
            if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
                animateFooterIn()
            } else if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                animateFooterIn()
            } else {
                hideFooter()
            }
        } else {
            hideFooter()
        }

        updateContentPadding()
        // Posted so the peek and half-expanded ratio are computed after the new content has been
        // laid out.
        binding.tripContent.post { adjustSheetPeekHeight() }
    }

    override fun close() {
        finish()
    }

    /**
     * Prefers a snackbar from SnackbarFactory and falls back to the base implementation when the
     * factory returns null.
     */
    override fun createSnackbar(message: String, duration: Int): Snackbar {
        val helper = SnackbarFactory
        // The footer covers the bottom of the screen while visible, so the snackbar is shown above it
        val target = if (ViewUtils.isVisible(binding.bFooter)) binding.bFooter else binding.clRootContainer
        val item = helper.show(target, message, duration)
        if (item != null) {
            if (ViewUtils.isVisible(binding.bFooter)) {
                item.setAnchorView(binding.bFooter)
            }
            return item
        }
        return super<BaseMapActivity>.createSnackbar(message, duration)
    }

    override fun showMessage(text: String?) {
        showSnackbar(text)
    }

    override fun setSubRoute(subRoute: CharSequence?) {
        if (!subRoute.isNullOrEmpty()) {
            ViewUtils.show(binding.tvTripStatus)
            binding.tvTripStatus.text = subRoute
        } else {
            ViewUtils.gone(binding.tvTripStatus)
        }
    }

    override fun hideLoading() {
        binding.loader.progressBar.hide(this@DorteNexInfoActivity)
        binding.loader.progressBar.removeCallbacks(loaderHideTask)
    }

    /**
     * Each call replaces any earlier timeout. On timeout the callback runs if one was given.
     * Otherwise the loader hides, because a non-null callback's invoke returns Unit and so skips
     * the elvis branch. With a photo, the animated message change ends the same way. Without a
     * photo and with timeMs <= 0, the loader stays until hideLoading.
     */
    override fun showLoader(message: String?, photo: Bitmap?, timeMs: Long, onTimeoutCallback: (() -> Unit)?) {
        binding.loader.progressBar.removeCallbacks(loaderHideTask)
        loaderHideTask = Runnable {
            onTimeoutCallback?.invoke() ?: hideLoading()
        }
        val progress = binding.loader.progressBar
        progress.show(this@DorteNexInfoActivity, message)
        if (photo != null) {
            binding.loader.progressBar.setMaximBitmap(photo)
            binding.loader.progressBar.changeMessageAnimated(SpannableString(StringExtension.fromHtml(message)), timeMs) {
                onTimeoutCallback?.invoke() ?: hideLoading()
            }
        } else if (timeMs > 0) {
            binding.loader.progressBar.postDelayed(loaderHideTask, timeMs)
        }
    }

    override fun openOnboarding(entryFeatureId: String?) {
        OnboardingActivity.createIntent(this@DorteNexInfoActivity, entryFeatureId)?.let { startActivity(it) }
    }

    /**
     * While waiting, the button is hidden but keeps its space so the loader can stand in for it.
     * updateInfo checks this loader before touching the button.
     */
    override fun setWaiting(isWaitingForStatus: Boolean) {
        if (isWaitingForStatus) {
            ViewUtils.show(binding.fabFeedbackLoader)
            ViewUtils.hide(binding.fabFeedback)
        } else {
            ViewUtils.gone(binding.fabFeedbackLoader)
            ViewUtils.show(binding.fabFeedback)
        }
    }

    /**
     * There are three cases: a photo, a photo still loading, or no photo at all. When a photo
     * arrives while the spinner is showing, the spinner fades over 250 ms. After a 150 ms delay,
     * the photo grows from 40% scale and 8dp lower into place over 250 ms. Without the spinner, it
     * simply appears.
     */
    override fun setDriverPhoto(image: Bitmap?) {
        if (image != null) {
            ViewUtils.show(binding.flDriverPhotoFrame)
            binding.ivDriverPhoto.setColorFilter(0)
            binding.ivDriverPhoto.setImageBitmap(image)
            if (ViewUtils.isVisible(binding.pbPhotoLoader)) {
                binding.pbPhotoLoader.animate().cancel()
                binding.pbPhotoLoader.animate().setDuration(250).alpha(0f).withEndAction { fadeOutIcon(this@DorteNexInfoActivity) }.start()
                binding.ivDriverPhoto.animate().cancel()
                binding.ivDriverPhoto.translationY = ContextUtils.dpToPx(this, 8).toFloat()
                binding.ivDriverPhoto.scaleX = 0.4f
                binding.ivDriverPhoto.scaleY = 0.4f
                binding.ivDriverPhoto.alpha = 0f
                ViewUtils.show(binding.ivDriverPhoto)
                binding.ivDriverPhoto.animate().setStartDelay(150).setDuration(250).alpha(1f).scaleX(1f).scaleY(1f).translationY(0f).start()
            } else {
                ViewUtils.gone(binding.pbPhotoLoader)
                ViewUtils.show(binding.ivDriverPhoto)
            }
        } else if (presenter.isPhotoLoading()) {
            ViewUtils.show(binding.flDriverPhotoFrame)
            ViewUtils.hide(binding.ivDriverPhoto)
            ViewUtils.show(binding.pbPhotoLoader)
        } else {
            ViewUtils.gone(binding.flDriverPhotoFrame)
        }
    }

    /**
     * The spinner's alpha is restored to 1 after it is gone, so the next loading state shows it
     * fully opaque.
     */
    private fun fadeOutIcon(tripInfoActivity: DorteNexInfoActivity) {
        ViewUtils.gone(tripInfoActivity.binding.pbPhotoLoader)
        tripInfoActivity.binding.pbPhotoLoader.alpha = 1f
    }

    /**
     * The first call builds the map and returns. createMap calls back here after initialisation,
     * and calls made in between do nothing because the map is not ready. The camera moves to the
     * route only when the route or track data changed.
     */
    private fun refreshMap() {
        if (mapView == null) {
            createMap { refreshMap() }
        } else if (mapReady) {
            if (updateRoutes(presenter.routePoints(), presenter.trackPoints())) {
                focusOnLocation(presenter.routePoints(), false)
            }
            onDriversUpdated()
        }
    }

    /**
     * Observes interaction states with this activity as lifecycle owner. The map is added before
     * the overlay so the overlay covers it. After initMapView finishes, the placeholder goes, the
     * map is refreshed, and the overlay fade is posted. The passed callback refreshes again, which
     * updateRoutes turns into a no-op when nothing changed.
     */
    private fun createMap(callback: (() -> Unit)?) {
        val map = ExtendedMapView(this@DorteNexInfoActivity)
        map.interactionState
            .observe(this@DorteNexInfoActivity) { state ->
                onMapInteraction(this@DorteNexInfoActivity, state)
            }
        mapView = map
        mapOverlay = FrameLayout(this@DorteNexInfoActivity).apply {
            alpha = 1f
        }
        mapOverlay?.background = binding.mapPanel.background
        overlayContainer = binding.mapPanel
        binding.mapPanel.addView(mapView)
        binding.mapPanel.addView(mapOverlay)
        initMapView(mapView) {
            ViewUtils.gone(binding.vInitPlaceholder)
            refreshMap()
            mapView?.post { hideMapOverlayAndPost(this@DorteNexInfoActivity, callback) }
        }
    }

    /**
     * Works only while isConnected. The overlay fades over 250 ms and is removed at the end, but
     * the callback runs immediately rather than after the fade.
     */
    private fun hideMapOverlayAndPost(tripInfoActivity: DorteNexInfoActivity, callback: (() -> Unit)?) {
        if (tripInfoActivity.isConnected) {
            tripInfoActivity.mapOverlay?.animate()?.alpha(0f)?.setDuration(250)?.withEndAction {
                removeMapOverlay(tripInfoActivity)
            }?.start()
            callback?.let { it() }
        }
    }

    /**
     * Replaces any pending focus job with an immediate focusMap, which still honours autoFocus and
     * userInteracted. When the sheet is collapsed, the map controls are revealed after the next
     * layout pass.
     */
    private fun removeMapOverlay(tripInfoActivity: DorteNexInfoActivity) {
        tripInfoActivity.sheetCallback.currentFocusJob()?.cancel()
        tripInfoActivity.sheetCallback.setFocusJob(tripInfoActivity.launch { tripInfoActivity.sheetCallback.focusMap(0L) })
        tripInfoActivity.binding.mapPanel.removeView(tripInfoActivity.mapOverlay)
        if (tripInfoActivity.bottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED) {
            tripInfoActivity.binding.zoomControls.root.post { postRevealControls(tripInfoActivity) }
        }
    }

    private fun postRevealControls(tripInfoActivity: DorteNexInfoActivity) {
        tripInfoActivity.animateOverlayControls()
    }

    /**
     * An Idle state counts as finished user interaction: auto-focus stops for good and any pending
     * refocus is cancelled. Every other state records the map's current focus point into focusPos.
     */
    private fun onMapInteraction(tripInfoActivity: DorteNexInfoActivity, state: ExtendedMapView.InteractionState) {
        if (state == ExtendedMapView.InteractionState.Idle) {
            tripInfoActivity.userInteracted = true
            tripInfoActivity.sheetCallback.setAutoFocus(false)
            tripInfoActivity.sheetCallback.currentFocusJob()?.cancel()
        } else {
            tripInfoActivity.focusPos = tripInfoActivity.mapView?.focusPos
        }
    }

    /**
     * Returns true when either list's coordinates differ from the cached copy, and false when
     * there is no map. Only latitude and longitude are compared index by index. For example, the
     * same points with new timestamps cause no redraw. Lists of different length always count as
     * changed.
     */
    private fun updateRoutes(allPoints: List<Location>, trackPoints: List<Location>): Boolean {
        val sameLocations = { old: List<Location>, new: List<Location> ->
            old.size == new.size && old.indices.all {
                old[it].latitude == new[it].latitude && old[it].longitude == new[it].longitude
            }
        }
        var updated = false
        val map = mapView ?: return false
        if (!sameLocations(routeLocations, allPoints)) {
            updateRouteMarkers(map, allPoints)
            routeLocations.clear()
            routeLocations.addAll(allPoints)
            updated = true
        }
        if (!sameLocations(trackLocations, trackPoints)) {
            MapGraphics.Factory.drawLine(this@DorteNexInfoActivity, routeLine, trackPoints.toList())
            trackLocations.clear()
            trackLocations.addAll(trackPoints)
            updated = true
        }
        return updated
    }

    /**
     * Centres instantly (duration 0) on the first point. It does nothing for an empty list, or
     * once the user has moved the map unless preserveZoom is true. The chosen position is also
     * stored in focusPos.
     */
    private fun focusOnLocation(points: List<Location>, preserveZoom: Boolean) {
        points.firstOrNull()?.takeIf { location ->
            !userInteracted || preserveZoom
        }?.let { location ->
            mapView?.setFocusPos(MapUtils.toMapPos(location).also { focusPos = it }, 0f)
        }
    }

    /**
     * Only the first contact method is used, so the response must contain at least one, because
     * first() throws on an empty list. A method that needs confirmation dials and notifies the
     * presenter only after the positive button. An emergency contact calls onContactActionDone at
     * once in either branch.
     */
    fun processContactResponse(response: CallContactResponse, isEmergency: Boolean) {
        val entry = response.methods.first()
        if (entry.hasConfirmation()) {
            showFragmentSafely(supportFragmentManager, createDialog(object : AlertDialogFragment.DialogListenerAdapter() {
                override fun onPositiveClicked(positionId: Int) {
                    presenter.onContactCalled(response.type, entry.type)
                    dialNumber(entry)
                }
            }, null, entry.confirmation, true, getString(R.string.Ok), null, null, 0), dialogTag())
        } else {
            // This type opens the SMS app with the prefilled text instead of dialling. The
            // presenter is notified even if the launch failed.
            if (entry.type == "sms_emergency_contact") {
                val uri = Uri.parse("sms:" + entry.phone)
                val smsIntent = Intent(Intent.ACTION_VIEW, uri)
                smsIntent.putExtra("sms_body", entry.smsText)
                try {
                    startActivity(smsIntent)
                } catch (err: Throwable) {
                    showSnackbar(getString(R.string.ProgramErrorMsg), Snackbar.LENGTH_SHORT)
                }
            } else {
                dialNumber(entry)
            }
            presenter.onContactCalled(response.type, entry.type)
        }
        if (isEmergency) {
            presenter.onContactActionDone()
        }
    }

    /**
     * Skips null or blank numbers. Uri.encode keeps characters such as '+' or '#' from breaking
     * the tel: URI. ACTION_DIAL only opens the dialer with the number filled in. When no app can
     * handle it, an error snackbar is shown.
     */
    private fun dialNumber(item: CallMethodResponse?) {
        if (item != null && !item.phone.isNullOrBlank()) {
            val phone = String.format("tel:%s", Uri.encode(item.phone))
            val uri = Uri.parse(phone)
            val dialIntent = Intent(Intent.ACTION_DIAL, uri)
            try {
                startActivity(dialIntent)
            } catch (err: Throwable) {
                showSnackbar(getString(R.string.ProgramErrorMsg), Snackbar.LENGTH_SHORT)
            }
        }
    }

    /**
     * Adds to the current top margin rather than setting it, so each call stacks. Views without
     * margin parameters are left unchanged.
     */
    private fun addTopMargin(margin: Int, view: View?) {
        val params = view?.layoutParams as? ViewGroup.MarginLayoutParams
        if (params != null) {
            params.topMargin += margin
            view?.layoutParams = params
        }
    }

    /**
     * The theme is set before super.onCreate so it applies to the inflated views. If the content
     * view cannot be set, setup stops early and the presenter is never attached. The screen is
     * kept on while this activity is visible.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.TranslucentStatusAppTheme)
        super.onCreate(savedInstanceState)
        binding = DorteNexInfoBinding.inflate(layoutInflater)
        if (!setContentViewSafely(binding.root)) return
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // The sheet starts collapsed with a zero peek. adjustSheetPeekHeight sets the real peek
        // once content is laid out.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.tripContent)
        bottomSheetBehavior?.peekHeight = 0
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        bottomSheetBehavior?.expandedOffset = ContextUtils.dpToPx(this, 64)
        bottomSheetBehavior?.addBottomSheetCallback(sheetCallback)
        // Any failure while tinting the sheet background or offsetting the strip is ignored,
        // leaving the default look.
        try {
            binding.tripContent.setBackgroundResource(R.drawable.rounded_header_with_shadow)
            val background = binding.tripContent.background
            if (background != null) {
                if (background is NinePatchDrawable) {
                    background.setTint(ContextCompat.getColor(this, R.color.BackgroundColor))
                    background.setTintMode(PorterDuff.Mode.MULTIPLY)
                }
            }
            ViewUtils.setPaddingTop(binding.tripContent, ContextUtils.dpToPx(this, 36))
            binding.strip.translationY = ContextUtils.dpToPx(this, 24).toFloat()
        } catch (ignored: Throwable) {
        }
        ViewUtils.gone(binding.zoomControls.location)
        ViewUtils.gone(binding.zoomControls.driverPosition)
        // Holding a zoom button runs a continuous zoom until the finger lifts or the gesture is
        // cancelled. The buttons' enabled states are then refreshed. Other events are not
        // consumed.
        binding.zoomControls.zoomIn.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startZoomAnimation(mapView, true)
                    binding.zoomControls.zoomIn.isPressed = true
                    true
                }
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    cancelZoomAnimation(mapView)
                    binding.zoomControls.zoomIn.isPressed = false
                    updateZoomButtons(mapView, binding.zoomControls.zoomIn, binding.zoomControls.zoomOut)
                    true
                }
                else -> false
            }
        }
        binding.zoomControls.zoomOut.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startZoomAnimation(mapView, false)
                    binding.zoomControls.zoomOut.isPressed = true
                    true
                }
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    cancelZoomAnimation(mapView)
                    binding.zoomControls.zoomOut.isPressed = false
                    updateZoomButtons(mapView, binding.zoomControls.zoomIn, binding.zoomControls.zoomOut)
                    true
                }
                else -> false
            }
        }
        // Cancels any pending refocus and, with location permission, turns auto-focus off. It then
        // centres on the current location over 0.3 seconds.
        binding.zoomControls.location.setOnClickListener { view ->
            sheetCallback.currentFocusJob()?.cancel()
            if (AppUtils.hasLocationPermission(this)) {
                sheetCallback.setAutoFocus(false)
                val location = locationCenter.getCurrentLocation()
                if (location != null) {
                    mapView?.setFocusPos(MapUtils.toMapPos(location).also { focusPos = it }, .3f)
                }
            }
        }
        binding.backButton.setOnClickListener { view ->
            onBackPressed()
        }
        binding.rvRating.setCallbacks(object : RatingView.RatingCallback {
            override fun onRatingChanged(rating: Int) {
                Toast.makeText(applicationContext, "Open rating screen $rating", Toast.LENGTH_SHORT).show()
            }
        })

        binding.flDriverPhotoFrame.setOnClickListener { view ->
            val photos = presenter.driverPhotoUrl()
            if (!photos.isNullOrEmpty()) {
                ViewPhotoActivity.start(this, photos, presenter.driverName(), binding.ivDriverPhoto)
            }
        }
        // Debounced at 1000 ms. The share link is inserted into the share_track text and offered
        // through the system chooser.
        binding.fabShare.setOnClickListener(object : DebouncedClickListener(1000) {
            override fun onDebouncedClick(view: View?) {
                val track = presenter.shareLink()
                if (track != null) {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name_long))
                    shareIntent.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.share_track), track))
                    startActivity(Intent.createChooser(shareIntent, null))
                }
            }
        })
        // Opens the contact-method sheet in "driver" mode for the current order, only while
        // connected.
        binding.fabCall.setOnClickListener(object : DebouncedClickListener(1000) {
            override fun onDebouncedClick(view: View?) {
                if (isConnected) {
                    analytics.trackCallDriverClick()
                    val dialog = CallMethodsFragment.newInstance(presenter.orderId(), "driver", ContactPickerCallback(this@DorteNexInfoActivity), false)
                    showFragmentSafely(supportFragmentManager, dialog, dialogTag())
                }
            }
        })
        binding.fabChatToDriver.setOnClickListener(object : DebouncedClickListener(1000) {
            override fun onDebouncedClick(view: View?) {
                if (isConnected) {
                    Toast.makeText(applicationContext, "Chat", Toast.LENGTH_SHORT).show()
                }
            }
        })
        // Asks for confirmation before cancelling. Closing the dialog without choosing is logged
        // as dismissed, and ConfirmDialogListener handles the buttons.
        binding.fabCancel.setOnClickListener(object : DebouncedClickListener(1000) {
            override fun onDebouncedClick(view: View?) {
                if (isConnected) {
                    analytics.trackCancelClick(presenter.tripId(), presenter.seatsCount())
                    val dialog = DialogFactory.buildDialog(
                        context = this@DorteNexInfoActivity,
                        message = getString(R.string.WantToCancelTrip),
                        cancelable = true,
                        positiveText = getString(R.string.CancelTrip),
                        negativeText = getString(R.string.back),
                        callback = ConfirmDialogListener(this@DorteNexInfoActivity)
                    )
                    if (dialog != null) {
                        dialog.setOnCancelListener { analytics.trackCancelDismissed(presenter.tripId()) }
                        dialog.show()
                    }
                }
            }
        })
        // Shows the feedback loader before handing the action to the presenter. setWaiting(false)
        // is what brings the button back.
        binding.fabFeedback.setOnClickListener(object : DebouncedClickListener(1000) {
            override fun onDebouncedClick(view: View?) {
                if (isConnected) {
                    setWaiting(true)
                    presenter.performAction(this@DorteNexInfoActivity)
                }
            }
        })
        binding.bReportTrip.setOnClickListener { view ->
            if (isConnected) {
                Toast.makeText(applicationContext, "Report trip", Toast.LENGTH_SHORT).show()
            }
        }
        // The status bar inset is added to the zoom controls' top margin and to the toolbar
        // guideline, so both sit below the status bar.
        ViewUtils.doOnStatusBarInsets(binding.root) { top ->
            addTopMargin(top, binding.zoomControls.root)
            val paddingHeight = binding.toolbarTopGuideline.layoutParams
            val constraintParams = paddingHeight as? ConstraintLayout.LayoutParams
            constraintParams?.let {
                it.guideBegin += top
                binding.toolbarTopGuideline.layoutParams = it
            }
        }
        binding.bFooter.setCallbacks(object : TextAccentButton.OnSectionClickListener {
            override fun onSectionClick(action: Int) {
                analytics.trackFooterClick(presenter.tripId())
                presenter.onMainActionClick()
            }
        })
        // Runs once: the listener removes itself on the footer's first layout and then recomputes
        // padding from its measured height.
        binding.bFooter.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(p0: View, p1: Int, p2: Int, p3: Int, p4: Int, p5: Int, p6: Int, p7: Int, p8: Int) {
                p0.removeOnLayoutChangeListener(this)
                updateContentPadding()
            }
        })
        val manager = FontManager
        manager.applyBoldTo(
            binding.tvTripDate
        )
        manager.applyRegular(
            binding.tvRatingLabel,
            binding.tvPrice,
            binding.tvTripStatus,
            binding.tvPriceDescription,
            binding.chipSeatsCount,
            binding.tvCallTitle,
            binding.tvChatTitle,
            binding.tvCancelTitle,
            binding.tvRatingValue
        )
        // Attached last so every view and listener exists before the presenter starts calling
        // back.
        presenter.attach(this, intent)
    }

    /**
     * onDriversUpdated sets the location button from the marker, then this check overrides it: the
     * button is shown exactly when a location was delivered.
     */
    override fun onLocationUpdated(location: Location?) {
        super.onLocationUpdated(location)
        onDriversUpdated()
        if (location != null) {
            ViewUtils.show(binding.zoomControls.location)
        } else {
            ViewUtils.hide(binding.zoomControls.location)
        }
    }

    /**
     * The marker moves only when both a location and a map exist. The location button follows the
     * marker's visibility.
     */
    override fun onDriversUpdated() {
        super.onDriversUpdated()
        val location = locationCenter.getCurrentLocation()
        if (location != null && mapView != null) {
            myLocationMarker?.isVisible = true
            myLocationMarker?.setPos(MapUtils.toMapPos(location))
        }
        val isVisible = myLocationMarker?.isVisible == true
        if (isVisible) {
            ViewUtils.show(binding.zoomControls.location)
        } else {
            ViewUtils.hide(binding.zoomControls.location)
        }
    }

    /**
     * While the presenter's job is still running, the new intent is handled only when that job
     * finishes or is cancelled, so it cannot interleave with the initial load.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val entry = presenter as? Presenter<*>
        if (entry?.job?.isActive == true) {
            val launcher = (presenter as? Presenter<*>)?.job
            launcher?.invokeOnCompletion {
                presenter.handleIntent(intent)
            }
        } else {
            presenter.handleIntent(intent)
        }
    }

    /**
     * Start work runs here only once the presenter's job has completed. Otherwise onInfoLoaded
     * runs it when the data arrives.
     */
    override fun onStart() {
        super.onStart()
        val entry = presenter as? Presenter<*>
        if (entry?.isJobCompleted() == true) {
            processOnStart()
        }
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    /**
     * Cancels the presenter's job before destroying the presenter, so no pending work resumes into
     * a finished activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        val entry = presenter as? Presenter<*>
        entry?.job?.cancel()
        presenter.destroy()
    }

    // Moves the map controls with the bottom sheet and refocuses the map after it is ready
    private inner class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
        /**
         * At most one map-focus coroutine is tracked. Callers cancel the current one before
         * storing a replacement.
         */
        private var focusJob: Job? = null
        /**
         * Starts true and is only ever switched off, by map interaction or the location button.
         */
        private var autoFocus = true

        fun currentFocusJob(): Job? {
            return focusJob
        }

        fun setFocusJob(job: Job?) {
            focusJob = job
        }

        fun setAutoFocus(enabled: Boolean) {
            autoFocus = enabled
        }

        /**
         * Waits, then returns the camera to focusPos over 0.3 seconds unless auto-focus is off or
         * the user has moved the map. delay is cancellable, so a cancelled job never refocuses.
         */
        suspend fun focusMap(delayMs: Long) {
            delay(delayMs)
            if (!autoFocus || userInteracted) return
            focusPos?.let { mapView?.setFocusPos(it, 0.3f) }
        }

        /**
         * Collapsed hides the footer and brings back the map controls, and expanded or
         * half-expanded does the reverse. Dragging, settling and other states only refresh
         * padding.
         */
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    hideFooter()
                    animateOverlayControls()
                }
                BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                    hideOverlayControls()
                    animateFooterIn()
                }
            }
            updateContentPadding()
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            sheetOffset = slideOffset
            val offset = computeSheetTop() * -1f
            if (!trackingEnabled) {

                binding.tvOsmCopyright.root.translationY = offset
            }
            binding.zoomControls.root.translationY = offset
        }
    }

    companion object {
        fun start(context: Context?, tripInfo: DorteNexInfo) {
            // A null context does nothing. Launch failures are swallowed, and the trip info
            // travels under "extraDorteNexInfo".
            runCatching {
                context?.let { ctx ->
                    val intent = Intent(ctx, DorteNexInfoActivity::class.java)
                    intent.putExtra("extraDorteNexInfo", tripInfo)
                    ctx.startActivity(intent)
                }
            }
        }
    }

}
