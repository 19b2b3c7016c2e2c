/*
 * Runs the chat screen for one order: it shows messages in a list, sends typed text through the
 * injected presenter, and offers a call to the driver. attachToHost injects the presenter and
 * analytics, and onCreate then passes the launch intent to the presenter. The presenter answers
 * through the view callbacks: onReady builds the views, while updateMessages, onMessageSent and
 * onItemsLoaded refresh them. A handler loop calls the presenter every ten seconds; onStart and
 * onReady start it, and startRefresh, stopRefresh and cancelBackgroundTasks control it. A call
 * method that needs confirmation is parked in memoryCache under "CALL_CONTACT" until dialog 4 is
 * dismissed.
 */
package com.priravik.priravik.feature.chat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.priravik.base.R
import app.account.PictureDir
import app.base.BaseView
import app.base.ChatView
import app.call.CallMethodsFragment
import app.di.ChatActivityInjector
import app.di2.ChatModule
import app.interactor.ItemsListener
import app.ui.MessageAdapter
import app.ui.binding.ActivityChatBinding
import app.ui.binding.RideChatBinding
import app.ui2.ContextUtils
import app.ui2.SnackbarFactory
import app.wear.ViewUtils
import analytics.events.ChatEvents
import feature.core.BaseActivity2
import feature.core.Presenter
import app.model.BaseTypedItem
import com.priravik.priravik.struct.Message
import com.priravik.priravik.struct.SuccessMessageResponse
import com.priravik.priravik.struct.status.CallContactResponse
import com.priravik.priravik.struct.status.CallMethodResponse
import com.priravik.priravik.ui.widgets.PriravikProgressBar
import javax.inject.Inject
import listener.DebouncedClickListener
import pictures.PictureListener

class ChatActivity : BaseActivity2(), ChatView,
    MessageAdapter.MessageCallback,
    CallMethodsFragment.CallMethodsFragmentListener,
    PictureListener, ItemsListener {

    /**
     * Set after a successful send so that the next updateMessages scrolls to the last item even if
     * the user had scrolled up; it is cleared once used.
     */
    private var scrollToBottomPending: Boolean = false

    /**
     * The no-argument Handler posts to the looper of the thread that constructs the activity.
     */
    private val handler3 = Handler()
    private var layoutManager: LinearLayoutManager? = null
    private var messagesAdapter: MessageAdapter? = null

    /**
     * Each run calls the presenter's hideProgress and then reposts itself 10000 ms later, so it
     * repeats every ten seconds until stopRefresh removes it.
     */
    private val pollRunnable: Runnable = object : Runnable {
        override fun run() {
            chatPresenter.hideProgress()
            handler3.postDelayed(this, 10000) // repeat
        }
    }

    private lateinit var binding: ActivityChatBinding
    private lateinit var chatBinding: RideChatBinding
    /**
     * This is null when hostConnection is null; inject is then skipped and the lateinit fields
     * below stay unset.
     */
    private var subscription: ChatActivityInjector? = null

    @Inject
    lateinit var chatPresenter: BaseView

    @Inject
    lateinit var chatAnalytics: ChatEvents

    /**
     * Holds the last bitmap returned by the picture cache; applyPhotoToToolbar reads it with !!,
     * so it is called only after a non-null check.
     */
    private var photoBitmap: Bitmap? = null

    /**
     * A null or blank phone does nothing. Uri.encode escapes characters such as '#' so they stay
     * part of the tel: number. ACTION_DIAL only opens the dialer, and any failure to start it
     * shows the generic program error.
     */
    private fun dialNumber(method: CallMethodResponse) {
        val phone = method.phone
        if (!phone.isNullOrBlank()) {
            val uri = Uri.parse(String.format("tel:%s", Uri.encode(method.phone)))
            val intent = Intent(Intent.ACTION_DIAL, uri)

            try {
                startActivity(intent)
            } catch (e: Throwable) {
                val msg = getString(R.string.ProgramErrorMsg)
                showMessage(msg, -1)
            }
        }
    }

    /**
     * Restarts the ten-second loop at once. The activity is removed as a picture listener before
     * being added again, between the two presenter calls.
     */
    private fun startPolling() {
        startRefresh()
        pictureCache.removeListener(this)
        chatPresenter.showDriver(this)
        pictureCache.addListener(this)
        chatPresenter.showRoute(this)
    }

    /**
     * Called by the picture cache, presumably when a picture arrives, to try the toolbar photo
     * again.
     */
    override fun onPictureLoaded() {
        loadDriverPhoto()
    }

    /**
     * A missing status, photo or preview URL passes null to the cache. The toolbar icon changes
     * only when a bitmap comes back; otherwise the code waits for onPictureLoaded.
     */
    private fun loadDriverPhoto() {
        photoBitmap = pictureCache.getOrDownloadPicture(
            chatPresenter.status?.driverPhoto?.previewUrl,
            PictureDir.TEMP
        )
        if (photoBitmap != null) {
            applyPhotoToToolbar()
        }
    }

    /**
     * Stores a copy of the contact that keeps only the chosen method, then shows confirmation
     * dialog id 4. onButtonDismissed reads the entry back when that dialog closes.
     */
    private fun cacheCallContact(contact: CallContactResponse, method: CallMethodResponse) {
        memoryCache.put(
            "CALL_CONTACT",
            CallContactResponse(contact.type, contact.title, mutableListOf(method))
        )
        showFragmentSafely(supportFragmentManager, createDialog(this, null, method.confirmation, true, getString(R.string.Ok), null, null, 4), "dialog_4")
    }

    /**
     * Center-crops the photo to a square, scales it to 46 dp and makes it a circular toolbar icon.
     * For a 200x300 bitmap the side is 200, firstOffset (the y offset) is 50 and secondOffset (the
     * x offset) is 0, so the crop is (0, 50, 200, 200).
     */
    private fun applyPhotoToToolbar() {
        val bitmap = photoBitmap

        val firstOffset: Int
        val secondOffset: Int
        val bitmapWidth = bitmap!!.width
        val bitmapHeight = bitmap.height
        // side of the centered square crop
        val offset = bitmapHeight.coerceAtMost(bitmapWidth)

        if (bitmapHeight > bitmapWidth) {
            firstOffset = (bitmapHeight - bitmapWidth) / 2
            secondOffset = 0
        } else {
            firstOffset = 0
            secondOffset = (bitmapWidth - bitmapHeight) / 2
        }

        // Adding 0.5 rounds to the nearest pixel: at density 2.0 this gives (92 + 0.5).toInt() =
        // 92.
        val size = (46 * resources.displayMetrics.density + 0.5f).toInt()
        val clippedBitmap = Bitmap.createBitmap(bitmap, secondOffset, firstOffset, offset, offset)
        val scaledBitmap = Bitmap.createScaledBitmap(clippedBitmap, size, size, false)
        val roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(resources, scaledBitmap)
        roundedBitmapDrawable.isCircular = true

        supportActionBar?.let {
            it.setIcon(BitmapDrawable(resources, roundedBitmapDrawable.toBitmap()))
            // The 16 dp start margin keeps the title clear of the new icon.
            toolbar?.setTitleMarginStart(ContextUtils.dpToPx(this, 16))
        }
    }

    /**
     * Removing any queued copy first keeps exactly one loop running. post runs the first tick at
     * once instead of after ten seconds.
     */
    private fun startRefresh() {
        stopRefresh()
        handler3.post(pollRunnable)
    }

    private fun stopRefresh() {
        handler3.removeCallbacks(pollRunnable)
    }

    /**
     * Requires initViews to have created the adapter first.
     */
    override fun updateEmptyViewVisibility() {
        chatBinding.emptyChat.visibility = if (messagesAdapter!!.itemCount > 0) View.GONE else View.VISIBLE
    }

    override fun setViewListeners() {
        super.setViewListeners()
        // The 1000 ms debounce stops a double tap from sending the same text twice.
        chatBinding.chatSend.setOnClickListener(object : DebouncedClickListener(1000) {
            override fun onDebouncedClick(view: View?) {
                // Trims every character at or below a space, so input made only of whitespace
                // counts as empty.
                val message = chatBinding.chatMessage.text.toString().trim { it <= ' ' }

                if (message.isNotEmpty()) {
                    val status = chatPresenter.status

                    // With no status there is no order id, so the tap is dropped without any
                    // message.
                    if (status != null) {
                        val order = status.id
                        chatAnalytics.trackChatSent()
                        chatPresenter.showStatusMessage(order, message)
                    }
                } else {
                    showToast(getString(R.string.enter_message))
                }
            }
        })
    }

    /**
     * Raises the snackbar anchor by the measured heights of the footer and of boundTrip when they
     * are visible, so the snackbar sits above them. translationY is reset to 0 first so the
     * offsets do not add up across calls. If SnackbarFactory returns null, the base implementation
     * is used.
     */
    override fun createSnackbar(message: String?, duration: Int): Snackbar? {
        val snackbar = SnackbarFactory.show(binding.snackBorder, message, duration)
        if (snackbar != null) {
            binding.snackBorder.translationY = 0f

            if (ViewUtils.isVisible(chatBinding.chatFooter)) {
                binding.snackBorder.translationY =
                    binding.snackBorder.translationY - chatBinding.chatFooter.measuredHeight.toFloat()
            }
            if (ViewUtils.isVisible(chatBinding.boundTrip)) {
                binding.snackBorder.translationY =
                    binding.snackBorder.translationY - chatBinding.boundTrip.measuredHeight.toFloat()
            }

            snackbar.setAnchorView(binding.snackBorder)
            return snackbar
        }
        return super<BaseActivity2>.createSnackbar(message, duration)
    }

    override fun showLoader() {
        // onReady shows the footer again when it hides the loader.
        ViewUtils.hide(chatBinding.chatFooter)
        chatBinding.loader.show(this)
    }

    fun showCallMethodsDialog() {
        val status = chatPresenter.status

        showFragmentSafely(
            supportFragmentManager,
            CallMethodsFragment.newInstance(status?.id, "chat", this),
            "call_methods"
        )
    }

    /**
     * A true argument shows chatSending and hides chatSend; false does the reverse.
     */
    override fun setCallButtonState(chatIsEnabled: Boolean) {
        if (chatIsEnabled) {
            ViewUtils.show(chatBinding.chatSending)
            ViewUtils.hide(chatBinding.chatSend)
        } else {
            ViewUtils.hide(chatBinding.chatSending)
            ViewUtils.show(chatBinding.chatSend)
        }
    }

    /**
     * Runs from onReady. It sets the title to the driver name, or to the Chat string when the name
     * is null or empty. It then replaces the adapter with an empty one; stackFromEnd keeps the
     * list anchored at the bottom.
     */
    override fun initViews() {
        super.initViews()

        setProgressBar(findViewById<PriravikProgressBar>(R.id.loader))

        supportActionBar?.let {
            val title = chatPresenter.status?.driver
            it.setTitle(
                when {
                    title.isNullOrEmpty() -> getString(R.string.Chat)
                    else -> title
                }
            )
        }

        messagesAdapter = MessageAdapter(ArrayList(), this)
        layoutManager = LinearLayoutManager(this).apply { setStackFromEnd(true) }
        chatBinding.chatMessages.layoutManager = layoutManager
        chatBinding.chatMessages.adapter = messagesAdapter
        chatBinding.chatMessages.layoutAnimation = AnimationUtils.loadLayoutAnimation(
            applicationContext, R.anim.layout_animation_fall_down
        )
        showLoader(null)
        loadDriverPhoto()
    }

    /**
     * Dialog 4 is the confirmation shown by cacheCallContact. The entry is cleared before dialing
     * so a second dismissal cannot dial again, and first() takes the only method that was stored.
     */
    override fun onButtonDismissed(id: Int) {
        super.onButtonDismissed(id)

        if (id == 4) {
            val contact = memoryCache.get("CALL_CONTACT") as CallContactResponse?
            if (contact != null) {

                memoryCache.clear("CALL_CONTACT")

                val method = contact.methods.first()
                chatPresenter.showError(contact.type, method.type)
                dialNumber(method)
            }
        }
    }

    override fun onCallDialogClosed() {
        hideProgressBar()
    }

    /**
     * Expects a non-empty methods list, because first() throws on an empty one. A method with
     * confirmation is parked behind dialog 4; otherwise it is reported to the presenter and dialed
     * right away.
     */
    override fun onContactMethodSelected(contact: CallContactResponse, demo: Boolean) {
        val method = contact.methods.first()
        if (method.hasConfirmation()) {
            cacheCallContact(contact, method)
        } else {
            chatPresenter.showError(contact.type, method.type)
            dialNumber(method)
        }
    }

    override fun onClose() {
        finish()
    }

    fun showToast(message: String?) {
        showSnack(message, 0, null)
    }

    /**
     * Injection happens here, so chatPresenter and chatAnalytics can be used only after this runs
     * with a host connection.
     */
    override fun attachToHost() {
        super.attachToHost()
        subscription = hostConnection?.createChatInjector(ChatModule(this))
        subscription?.inject(this)
    }

    override fun cancelBackgroundTasks() {
        super.cancelBackgroundTasks()
        stopRefresh()
    }

    /**
     * Returns early, before analytics, toolbar setup and presenter init, when setContentViewSafely
     * fails. The presenter receives the intent that startChat fills with "ride_id".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityChatBinding.inflate(layoutInflater)
        chatBinding = binding.chatContent

        if (!setContentViewSafely(binding.root)) {
            return
        }

        chatAnalytics.trackChatsOpen()

        setToolbar(findViewById<View>(R.id.tool_bar) as Toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.back_button)

            it.setHomeActionContentDescription(R.string.back)
            it.setTitle(getString(R.string.Chat))
        }

        (chatPresenter as? Presenter<*>)?.init(this, intent)
    }

    /**
     * The call item is visible only when a status exists and isFeatureStartPassed is true;
     * onItemsLoaded calls invalidateOptionsMenu so this is checked again.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_chat, menu)
        menu?.findItem(R.id.call_driver)?.let {
            it.isVisible = chatPresenter.status?.isFeatureStartPassed() == true
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        (chatPresenter as? Presenter<*>)?.job?.let {
            it.cancel()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.call_driver -> showCallMethodsDialog()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Polls here only once the presenter job has completed; before that, onReady starts polling.
     */
    override fun onStart() {
        super.onStart()
        if ((chatPresenter as? Presenter<*>)?.isJobCompleted() == true) {
            startPolling()
        }
    }

    override fun onStop() {
        super.onStop()
        if ((chatPresenter as? Presenter<*>)?.isJobCompleted() == true) {
            pictureCache.removeListener(this)
            chatPresenter.showDriver(this)
        }
    }

    override fun showError(message: String?) {
        if (!message.isNullOrBlank()) {
            showToast(message)
        }
    }

    /**
     * Waits for the presenter job to finish. The screen closes when there is no status or chat
     * with the driver is not allowed; otherwise the menu is rebuilt.
     */
    override fun onItemsLoaded(result: List<BaseTypedItem>) {
        chatPresenter.job.invokeOnCompletion {
            chatPresenter.status?.let {
                if (!it.isChatWithDriverAllowed()) {
                    finish()
                } else {
                    invalidateOptionsMenu()
                }
            } ?: run {
                finish()
            }
        }
    }

    /**
     * Does nothing until the content is ready. Views are built before their listeners are
     * attached, and polling starts only when the activity is at least STARTED; otherwise onStart
     * starts it.
     */
    override fun onReady() {
        if (!isContentReady()) {
            return
        }
        chatBinding.loader.hide(this)
        ViewUtils.show(chatBinding.chatFooter)
        initViews()
        setViewListeners()

        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            startPolling()
        }
    }

    /**
     * A null response means a connection error, and a failed response shows the server's message.
     * On success the input is cleared, a scroll to the bottom is queued, and polling restarts at
     * once so the new message is fetched.
     */
    override fun onMessageSent(response: SuccessMessageResponse?) {
        if (response == null) {
            showToast(getString(R.string.ConnectionErrorMsg))
        } else if (response.success) {
            scrollToBottomPending = true
            chatBinding.chatMessage.text.clear()

            startRefresh()

        } else {
            showToast(response.message)
        }
    }

    /**
     * Copies the text to the clipboard as plain text labeled "text" and confirms with a toast. Any
     * failure is swallowed.
     */
    override fun sendMessage(message: String?) {
        try {
            (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?)?.let { clipboard ->
                val clip = ClipData.newPlainText("text", message)
                clipboard.setPrimaryClip(clip)
                showToast(getString(R.string.copied_text))
            }
        } catch (ignore: Throwable) {
        }
    }

    override fun onFeedbackClick() = Unit

    override fun onChatClick() = Unit

    override fun shouldUseNavBarShadow(): Boolean {
        return false
    }

    override fun handleError(message: String?): Boolean {
        return false
    }

    companion object {

        /**
         * Start activity with orderId
         * @param activity context to start activity from
         */
        fun startChat(activity: Context, orderId: Long) {
            // The order id travels under the extra key "ride_id".
            val intent = Intent(activity, ChatActivity::class.java).apply {
                putExtra("ride_id", orderId)
            }
            activity.startActivity(intent)
        }
    }

    /**
     * The old count is captured before the adapter is replaced. When the first non-empty list
     * arrives, the layout manager is detached and reattached so the fall-down layout animation
     * plays.
     */
    override fun updateMessages(messages: List<Message>) {
        val itemCount = messagesAdapter!!.itemCount

        messagesAdapter!!.setMessages(messages)
        if (itemCount == 0 && messagesAdapter!!.itemCount > 0) {
            chatBinding.chatMessages.layoutManager = null
            chatBinding.chatMessages.layoutManager = layoutManager
            messagesAdapter?.notifyDataSetChanged()
            chatBinding.chatMessages.scheduleLayoutAnimation()
        } else {
            messagesAdapter?.notifyDataSetChanged()
        }

        val lastMessagePosition = messagesAdapter!!.itemCount - 1
        // coerceAtLeast(0) stops an empty list from giving a scroll target of -1.
        val listPosition = lastMessagePosition.coerceAtLeast(0)
        if (scrollToBottomPending) {
            chatBinding.chatMessages.smoothScrollToPosition(listPosition)
            scrollToBottomPending = false
        } else if (layoutManager?.findLastVisibleItemPosition() == itemCount - 1) {
            chatBinding.chatMessages.smoothScrollToPosition(listPosition)
        }
    }
}
