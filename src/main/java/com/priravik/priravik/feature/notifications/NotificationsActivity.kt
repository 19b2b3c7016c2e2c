/*
 * Shows the signed-in user's push notifications in a list, or a login prompt when not authorized.
 * Dependencies come from a subcomponent built in attachToHost with this activity as the module
 * argument, so the injected presenter can call back into it through showNotifications,
 * showNotification and showContent. onCreate inflates the layout, logs the push open, registers
 * the login launcher, builds the views and hands the launch intent to the presenter. onStart picks
 * the authorized or unauthorized layout each time the screen becomes visible, and while started
 * the picture cache listener refreshes the empty-state icon.
 */
package com.priravik.priravik.feature.notifications

import analytics.NotificationAnalytics
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.priravik.base.R
import com.priravik.priravik.feature.login.LoginActivity
import com.priravik.priravik.struct.DialogButton
import com.priravik.priravik.struct.LinkItem
import com.priravik.priravik.struct.PushMessage
import app.config.ImageResources
import feature.core.BaseActivity2
import feature.core.Presenter
import app.ui.binding.ActivityNotificationsBinding
import app.di.NotificationsActivityInjector
import app.ui3.FontManager
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.di2.NotificationsModule
import app.notifications.NotificationAdapter
import app.notifications.NotificationsPresenter
import app.notifications.NotificationsView
import pictures.PictureListener
import app.wear.ViewUtils

class NotificationsActivity : BaseActivity2(), PictureListener, NotificationsPresenter {
    private var mAdapter: NotificationAdapter? = null
    lateinit var notificationsPresenter: NotificationsView
        @Inject set
    lateinit var notificationAnalytics: NotificationAnalytics
        @Inject set
    private var loginLauncher: ActivityResultLauncher<Intent>? = null
    private lateinit var binding: ActivityNotificationsBinding
    private var subscription: NotificationsActivityInjector? = null

    override fun attachToHost() {
        super.attachToHost()
        // The subscription is kept so the same injector stays referenced for the activity's life.
        subscription = hostConnection?.createNotificationsInjector(NotificationsModule(this))
        subscription?.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationsBinding.inflate(layoutInflater)
        // If the content view cannot be set, the rest of setup is skipped, including launcher
        // registration and presenter init.
        if (!setContentViewSafely(binding.root)) return
        setContentReady(false)
        notificationAnalytics.logPushOpened(intent)
        // Registered here because activity result launchers must be registered while the activity
        // is being created.
        loginLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                onLoginResult(
                    result
                )
            }
        initViews()
        // Only a presenter that is also a Presenter gets init, with the intent so it can see the
        // push that opened the screen.
        if (notificationsPresenter is Presenter<*>) {
            (notificationsPresenter as Presenter<*>).init(this, intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        (notificationsPresenter as? Presenter<*>)?.job?.cancel()
        loginLauncher?.unregister()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A push delivered to an already open instance is logged again, but the new intent is not
        // passed to the presenter.
        notificationAnalytics.logPushOpened(intent)
    }

    override fun restartAppIfNeeded(e: Exception?) {
        // Runs BaseActivity2's handling first, then shows a generic error snackbar.
        super<BaseActivity2>.restartAppIfNeeded(e)
        showSnackbar(getString(R.string.ProgramErrorMsg), 0)
    }

    override fun showContent() {
        // When the presenter asks for content, this screen closes.
        finish()
    }

    override fun initViews() {
        super.initViews()
        toolbar = binding.appBar.toolbar
        setSupportActionBar(toolbar)
        val ab = supportActionBar
        ab?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.setHomeActionContentDescription(R.string.back)
            it.setHomeAsUpIndicator(R.drawable.back_button)
            it.setTitle(R.string.Notifications)
        }
        binding.notificationsList.layoutManager = LinearLayoutManager(this)
        mAdapter = NotificationAdapter(
            this,
            pictureCache,
            ArrayList(),
            object : NotificationAdapter.NotificationListener {
                override fun onItemButtonClicked(
                    message: PushMessage?,
                    button: DialogButton?
                ) {
                    // A button without a URL or with an empty one does nothing.
                    button?.url?.let {
                        if (it.isNotEmpty()) {
                            openLink(LinkItem(it, null, null, true))
                        }
                    }
                }

                override fun onAllDismissed() {
                    // The refresh runs in a coroutine and is skipped if the activity is no longer
                    // active.
                    launch {
                        if (isActive()) {
                            mAdapter?.notifyDataSetChanged()
                        }
                    }
                }

                override fun onItemSelected(item: PushMessage?) {
                    // The item is removed through the presenter at once; the snackbar action
                    // passes the same item to onNotificationOpened.
                    item?.let { noti ->
                        notificationsPresenter.onNotificationRemoved(noti)
                        showSnackWithAction(getString(R.string.NotificationDeleted),
                            getString(R.string.CancelRide)) { notificationsPresenter.onNotificationOpened(noti) }
                    }
                }

                override fun onCloseRequested() {
                }

                override fun onItemShown(item: PushMessage?) {
                    // Every item the adapter reports as shown, null included, goes to
                    // onNotificationShared.
                    notificationsPresenter.onNotificationShared(item)
                }
            }
        )
        binding.notificationsList.adapter = mAdapter
        binding.notificationsList.setEmptyView(binding.emptyLayout.root)
        binding.emptyLayout.text.setText(R.string.notifications_auth_text)
        binding.shimmerEmpty.root.setupForType(5, container = binding.shimmerEmpty.container)
        // The shimmer placeholder acts as the list's loading view, the empty layout as its empty
        // view.
        binding.notificationsList.setLoadingView(binding.shimmerEmpty.root)
        binding.unauthorized.text.setText(R.string.notifications_auth_text)
        // Loads the icon for whichever empty state the current authorization calls for.
        updateEmptyView()
        FontManager.applyRegularTo(
            binding.emptyLayout.text,
            binding.unauthorized.text,
            binding.unauthorized.button
        )
    }

    override fun onStart() {
        super.onStart()
        pictureCache.addListener(this)
        if (authPresenter.isAuthorized()) {
            ViewUtils.hide(binding.unauthorized.container)
            ViewUtils.show(binding.notificationsContent)
            // An authorized user has no use for the login button, so its click handler is removed.
            binding.unauthorized.button.setOnClickListener(null)
            val presenter = notificationsPresenter
            // When the presenter's job has already finished, the empty state is applied again on
            // return to the screen.
            if (presenter is Presenter<*> && presenter.isJobCompleted()) {
                notificationsPresenter.showEmptyState()
            }
        } else {
            ViewUtils.show(binding.unauthorized.container)
            ViewUtils.hide(binding.notificationsContent)
            binding.unauthorized.button.setOnClickListener { view: View -> openLoginScreen(view) }
        }
        // Paired with showProgress in onStop, so progress is hidden whenever the screen is
        // started.
        notificationsPresenter.hideProgress()
    }

    override fun onStop() {
        super.onStop()
        pictureCache.removeListener(this)
        notificationsPresenter.showProgress()
    }

    override fun showNotifications(list: List<PushMessage>) {
        // The adapter gets its own mutable copy rather than the presenter's list.
        mAdapter?.setItems(list.toMutableList())
    }

    override fun showNotification(message: PushMessage?) {
        message?.let {
            mAdapter?.updateItem(message)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Up closes the activity instead of navigating to a parent screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPictureLoaded() {
        // The cache listener is registered only between onStart and onStop, so icons finishing in
        // the background update the view on the next load.
        updateEmptyView()
    }

    private fun updateEmptyView() {
        if (authPresenter.isAuthorized()) {
            loadIcon(binding.emptyLayout.image)
        } else {
            loadIcon(binding.unauthorized.image)
        }
    }

    private fun loadIcon(imageView: ImageView) {
        val startup = authPresenter.startupResponse
        // The startup response's URL wins; ImageResources.handUpImageUrl is the fallback, and if
        // both are null the image is left as is.
        val url = startup?.imageResources?.notificationsEmptyUrl ?: ImageResources.handUpImageUrl
        if (url != null) {
            if (pictureCache.hasPicture(url)) {
                imageView.setImageBitmap(pictureCache.getPicture(url))
                ViewUtils.show(imageView)
            } else {
                // The view stays hidden until the download completes; onPictureLoaded then calls
                // back here and the cached branch shows it.
                ViewUtils.hide(imageView)
                pictureCache.getOrDownloadPicture(url)
            }
        }
    }

    override fun createSnackbar(snack: String?, length: Int): Snackbar? {
        // The qualified super selects BaseActivity2's implementation of this member.
        return super<BaseActivity2>.createSnackbar(snack, length)
    }

    private fun onLoginResult(@Suppress("UNUSED_PARAMETER") result: ActivityResult) {
    }

    private fun openLoginScreen(@Suppress("UNUSED_PARAMETER") loginBtn: View) {
        // The result callback does nothing; after LoginActivity returns, onStart checks
        // authorization again and switches the layout.
        loginLauncher?.launch(LoginActivity.createIntent(this))
    }

    companion object
}
