/*
 * Shows a signed-in user's support tickets, reloads them on a timer, and sends the user on to
 * create or open a ticket, pick a ride, or contact support by phone or chat. The activity asks the
 * injected FeedBackPresenter to load or resolve data, and the presenter answers through the
 * FeedbackView callbacks such as showTickets, showSelection, openTicket and onError. Polling runs
 * on a main-thread Handler between startPolling and stopPolling, and it only starts while the user
 * is logged in. Deep links and the ride picker result both end in presenter calls that come back
 * through showSelection. The presenter and tracker fields are filled only in attachToHost, and
 * every path here reads them.
 */
package com.priravik.priravik.feature.feedback

import analytics.events.SupportTracker
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.call.CallMethodsFragment
import com.google.android.material.snackbar.Snackbar
import com.priravik.base.R
import com.priravik.priravik.feature.chat.ChatActivity
import com.priravik.priravik.feature.feedback.bradaro.BradaRoActivity
import com.priravik.priravik.feature.login.LoginActivity
import com.priravik.priravik.feature.ticket.TicketActivity
import com.priravik.priravik.struct.KeyValue
import com.priravik.priravik.struct.Ticket
import com.priravik.priravik.struct.status.CallContactResponse
import com.priravik.priravik.struct.status.CallMethodResponse
import com.priravik.priravik.ui.behavior.BottomAnchorSnackBarBehavior
import feature.core.BaseActivity2
import app.ui.binding.ActivityFeedBackBinding
import app.di.FeedBackActivityInjector
import feature.feedback.FeedBackPresenter
import feature.feedback.FeedbackView
import feature.feedback.TicketFeedbackAdapter
import app.ui3.FontManager
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.di2.FeedBackModule
import pictures.PictureListener
import app.ui2.SnackbarFactory
import app.config.ImageResources
import app.tickettypes.TicketTypesBottomSheet
import app.wear.CommonUtils
import app.wear.ViewUtils

class FeedBackActivity : BaseActivity2(),
    TicketFeedbackAdapter.OnTicketClickListener,
    TicketTypesBottomSheet.OnTicketTypeListener,
    CallMethodsFragment.CallMethodsFragmentListener,
    PictureListener, FeedbackView {

    companion object {
        /**
         * Passes the ride id under the same extra key that onCreate reads and onSaveInstanceState
         * writes, so all three places must use the same key.
         */
        fun start(activity: Context, pressedRideId: Long) {
            val intent = Intent(activity, FeedBackActivity::class.java)
            intent.putExtra("bound_ride_id_extra", pressedRideId)
            activity.startActivity(intent)
        }
    }

    /**
     * Both launchers are created in onCreate and unregistered in onDestroy. They stay null if
     * setContentViewSafely fails, which is why every use goes through a safe call.
     */
    private var loginLauncher: ActivityResultLauncher<Intent>? = null
    private var bradaRoLauncher: ActivityResultLauncher<Intent>? = null
    private var ticketsAdapter: TicketFeedbackAdapter? = null
    /**
     * Holds the injector created in attachToHost for the lifetime of the activity.
     */
    private var subscription: FeedBackActivityInjector? = null

    @Inject
    lateinit var feedBackPresenter: FeedBackPresenter
    @Inject
    lateinit var feedBackActivityAnalytics: SupportTracker
    private lateinit var binding: ActivityFeedBackBinding
    /**
     * Ride the screen was opened for, where -1 means none. It is restored from saved state first
     * and then from the start intent, and it is the default ride for new tickets and for polling.
     */
    private var boundRideId : Long = -1
    /**
     * Ride chosen during this session from the picker result. It starts at -1 and is passed to the
     * contact, chat and type "6" ticket flows.
     */
    private var currentRideId : Long = -1

    /**
     * Set on the signed-out button in onStart. The login result is ignored here, and the signed-in
     * layout is applied by the onStart that runs when the user comes back.
     */
    private val backClickListener = View.OnClickListener { v ->
        feedBackActivityAnalytics.onLoginClick()
        loginLauncher?.launch(LoginActivity.createIntent(this))
    }

    private val handler: Handler = Handler()
    /**
     * Reloads tickets and schedules itself again every 10 000 ms, so once posted it repeats until
     * stopPolling removes it.
     */
    private val pollRunnable: Runnable = object : Runnable {
        override fun run() {
            feedBackPresenter.loadTickets(boundRideId)
            handler.postDelayed(this, 10000)
        }
    }


    /**
     * Starts the button one button-height below its place and transparent, then slides it up and
     * fades it in over 200 ms. It does nothing if the button is already visible, so the repeated
     * calls from showTickets and onError don't restart the animation.
     */
    private fun animateFabIn(){
        if (!ViewUtils.isVisible(binding.addTicket)) {
            binding.addTicket.translationY = binding.addTicket.measuredHeight.toFloat()
            binding.addTicket.alpha = 0f
            ViewUtils.show(binding.addTicket)
            binding.addTicket.animate().translationY(0f).alpha(1f).setDuration(200).start()
        }
    }

    /**
     * Stores a copy of the contact that keeps only the chosen method under "CALL_CONTACT", then
     * shows a confirmation dialog with id 4. onButtonDismissed reads that entry when dialog 4
     * closes, so the key and the id must match there.
     */
    private fun sendCallContact(response: CallContactResponse, method: CallMethodResponse) {
        memoryCache.put("CALL_CONTACT", CallContactResponse(response.type, response.title, mutableListOf(method)))
        showDialog(this, null, method.confirmation,
            true, getString(R.string.Ok),
            null, null, 4)
    }

    private fun startPolling() {
        // Removing the runnable first means two loops never run at once, even if startPolling is
        // called repeatedly.
        stopPolling()
        if (authPresenter.isLoggedIn()) {
            handler.post(pollRunnable)
        }
    }

    private fun stopPolling() {
        handler.removeCallbacks(pollRunnable)
    }

    private fun showTicketTypes() {
        val dialog = TicketTypesBottomSheet.newInstance(this)
        showFragmentSafely(supportFragmentManager, dialog, "ticket_types_dialog")
    }

    /**
     * A null rideId falls back to boundRideId. For example, showSelection(type, null) on a screen
     * started for ride 42 opens the new ticket for ride 42.
     */
    private fun openTicketActivity(type: KeyValue, rideId: Long?) {
        TicketActivity.openNewTicket(this, if (rideId != null) rideId else boundRideId, type, false)
    }

    /**
     * Opens the dialer with the number filled in and encoded; it does not place the call. A blank
     * number does nothing, and a failure to start the dialer becomes a short error snack.
     */
    private fun dialPhone(method: CallMethodResponse) {
        if (!method.phone.isNullOrBlank()) {
            val dial = String.format("tel:%s", Uri.encode(method.phone))
            val uri = Uri.parse(dial)
            val intent = Intent(Intent.ACTION_DIAL, uri)
            try {
                startActivity(intent)
            } catch (e: Throwable) {
                showSnack(getString(R.string.ProgramErrorMsg), Snackbar.LENGTH_SHORT)
            }
        }
    }

    /**
     * Runs only when the user is logged in and the intent has data. For example,
     * ?createticket=X&order=12 asks the presenter for type X with order 12, and a non-numeric
     * order becomes null. With neither createticket nor id, the add button is clicked to show the
     * types. A numeric id also opens that ticket, even when createticket is present.
     */
    private fun handleDeepLink(intent: Intent?) {
        if (authPresenter.isLoggedIn() && intent != null) {
            val data = intent.data
            if (data != null) {
                val createTicket = data.getQueryParameter("createticket")
                var orderId: Long? = null
                try {
                    val orderParam = data.getQueryParameter("order")
                    orderId = orderParam?.toLong()
                } catch (e: Throwable) {
                }
                val idParam = data.getQueryParameter("id")
                if (createTicket != null) {
                    feedBackPresenter.openTicketType(createTicket, orderId)
                } else if (idParam.isNullOrBlank()) {
                    binding.addTicket.callOnClick()
                }
                idParam?.let {
                    if (it.isNotBlank()) {
                        try {
                            val id = it.toLong()
                            feedBackPresenter.openTicket(id)
                        } catch (e: Throwable) {
                        }
                    }
                }
                //Чтобы одна ссылка не использовалась несколько раз
                intent.data = null
            }
        }
    }


    /**
     * Chooses which placeholder image to fill based on the login state. onPictureLoaded calls this
     * again after a download finishes.
     */
    private fun updateEmptyImage() {
        if (authPresenter.isLoggedIn()) {
            loadBackgroundImage(binding.emptyLayout.image)
        } else {
            loadBackgroundImage(binding.unauthorized.image)
        }
    }

    /**
     * Uses the empty-state URL from the startup response, or ImageResources.handUpImageUrl when it
     * is missing. A cached picture is shown at once. Otherwise the view is hidden and a download
     * starts, and the listener registered in onStart brings control back here through
     * onPictureLoaded.
     */
    private fun loadBackgroundImage(imageView: ImageView) {
        val startupResponse = authPresenter.startupResponse
        val imageResources = startupResponse?.imageResources
        val url = imageResources?.feedbackEmptyUrl ?: ImageResources.handUpImageUrl
        if (url != null) {
            if (pictureCache.hasPicture(url)) {
                imageView.setImageBitmap(pictureCache.getPicture(url))
                ViewUtils.show(imageView)
            } else {
                ViewUtils.hide(imageView)
                pictureCache.getOrDownloadPicture(url)
            }
        }
    }

    override fun onPictureLoaded() {
        updateEmptyImage()
    }

    /**
     * In a coroutine, asks the presenter whether any ticket types exist and shows the sheet only
     * if some do. Deep links, openTicket and showSelection reach this same path through
     * callOnClick.
     */
    override fun setViewListeners() {
        super.setViewListeners()
        binding.addTicket.setOnClickListener {
            launch {
                val isNullOrEmpty = feedBackPresenter.isTicketTypesNullOrEmpty()
                if (!isNullOrEmpty) {
                    showTicketTypes()
                }
            }
        }
    }

    /**
     * While the add button is visible, the snackbar is anchored above it so it doesn't cover the
     * button. If the factory returns null, the base class builds the snackbar instead.
     */
    override fun createSnackbar(text: String, duration: Int): Snackbar? {
        var snackbar = SnackbarFactory.show(binding.addTicket, text, duration)
        if (snackbar != null) {
            if (ViewUtils.isVisible(binding.addTicket)) {
                snackbar.anchorView = binding.addTicket
            }
        } else {
            snackbar = super<BaseActivity2>.createSnackbar(text, duration)
        }
        return snackbar
    }

    /**
     * A null ticket sends the user to choose a new ticket type instead.
     */
    override fun openTicket(ticket: Ticket?) {
        if (ticket != null) {
            onTicketSelected(ticket)
        } else {
            binding.addTicket.callOnClick()
        }
    }

    override fun showMessage(text: String?) {
        if (!text.isNullOrBlank()) {
            showMessage2(text)
        }
    }

    /**
     * Polling stops so the failing load is not repeated every ten seconds. It starts again only
     * through startPolling, from onStart or onNewIntent.
     */
    override fun onError(e: Exception?) {
        super<BaseActivity2>.onError(e)
        showSnack(getString(R.string.ProgramErrorMsg), Snackbar.LENGTH_LONG)

        stopPolling()

        //Показать кнопку добавления тикета
        animateFabIn()
    }

    override fun onTicketSelected(ticket: Ticket) {
        TicketActivity.openExistingTicket(this, ticket)
    }

    override fun onTypeSelected(ticketType: KeyValue) {
        // Finds the sheet that showTicketTypes opened, using the same tag.
        val bottomSheetDialog = supportFragmentManager.findFragmentByTag("ticket_types_dialog") as TicketTypesBottomSheet?
        bottomSheetDialog?.dismiss()
        // Type key "6" is the same key used in handleError, onFeedbackClick and the bind-trip
        // result; when tickets exist, a ride is picked in BradaRoActivity first.
        if (ticketType.key == "6" && feedBackPresenter.getHasTickets()) {
            bradaRoLauncher?.launch(Intent(this, BradaRoActivity::class.java))
        } else {
            feedBackActivityAnalytics.onSupportAdded(CommonUtils.nullToEmpty(ticketType.key))
            openTicketActivity(ticketType, null)
        }
    }


    /**
     * Presenter's answer to openTicketType. A given order id replaces boundRideId as the ride for
     * the new ticket, and a null type falls back to the type picker.
     */
    override fun showSelection(ticketType: KeyValue?, orderId: Long?) {
        if (ticketType != null) {
            openTicketActivity(ticketType, orderId)
        } else {
            binding.addTicket.callOnClick()
        }
    }

    /**
     * Every error string is handled the same way: the presenter is asked for type "6" with
     * currentRideId, and returning true marks the error as handled.
     */
    override fun handleError(error: String?): Boolean {
        feedBackPresenter.openTicketType("6",currentRideId)
        return true
    }

    /**
     * An empty list stops polling. If the intent still has id=15 and the list contains ticket 15,
     * that ticket opens and this screen closes. A missing or non-numeric id throws an exception
     * that is caught, so the list just stays on screen.
     */
    override fun showTickets(tickets: List<Ticket>) {
        if (tickets.isEmpty()) {
            stopPolling()
        }
        animateFabIn()
        ticketsAdapter?.setTickets(tickets)

        if (intent != null && intent!!.data != null) {
            try {
                val id = intent!!.data!!.getQueryParameter("id")
                val ticketId = id!!.toLong()

                if (!tickets.isEmpty()) {
                    val foundTicket = tickets.firstOrNull { it.id == ticketId }
                    if (foundTicket != null) {
                        onTicketSelected(foundTicket)
                        finish()
                        return
                    }
                }
            } catch (e: Throwable) {
            }
        }
    }

    override fun initViews() {
        super.initViews()

        setToolbar(binding.appbar.toolbar)
        setSupportActionBar(toolbar)
        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            supportActionBar.setDisplayShowHomeEnabled(true)
            supportActionBar.setHomeAsUpIndicator(R.drawable.back_button)
            supportActionBar.setHomeActionContentDescription(R.string.back)
            supportActionBar.setTitle(R.string.FeedBack)
        }
        binding.ticketsList.layoutManager = LinearLayoutManager(this)

        //Список текущих тикетов
        ticketsAdapter = TicketFeedbackAdapter(this, ArrayList(), this)
        binding.ticketsList.adapter = ticketsAdapter

        //Регистрация поведения кнопки добавления тикета
        val layoutParams = binding.addTicket.layoutParams
        // Switches the button's behavior to extra-offset mode, sets it back on the params and
        // relayouts the button. Nothing changes unless the behavior is a
        // BottomAnchorSnackBarBehavior.
        if (layoutParams is CoordinatorLayout.LayoutParams) {
            val behavior = layoutParams.behavior as? BottomAnchorSnackBarBehavior
            if (behavior != null) {
                behavior.setHasExtraOffset(true)

                val cl = binding.addTicket.layoutParams
                if (cl is CoordinatorLayout.LayoutParams) {
                    cl.setBehavior(behavior)
                }

                binding.addTicket.requestLayout()
            }
        }

        //Настройка вида для пустого списка
        binding.ticketsList.setEmptyView(binding.emptyLayout.root, true)
        binding.emptyLayout.text.setText(R.string.feed_back_auth_text)

        //Настройка заглушки
        val shimmerEmpty = binding.shimmerEmpty
        shimmerEmpty.root.setupForType(1, container = shimmerEmpty.shimmerItemsContainer)
        // The list shows the shimmer while loading and the empty layout when it has no items.
        binding.ticketsList.setLoadingView(binding.shimmerEmpty.root)
        binding.unauthorized.text.setText(R.string.feed_back_auth_text)

        updateEmptyImage()

        FontManager.applyRegularTo(
            binding.emptyLayout.text,
            binding.unauthorized.text,
            binding.unauthorized.button
        )
    }

    /**
     * Dialog 4 is the one shown by sendCallContact. The stored contact is cleared before use, so a
     * second dismissal does nothing. The call is then reported to the presenter and the dialer
     * opens.
     */
    override fun onButtonDismissed(which: Int) {
        super.onButtonDismissed(which)

        if (which == 4) {
            val contact = memoryCache.get("CALL_CONTACT") as CallContactResponse?
            if (contact != null) {
                memoryCache.clear("CALL_CONTACT")
                val method = contact.methods.first()
                feedBackPresenter.callTo(contact.type, method.type, currentRideId)
                dialPhone(method)
            }
        }
    }

    /**
     * Uses only the first method and expects at least one, since first() throws on an empty list.
     * A method with confirmation text goes through the dialog first; any other calls straight
     * away.
     */
    override fun onContactMethodSelected(contact: CallContactResponse, clearBeforeSend: Boolean) {
        if (clearBeforeSend) {
            feedBackPresenter.clearContact(currentRideId)
        }

        val method = contact.methods.first()
        if (!method.confirmation.isNullOrEmpty()) {
            //Найти способы связи и вывести диалог подтверждения
            sendCallContact(contact, method)
        } else {
            feedBackPresenter.callTo(contact.type, method.type, currentRideId)
            dialPhone(method)
        }
    }

    fun showMessage2(text: String?) {
        // A duration of 0 is Snackbar's LENGTH_LONG value.
        super.showSnack(text, 0, null)
    }

    /**
     * Looks up type "6" in a coroutine and opens a new ticket for currentRideId. Nothing happens
     * if the type isn't found.
     */
    override fun onFeedbackClick() {
        launch {
            val ticketType = feedBackPresenter.findTicketType("6")
            if (ticketType != null) {
                TicketActivity.openNewTicket(this@FeedBackActivity, currentRideId, ticketType, false)
            }
        }
    }

    override fun onChatClick() {
        // Clears the stored contact for the ride before opening the chat for it.
        feedBackPresenter.clearContact(currentRideId)
        ChatActivity.startChat(this,currentRideId)
    }

    override fun attachToHost() {
        super.attachToHost()

        // Builds the injector with a module bound to this activity and fills the @Inject fields.
        subscription = hostConnection?.createFeedBackInjector(FeedBackModule(this))
        subscription?.inject(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFeedBackBinding.inflate(layoutInflater)
        val view = binding.root

        // If the content view can't be set, the rest is skipped, so the launchers stay null and
        // the views are never set up.
        val contentViewSet = setContentViewSafely(view)
        if (!contentViewSet) {
            return
        }
        // Retrieve ride ID from saved instance state or intent
        boundRideId = savedInstanceState?.getLong("bound_ride_id_extra", -1) ?:
        intent?.extras?.getLong("bound_ride_id_extra", -1) ?: -1


        // Handle activity results using Activity Result API
        loginLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()) { _ -> }

        // On RESULT_OK, the picked ride becomes currentRideId. If contact is allowed for that
        // ride, the presenter is asked for type "6". Otherwise CallMethodsFragment is shown with
        // this activity as its listener. A missing result intent gives null and asks for type "6"
        // without a ride.
        bradaRoLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val ticketId = result.data?.getLongExtra("bound_ride_id_extra", -1)
                if (ticketId == null) {
                    feedBackPresenter.openTicketType("6", null)
                } else {
                    currentRideId = ticketId
                    if (feedBackPresenter.isContactAllowed(currentRideId)) {
                        feedBackPresenter.openTicketType("6", currentRideId)
                    } else {
                        val fragment = CallMethodsFragment.newInstance(
                            currentRideId,"feedback",
                            this, !feedBackPresenter.isContactAllowed(currentRideId)
                        )
                        showFragmentSafely(
                            supportFragmentManager, fragment,
                            "call_methods")
                    }
                }
            }
        }


        // initViews runs before setViewListeners, so the adapter and button are ready before the
        // listeners are attached.
        initViews()
        setViewListeners()

    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregister launchers
        loginLauncher?.unregister()
        bradaRoLauncher?.unregister()
    }

    /**
     * Handles the new intent's link, then restarts polling, which also reloads tickets right away.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        //При наличии deep link создать тикет
        handleDeepLink(intent)
        startPolling()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Only boundRideId survives recreation; currentRideId goes back to -1.
        outState.putLong("bound_ride_id_extra", boundRideId)
    }

    override fun onStart() {
        super.onStart()

        // The picture listener added here is removed in onStop, so image callbacks only arrive
        // while the screen is started.
        pictureCache.addListener(this)

        val loggedIn = authPresenter.isLoggedIn()
        // Signed in: the ticket list replaces the login prompt, polling starts, and the start
        // intent's link is handled. Signed out: the prompt is shown and its button opens login.
        if (loggedIn) {
            ViewUtils.hide(binding.unauthorized.container)
            ViewUtils.show(binding.feedbackTickets)
            binding.unauthorized.button.setOnClickListener(null)
            startPolling()
            handleDeepLink(intent)
        } else {
            ViewUtils.show(binding.unauthorized.container)
            ViewUtils.hide(binding.feedbackTickets)
            binding.unauthorized.button.setOnClickListener(backClickListener)
        }
    }

    override fun onStop() {
        super.onStop()

        pictureCache.removeListener(this)
    }

    override fun cancelBackgroundTasks() {
        super.cancelBackgroundTasks()

        // Apart from an error or an empty list, this is where the polling loop ends; onStop leaves
        // it running.
        stopPolling()
    }

}
