/*
 * Shows one support ticket as a chat screen: a message list, an input footer, a card for a bound
 * trip and a contact panel with call and chat buttons. An injected TicketView presenter drives the
 * screen by calling this activity back through the SendTicketView methods (showCityInfo,
 * showMessages, showSendResult, showTicketInfo and others). attachToHost must inject the presenter
 * before onCreate and the callbacks use it, and onCreate must register the result launcher before
 * the bind-ride button can open the picker. A Handler re-posts refreshRunnable every 10 s until
 * stopRefresh removes it. Calling a contact either dials at once or first caches the contact under
 * "CALL_CONTACT" and shows a confirmation dialog with id 4, whose dismissal then dials.
 */
package com.priravik.priravik.feature.ticket

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.TooltipCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.call.CallMethodsFragment
import com.google.android.material.snackbar.Snackbar
import com.priravik.base.R
import com.priravik.priravik.feature.chat.ChatActivity
import com.priravik.priravik.feature.feedback.bradaro.BradaRoActivity
import com.priravik.priravik.struct.KeyValue
import com.priravik.priravik.struct.SendTicketResponse
import com.priravik.priravik.struct.Ticket
import com.priravik.priravik.struct.TicketMessage
import com.priravik.priravik.struct.status.CallContactResponse
import com.priravik.priravik.struct.status.CallMethodResponse
import feature.core.BaseActivity2
import feature.core.Presenter
import app.ui.binding.ActivityTicketBinding
import app.ui.binding.RideChatBinding
import app.di.TicketActivityInjector
import app.ui3.FontManager
import javax.inject.Inject
import listeners.DebouncedClickListener
import app.di2.TicketModule
import app.ui2.SnackbarFactory
import ticket.SendTicketView
import ticket.TicketMessagesAdapter
import ticket.TicketView
import app.model.BoundTripInfo
import app.wear.ViewUtils

/**
 * Implements CallMethodsFragmentListener so the CallMethodsFragment opened from the contact panel
 * can report the chosen contact through onContactMethodSelected.
 */
class TicketActivity : BaseActivity2(), CallMethodsFragment.CallMethodsFragmentListener, SendTicketView {
    /**
     * Every use in this class assumes attachToHost has already injected this field; reading a
     * lateinit before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var ticketPresenter: TicketView

    private var layoutManager: LinearLayoutManager? = null
    private var messageAdapter: TicketMessagesAdapter? = null
    /**
     * Set after a successful send so the next updateMessages jumps to the newest message even if
     * the user had scrolled up; updateMessages clears it once used.
     */
    private var scrollToEndPending: Boolean = false
    /**
     * Built from hostConnection in attachToHost; if there is no host connection it stays null and
     * injection is skipped.
     */
    private var tripSubscription: TicketActivityInjector? = null

    private lateinit var binding: ActivityTicketBinding
    private lateinit var chatBinding: RideChatBinding

    /**
     * Stays null until onCreate registers it, and onBradaRoClick checks for that before launching.
     */
    private var ticketLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * The no-argument Handler uses the looper of the thread that builds the activity, so the
     * posted runnables run there.
     */
    private val handler: Handler = Handler()

    /**
     * Re-posts itself every 10000 ms, so after the first post it repeats until stopRefresh removes
     * it; scheduleRefresh decides only the delay of the first run.
     */
    private val refreshRunnable: Runnable = object : Runnable {
        public override fun run() {
            ticketPresenter.hideKeyboard()
            handler.postDelayed(this, 10000)
        }
    }

    /**
     * Lifts the snackbar anchor above whatever covers the bottom of the screen. Example: footer
     * visible at 120 px and bound trip visible at 200 px gives translationY = 0 - 120 - 200 =
     * -320. It is reset to 0 first so repeated calls don't add up. When the factory returns null,
     * the base class builds the snackbar instead.
     */
    open override fun createSnackbar(message: String?, duration: Int): Snackbar? {
        var snackbar = SnackbarFactory.show(binding.snackBorder, message, duration)
        if (snackbar != null) {
            binding.snackBorder.translationY = 0f
            if (ViewUtils.isVisible(chatBinding.chatFooter)) {
                binding.snackBorder.translationY = binding.snackBorder.translationY - chatBinding.chatFooter.measuredHeight
            }
            if (ViewUtils.isVisible(chatBinding.boundTrip)) {
                binding.snackBorder.translationY = binding.snackBorder.translationY - chatBinding.boundTrip.measuredHeight
            }
            snackbar.setAnchorView(binding.snackBorder)
        } else {
            snackbar = super<BaseActivity2>.createSnackbar(message, duration)
        }
        return snackbar
    }

    /**
     * Returns false for every message and does nothing else.
     */
    open override fun handleError(message: String?): Boolean {
        return false
    }

    override fun attachToHost() {
        super.attachToHost()
        this.tripSubscription = this.hostConnection?.createTicketInjector(TicketModule(this))
        this.tripSubscription?.inject(this)
    }

    /**
     * Also stops the refresh chain so refreshRunnable does not keep firing after background work
     * is cancelled.
     */
    protected override fun cancelBackgroundTasks() {
        super.cancelBackgroundTasks()
        stopRefresh()
    }

    /**
     * Runs again on every showCityInfo call, so the adapter and layout manager are rebuilt each
     * time. Title: while isLoading it is the ticket's noteType, or NewTicket if there is none.
     * Otherwise it is "№ <id>", which becomes "№ " when the ticket is null.
     */
    open override fun initViews() {
        super.initViews()
        val ab: ActionBar? = this.supportActionBar
        if (ab != null) {
            ab.setTitle(
                    if (ticketPresenter.isLoading)
                        ticketPresenter.ticket?.noteType ?: getString(R.string.NewTicket)
                    else
                        String.format("№ %s", ticketPresenter.ticket?.id ?: ""))
        }
        if (ticketPresenter.isAttached) {
            ViewUtils.hide(chatBinding.chatFooter)
        }
        TooltipCompat.setTooltipText(chatBinding.bindRideBtn, getString(R.string.bind_ride))
        if (ticketPresenter.isLoading) {
            val trip: BoundTripInfo? = ticketPresenter.ticketInfo
            if (trip != null) {
                // -1 is the same sentinel onBradaRoResult passes on when no ride id comes back. In
                // that case the bind-ride button gets a long click 300 ms later, posted on the
                // footer view.
                if (trip.id == -1L) {
                    chatBinding.chatFooter.postDelayed({ triggerLongClick(this) }, 300)
                }
            }
        }
        layoutManager = LinearLayoutManager(this)
        // Stacking from the end keeps a short conversation pinned to the bottom, as in a chat.
        layoutManager!!.setStackFromEnd(true)
        chatBinding.chatMessages.layoutManager = layoutManager
        // The adapter starts empty; messages arrive later through showMessages and updateMessages,
        // and the presenter formats each one's text.
        messageAdapter = TicketMessagesAdapter(this, ticketPresenter.isAttached, ArrayList(),
                object : TicketMessagesAdapter.MessageTextListener {
                    override fun formatMessage(message: TicketMessage): String {
                        return ticketPresenter.formatMessage(message)
                    }
                })
        chatBinding.chatMessages.setAdapter(messageAdapter)
        val controller: LayoutAnimationController = AnimationUtils.loadLayoutAnimation(this.getApplicationContext(), R.anim.layout_animation_fall_down)
        chatBinding.chatMessages.layoutAnimation = controller
        applyNavBarStyle()
        val views: Array<TextView?> = arrayOf(chatBinding.chatMessage)
        FontManager.applyRegularTo(*views)
    }

    open override fun setViewListeners() {
        super.setViewListeners()
        // The result of this launch comes back to onBradaRoResult through ticketLauncher.
        chatBinding.bindRideBtn.setOnClickListener { v -> onBradaRoClick(this, v) }
        chatBinding.chatSend.setOnClickListener(SendClickListener())
    }

    /**
     * Ignores any result other than RESULT_OK. A missing extra gives -1L, which is passed to
     * setTicketId unchanged.
     */
    private fun onBradaRoResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val data: Intent? = result.data
            if (data != null) {
                val id: Long = data.getLongExtra("bound_ride_id_extra", -1L)
                ticketPresenter.setTicketId(id)
            }
        }
    }

    open override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTicketBinding.inflate(getLayoutInflater())
        // The binding is inflated before setContentViewSafely so the root view exists to hand
        // over, and later binding uses have a value.
        chatBinding = binding.chat
        // On failure nothing below runs, so ticketLauncher stays null and onBradaRoClick does
        // nothing.
        if (!setContentViewSafely(binding.rootView)) {
            return
        }
        // Registered in onCreate because the Activity Result API requires registration before the
        // activity is started.
        this.ticketLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onBradaRoResult(result) }
        val toolBar: Toolbar = findViewById<View>(R.id.tool_bar) as Toolbar
        setToolbar(toolBar)
        this.setSupportActionBar(toolbar)
        val ab: ActionBar? = this.supportActionBar
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true)
            ab.setDisplayShowHomeEnabled(true)
            ab.setHomeAsUpIndicator(R.drawable.back_button)
            ab.setHomeActionContentDescription(R.string.back)
            // The title is blanked here; initViews sets the real one once the presenter reports
            // state.
            ab.setTitle("")
        }
        // The presenter gets the launching intent, whose extras are set by openExistingTicket or
        // openNewTicket; this only happens when it also implements Presenter.
        if (ticketPresenter is Presenter<*>) {
            (ticketPresenter as Presenter<*>).init(this, getIntent())
        }
    }

    protected override fun onDestroy() {
        super.onDestroy()
        if (ticketLauncher != null) {
            // Unregistering drops the callback, so a result that arrives later no longer reaches
            // onBradaRoResult.
            ticketLauncher!!.unregister()
        }
        // Cancels the presenter's coroutine job so its work stops with the activity.
        if (ticketPresenter is Presenter<*>) {
            (ticketPresenter as Presenter<*>).job.cancel()
        }
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home arrow goes through onBackPressed so the keyboard is hidden as well.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onBackPressed() {
        this.hideKeyboard()
        super.onBackPressed()
    }

    /**
     * Drops the bound trip from the input area: hides its card and the contact panel and shows the
     * bind-ride button again. Used after a successful send and by the card's remove button.
     */
    private fun resetInputState() {
        ViewUtils.hide(chatBinding.boundTrip)
        ViewUtils.show(chatBinding.bindRideBtn)
        hideTripInfo()
    }

    open override fun onError(e: Exception?) {
        super<BaseActivity2>.onError(e)
        this.hideProgressBar()
        // Hides the progress bar so a failed request doesn't leave it spinning, then shows a
        // generic connection message.
        showMessage(getString(R.string.ConnectionErrorMsg))
    }

    /**
     * While refreshing, the spinner takes the send button's place and both buttons are disabled.
     * INVISIBLE keeps the send button's space so the footer layout doesn't shift.
     */
    open override fun setRefreshing(refreshing: Boolean) {
        chatBinding.chatSending.visibility = if (refreshing) View.VISIBLE else View.INVISIBLE
        chatBinding.bindRideBtn.isEnabled = !refreshing
        chatBinding.chatSend.isEnabled = !refreshing
        chatBinding.chatSend.visibility = if (refreshing) View.INVISIBLE else View.VISIBLE
    }

    fun hideTripInfo() {
        ViewUtils.hide(chatBinding.contactDriverPanel.root)
    }

    override fun showMessage(message: String?) {
        super.showSnack(message, 0, null)
    }

    /**
     * When the presenter reports isAttached, the footer and bind-ride button are hidden. Otherwise
     * a hidden footer is first moved down by its own height and then animated up to 0 over 250 ms,
     * so it slides in only the first time it appears.
     */
    open override fun showMessages(messages: List<TicketMessage>?) {
        this.hideProgressBar()
        updateMessages(messages)
        if (ticketPresenter.isAttached) {
            ViewUtils.hide(chatBinding.chatFooter)
            ViewUtils.hide(chatBinding.bindRideBtn)
        } else {
            if (!ViewUtils.isVisible(chatBinding.chatFooter)) {
                chatBinding.chatFooter.translationY = chatBinding.chatFooter.measuredHeight.toFloat()
                ViewUtils.show(chatBinding.chatFooter)
                chatBinding.chatFooter.animate().translationY(0f).setDuration(250L).start()
            } else {
                ViewUtils.show(chatBinding.chatFooter)
            }
            ViewUtils.setVisible(chatBinding.bindRideBtn, ticketPresenter.isRefreshing)
        }
    }

    /**
     * A null list only refreshes the empty-chat view from the current count. On the first fill (0
     * to more than 0) the layout manager is detached and reattached so the fall-down layout
     * animation replays. Example: 5 old items, last visible position 4, 7 new items: it scrolls to
     * 6. If the user was at position 2, the list stays put.
     */
    private fun updateMessages(messages: List<TicketMessage>?) {
        if (messages == null) {
            chatBinding.emptyChat.visibility = if ((messageAdapter?.itemCount ?: 0) > 0) View.GONE else View.VISIBLE
            return
        }
        val oldCount: Int = messageAdapter!!.itemCount
        messageAdapter?.setMessages(ArrayList(messages))
        if (oldCount == 0 && messageAdapter!!.itemCount > 0) {
            chatBinding.chatMessages.layoutManager = null
            chatBinding.chatMessages.layoutManager = layoutManager
            messageAdapter?.notifyDataSetChanged()
            chatBinding.chatMessages.scheduleLayoutAnimation()
        } else {
            messageAdapter?.notifyDataSetChanged()
        }
        val newCount: Int = messageAdapter!!.itemCount
        // Clamps to 0 so an empty list never scrolls to -1.
        val endPosition: Int = if ((newCount - 1) < 0) 0 else (newCount - 1)
        if (scrollToEndPending) {
            chatBinding.chatMessages.scrollToPosition(endPosition)
            scrollToEndPending = false
        } else if (layoutManager != null && layoutManager!!.findLastVisibleItemPosition() == oldCount - 1) {
            chatBinding.chatMessages.scrollToPosition(endPosition)
        }
        chatBinding.emptyChat.visibility = if ((messageAdapter?.itemCount ?: 0) > 0) View.GONE else View.VISIBLE
    }

    /**
     * Cancels any pending refresh, then hands the typed text to the presenter's showError.
     */
    private fun sendMessage(message: String) {
        stopRefresh()
        ticketPresenter.showError(message)
    }

    /**
     * Nav bar shadow is used only when the footer is not covering the bottom.
     */
    public override fun shouldUseNavBarShadow(): Boolean {
        return !ViewUtils.isVisible(chatBinding.chatFooter)
    }

    /**
     * On success it stores the server's ticket id on the current ticket, clears the sending and
     * loading flags, marks a scroll to the end, empties the input and drops the bound trip. On
     * failure it shows the server message. Either way the refresh chain restarts with no delay.
     */
    open override fun showSendResult(response: SendTicketResponse) {
        if (response.success) {
            val ticketId: Number? = response.ticketId
            if (ticketId != null) {
                ticketPresenter.ticket?.id = ticketId.toLong()
            }
            ticketPresenter.setSending(false)
            ticketPresenter.setLoading(false)
            scrollToEndPending = true
            chatBinding.chatMessage.getText().clear()
            resetInputState()
        } else {
            showMessage(response.message)
        }
        scheduleRefresh(false)
    }

    /**
     * Rebuilds the views and listeners. When not loading, it shows the loader and starts a refresh
     * after TICKET_REFRESH_DEFAULT; while loading it only shows the empty-chat view. A non-null
     * trip fills the trip card.
     */
    open override fun showCityInfo(trip: BoundTripInfo?) {
        this.initViews()
        this.setViewListeners()
        if (!ticketPresenter.isLoading) {
            this.showLoader(null)
            scheduleRefresh(true)
        } else {
            chatBinding.emptyChat.visibility = View.VISIBLE
        }
        if (trip != null) {
            showTicketInfo(trip)
        }
        ticketPresenter.hideKeyboard()
    }

    /**
     * Fills the bound-trip card. Its remove button and the bind-ride button are shown only while
     * the presenter reports isRefreshing.
     */
    open override fun showTicketInfo(trip: BoundTripInfo) {
        this.showCallButtons()
        ViewUtils.show(chatBinding.boundTrip)
        chatBinding.boundTripContent.route.text = trip.route
        chatBinding.boundTripContent.status.text = trip.status
        chatBinding.boundTripContent.dateTime.setText(trip.date)
        ViewUtils.setVisible(chatBinding.boundTripContent.remove, ticketPresenter.isRefreshing)
        ViewUtils.setVisible(chatBinding.bindRideBtn, ticketPresenter.isRefreshing)
        chatBinding.boundTripContent.remove.setOnClickListener { v -> onResetClick(this, v) }
        val views1: Array<TextView?> = arrayOf(chatBinding.boundTripContent.boundTitle, chatBinding.boundTripContent.status, chatBinding.boundTripContent.dateTime)
        FontManager.applyRegularTo(*views1)
        val views2: Array<TextView?> = arrayOf(chatBinding.boundTripContent.route)
        FontManager.applyBoldTo(*views2)
    }

    /**
     * Re-enables the call button and shows only a title that is not blank.
     */
    open override fun showTitle(title: String?) {
        chatBinding.contactDriverPanel.callFab.setEnabled(true)
        if (title != null) {
            if (!title.isBlank()) {
                showMessage(title)
            }
        }
    }

    /**
     * The contact panel appears only while isSending. The call button is gated by isEmpty2 and the
     * chat button by isEditable. Both are debounced to 1000 ms and need a trip id other than -1.
     */
    fun showCallButtons() {
        if (ticketPresenter.isSending) {
            ViewUtils.show(chatBinding.contactDriverPanel.root)
            ViewUtils.setVisible(chatBinding.contactDriverPanel.callFab, ticketPresenter.isEmpty2)
            ViewUtils.setVisible(chatBinding.contactDriverPanel.callTitle, ticketPresenter.isEmpty2)
            chatBinding.contactDriverPanel.callFab.setOnClickListener(object : DebouncedClickListener(1000) {
                override fun onDebouncedClick(v: View) {
                    ticketPresenter.openTicketScreen(this@TicketActivity)
                    if (!isFinishing) {
                        // A missing trip or id falls through to call_unavailable
                        if ((ticketPresenter.ticketInfo?.id ?: -1L) != -1L) {
                            val fragment: CallMethodsFragment = CallMethodsFragment.newInstance(ticketPresenter.ticketInfo?.id ?: -1L, "feedback", this@TicketActivity, false)
                            showFragmentSafely(getSupportFragmentManager(), fragment, "call_methods")
                            return
                        }
                    }
                    showMessage(getString(R.string.call_unavailable))
                }
            })
            ViewUtils.setVisible(chatBinding.contactDriverPanel.chatFab, ticketPresenter.isEditable)
            ViewUtils.setVisible(chatBinding.contactDriverPanel.chatTitle, ticketPresenter.isEditable)
            chatBinding.contactDriverPanel.chatFab.setOnClickListener(object : DebouncedClickListener(1000) {
                override fun onDebouncedClick(v: View) {
                    ticketPresenter.openTicketScreen(this@TicketActivity)
                    // As with the call button, a null trip fails this check and shows
                    // chat_unavailable.
                    if ((ticketPresenter.ticketInfo?.id ?: -1L) != -1L) {
                        ChatActivity.startChat(this@TicketActivity, ticketPresenter.ticketInfo?.id ?: -1L)
                    } else {
                        showMessage(getString(R.string.chat_unavailable))
                    }
                }
            })
        } else {
            hideTripInfo()
        }
    }

    /**
     * 4 is the dialog id passed in storeCallContact. The cached contact is cleared before dialing
     * so a second dismissal cannot dial again, and first() takes the single method that was
     * stored.
     */
    open override fun onButtonDismissed(buttonVal: Int) {
        super.onButtonDismissed(buttonVal)
        if (buttonVal == 4) {
            val contact: CallContactResponse? = memoryCache.get("CALL_CONTACT") as CallContactResponse?
            if (contact != null) {
                memoryCache.clear("CALL_CONTACT")
                val method: CallMethodResponse = contact.methods.first()
                ticketPresenter.showMessage(contact.type, method.type)
                dialPhone(method)
            }
        }
    }

    /**
     * Only the first method is used, and first() throws NoSuchElementException on an empty list.
     * Confirmation text that is not empty sends the user to a dialog first; otherwise the call is
     * reported to the presenter and the number dialed at once.
     */
    override fun onContactMethodSelected(contact: CallContactResponse, openRideScreen: Boolean) {
        if (openRideScreen) {
            ticketPresenter.openTicketScreen(this)
        }
        val method: CallMethodResponse = contact.methods.first()
        if (!method.confirmation.isNullOrEmpty()) {
            storeCallContact(contact, method)
        } else {
            ticketPresenter.showMessage(contact.type, method.type)
            dialPhone(method)
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call.
     * Uri.encode escapes characters such as '#' that would otherwise break the tel: URI. A null or
     * blank phone does nothing.
     */
    private fun dialPhone(method: CallMethodResponse) {
        val phone: String? = method.phone
        if (phone != null) {
            if (!phone.isBlank()) {
                val toCall: String = String.format("tel:%s", Uri.encode(method.phone))
                val callIntent: Intent = Intent(Intent.ACTION_DIAL, Uri.parse(toCall))
                val result: Result<Unit> = runCatching({
                    this@TicketActivity.startActivity(callIntent)
                })
                // startActivity can throw, for example ActivityNotFoundException when nothing
                // handles ACTION_DIAL; runCatching turns that into an error snackbar.
                if (result.exceptionOrNull() != null) {
                    showSnackWithDefaults(getString(R.string.ProgramErrorMsg), Snackbar.LENGTH_SHORT)
                }
            }
        }
    }

    /**
     * Caches a copy holding only the chosen method, so onButtonDismissed's first() gets exactly
     * that method after the user confirms.
     */
    private fun storeCallContact(contact: CallContactResponse, method: CallMethodResponse) {
        val cleanResponse: CallContactResponse = CallContactResponse(contact.type, contact.title, listOf(method))
        memoryCache.put("CALL_CONTACT", cleanResponse)
        showDialog(this, null, method.confirmation, true, getString(R.string.Ok), null, null, 4)
    }

    /**
     * Removes any pending run first so only one chain of refreshRunnable exists. Quiet mode waits
     * 10 s; otherwise the first run is posted at once.
     */
    private fun scheduleRefresh(quietMode: Boolean) {
        stopRefresh()
        handler.postDelayed(refreshRunnable, if (quietMode) TICKET_REFRESH_DEFAULT else 0L)
    }

    private fun stopRefresh() {
        handler.removeCallbacks(refreshRunnable)
    }

    open override fun onChatClick() {
    }

    open override fun onFeedbackClick() {
    }

    open override fun onSendStarted() {
        chatBinding.loader.setLoaderBackgroundBlur(false)
        chatBinding.loader.show(this, null, false)
    }

    open override fun onSendFinished() {
        chatBinding.loader.hide(this)
    }

    /**
     * Debounced to 1000 ms so a double tap sends once. Text made only of whitespace counts as
     * blank and shows enter_message instead.
     */
    private inner class SendClickListener : DebouncedClickListener(1000) {
        public override fun onDebouncedClick(v: View) {
            if (!chatBinding.chatMessage.getText().isBlank()) {
                sendMessage(chatBinding.chatMessage.getText().toString())
            } else {
                showMessage(getString(R.string.enter_message))
            }
        }
    }

    companion object {
        /**
         * "new_ticket" false tells the presenter, through the intent given to init, to show the
         * passed ticket.
         */
        fun openExistingTicket(context: Context, ticket: Ticket) {
            val intent: Intent = Intent(context, TicketActivity::class.java)
            intent.putExtra("new_ticket", false)
            intent.putExtra("ticket_extra", ticket)
            context.startActivity(intent)
        }

        /**
         * Passes the ride id under "bound_ride_id_extra", the same key onBradaRoResult reads from
         * the picker's result.
         */
        fun openNewTicket(context: Context, rideId: Long?, ticketType: KeyValue, fromTrip: Boolean) {
            val intent: Intent = Intent(context, TicketActivity::class.java)
            intent.putExtra("new_ticket", true)
            intent.putExtra("from_trip_extra", fromTrip)
            intent.putExtra("bound_ride_id_extra", rideId)
            intent.putExtra("ticket_type_extra", ticketType)
            context.startActivity(intent)
        }

        private fun triggerLongClick(activity: TicketActivity) {
            activity.chatBinding.bindRideBtn.performLongClick()
        }

        /**
         * Does nothing if onCreate returned before registering the launcher.
         */
        private fun onBradaRoClick(activity: TicketActivity, view: View) {
            if (activity.ticketLauncher != null) {
                activity.ticketLauncher!!.launch(Intent(activity, BradaRoActivity::class.java))
            }
        }

        private fun onResetClick(activity: TicketActivity, view: View) {
            activity.resetInputState()
        }

        /**
         * Delay, in ms, before the first run of a quiet refresh.
         */
        private const val TICKET_REFRESH_DEFAULT: Long = 10000L
    }
}
