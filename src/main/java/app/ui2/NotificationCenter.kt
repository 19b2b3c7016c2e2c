/*
 * Keeps the system notification bar in step with the push messages held in the local data source,
 * and runs two separate notification slots for an "active" notification and an order status. Every
 * push-message data change or picture load makes onDataChanged read all messages on the IO scope
 * and hand them to syncNotifications. syncNotifications drops expiry timers of vanished messages,
 * starts or stops the looping sound, builds notifications or only plays a sound, and cancels any
 * earlier notification whose id is no longer produced. processNewPushMessage and
 * processExistingPushMessage apply display limits, order status checks and time to live before
 * messages are saved or kept, and they share expiryJobs with the sync under the same monitor.
 * uuidList carries uuids of freshly received messages, so each one makes a notification sound only
 * the first time it is built.
 */
package app.ui2

import analytics.events.PushTracker
import android.app.Notification
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Vibrator
import android.util.Pair
import androidx.core.app.NotificationManagerCompat
import app.account.PictureCache
import app.account.PictureDir
import app.data.local.DataChangeListener
import app.data.local.DataType
import app.data.local.JsonConfig
import app.data.local.LocalDataSource
import app.debug2.DebugTagStore
import app.interactor.PushMessageInteractor
import app.map.ImageRenderer
import app.model.prepareMessage
import app.wear.CommonUtils
import com.priravik.base.R
import com.priravik.priravik.feature.main.MainActivityV2
import com.priravik.priravik.feature.notifications.NotificationsActivity
import com.priravik.priravik.feature.receivers.NotificationBroadcastReceiver
import com.priravik.priravik.feature.services.PlaySoundService
import com.priravik.priravik.feature.services.tracking.TrackingService
import com.priravik.priravik.struct.DialogButton
import com.priravik.priravik.struct.PushMessage
import com.priravik.priravik.struct.PushMsgParams
import com.priravik.tools.MiUiHelper
import pictures.PictureListener
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import notification.NotificationAction
import java.util.Calendar
import java.util.Collections
import java.util.Random

/**
 * Registers itself with the data source and the picture cache on construction, so later changes
 * reach it without further calls; the public show, dismiss and refresh methods work on fixed
 * notification ids and do not touch the message-driven notifications.
 */
class NotificationCenter(
    private var context: Context,
    gson: JsonConfig,
    private var pushMessagesInteractor: PushMessageInteractor,
    private var newLocalDataSource: LocalDataSource,
    private var pictureCache: PictureCache,
    private var memoryCache: DebugTagStore,
    private var notificationAnalytics: PushTracker
)
    : DataChangeListener, PictureListener

{
    // Non-null exactly while an active notification is considered shown, because
    // hasActiveNotification reads only this field; it stays set after the delayed vibration and
    // sound finish, and only dismissActiveNotification clears it.
    private var showJob: Job? = null
    // Delayed re-post of the active notification; it is cancelled by both showActiveNotification
    // and dismissActiveNotification.
    private var refreshJob: Job? = null
    // Holds the notification posted under NOTIFICATION_CANCEL_CODE together with the tag it was
    // shown with; getActiveNotification returns it only for a matching tag.
    private var activeNotification: Pair<Notification, String>? = null
    // Timer that removes the order status notification after its delay; a new show cancels the
    // previous timer first.
    private var orderStatusJob: Job? = null

    // SupervisorJob keeps one failing coroutine from cancelling the others (expiry timers, syncs,
    // delayed shows), and the handler only prints the stack trace.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTrace()
    })
    // Expiry timers keyed by message uuid passed through CommonUtils.nullToEmpty; every access is
    // guarded by this object's monitor, shared with the @Synchronized sync.
    private val expiryJobs = HashMap<String, Job>()
    // Notification ids posted by the previous sync; the next sync cancels those not produced
    // again, and an empty list makes buildTagNotifications clear the whole bar.
    private val shownNotificationIds: MutableList<Int> = ArrayList()
    // True only until the first push-message change is seen, so initialize starts a sync at most
    // once and not when a change already triggered one.
    private var isFirstLoad = false
    // Synchronized because uuids are added from processNewPushMessage callers while syncs on the
    // IO scope read and remove them.
    private val uuidList = Collections.synchronizedList(mutableListOf<String>())

    init {
        isFirstLoad = true

        // Wrapping with the override locale makes every resource string built here (titles,
        // reminder text) follow the in-app language instead of the system one.
        context = AppUtils.wrapContextWithLocale(context, LanguageHandler.getInstance().getOverrideLocale())

        newLocalDataSource.addListener(this, DataType.PushMessages)

        pictureCache.addListener(this)

        gson.configure(this)
    }

    companion object {

        /**
         * Milliseconds between posting the active notification and its vibration and sound.
         */
        private val SHOW_SOUND_DELAY = 5000
        /**
         * Serves both as the notification id of the active notification and as the request code of
         * its cancel broadcast.
         */
        private val NOTIFICATION_CANCEL_CODE = 4242
        /**
         * Notification id of the order status notification, separate from the active one so each
         * can be cancelled alone.
         */
        private val ORDER_STATUS_NOTIFICATION_CANCEL_CODE = 424242

    }

    // A finished download can unblock messages that buildMessageNotification skipped for a missing
    // picture, so the whole sync is run again.
    override fun onPictureLoaded() {
        onDataChanged(DataType.PushMessages)
    }

    // Other data types are ignored; clearing isFirstLoad here stops initialize from starting a
    // second, duplicate sync.
    override fun onDataChanged(dataType: DataType) {
        if (dataType == DataType.PushMessages) {
            isFirstLoad = false
            scope.launch {
                val messages = newLocalDataSource.getPushMessages()
                syncNotifications(messages)
            }
        }
    }

    // Serialized because each data change launches its own coroutine; the same monitor guards
    // expiryJobs in the process methods.
    @Synchronized
    private fun syncNotifications(list: List<PushMessage>) {
        // Cancels and forgets the timer of every uuid that no longer appears among the stored
        // messages, so a message removed or read early does not expire later.
        run {
            val it = expiryJobs.entries.iterator()
            while (it.hasNext()) {
                val e = it.next()
                val uuid = e.key
                var exists = false
                for (pushMessage in list) {
                    if (pushMessage.uuid == uuid) {
                        exists = true
                        break
                    }
                }

                if (!exists) {
                    e.value.cancel()
                    it.remove()
                }
            }
        }


        // The looping message sound keeps running while at least one message has params with a
        // nonzero notifyMode, and it is stopped as soon as none does.
        var containsSoundNotifications = false
        for (o in list) {
            if (o.params != null && o.params?.notifyMode != 0) {
                containsSoundNotifications = true
                break
            }
        }
        if (containsSoundNotifications) {
            PlaySoundService.startPlaying(context, SoundPlayer.SoundType.MESSAGE)
        } else {
            PlaySoundService.stopPlaying(context)
        }

        var ids: MutableList<Int>? = null

        // In the foreground with the screen unlocked, notifications are built only when the first
        // message has showType 3; otherwise only a sound is played and ids stays null.
        if ( (AppUtils.isAppInForeground(context) && !AppUtils.isKeyguardLocked(context)) ) {
            val params = list.firstOrNull()?.params
            if (params != null && params.showType == 3) {
                ids = buildTagNotifications(list)
            } else {
                // Every new uuid found is consumed, so a message plays the foreground sound once
                // however many syncs follow.
                var needPlaySound = false
                for (pushMessage in list) {
                    val uuid = pushMessage.uuid
                    if (uuid.isNullOrEmpty()) {
                        continue
                    }
                    if (uuidList.contains(uuid)) {
                        uuidList.remove(uuid)
                        needPlaySound = true

                    }
                }
                if (needPlaySound) {
                    SoundPlayer.getInstance(context)?.playSound(SoundPlayer.SoundType.MESSAGE, true)
                }
            }
        } else {
            ids = buildTagNotifications(list)
        }

        // With no notifications built, ids is filled with the ids the messages would have, abs of
        // the order id hash or of the message hash, so notifications already shown for
        // still-stored messages survive the cancel step below.
        if (ids == null) {
            ids = ArrayList()
            for (pushMessage in list) {
                val orderId = pushMessage.orderId
                if (!orderId.isNullOrEmpty()) {
                    if (!ids.contains(Math.abs(orderId.hashCode()))) {
                        ids.add(Math.abs(orderId.hashCode()))
                    }
                } else {
                    if (!ids.contains(Math.abs(pushMessage.hashCode()))) {
                        ids.add(Math.abs(pushMessage.hashCode()))
                    }
                }
            }
        }

        // For example, if the last sync showed ids [5, 9] and this one yields [9], only
        // notification 5 is cancelled.
        val notificationManager = NotificationManagerCompat.from(context)
        for (id in shownNotificationIds) {
            if (!ids.contains(id)) {
                notificationManager.cancel(id.hashCode())
            }
        }

        // The list is replaced, not merged, so it always mirrors the latest sync.
        shownNotificationIds.clear()
        shownNotificationIds.addAll(ids)

    }

    // Returns false, meaning the message should be dropped, only when an order id, params and a
    // stored status all exist and params.hasOrderStatus rejects that status; every other case,
    // including a thrown exception such as a non-numeric order id failing toLong, keeps the
    // message.
    private suspend fun checkPushMessageStatus(pushMessage: PushMessage): Boolean {
        val orderId = pushMessage.orderId
        if (orderId.isNullOrEmpty()) return true
        return try {
            val params = pushMessage.params ?: return true
            val status = newLocalDataSource.getStatus(orderId.toLong())
            params.hasOrderStatus(status?.status ?: return true)
        } catch (th: Throwable) {
            true
        }
    }

    // Posts one grouped notification per distinct order id and one notification per message
    // without an order id, logs each posted message to analytics, and returns the ids actually
    // posted.
    private fun buildTagNotifications(list: List<PushMessage>): MutableList<Int> {

        val tagSet: MutableSet<String> = HashSet()
        for (pushMessage in list) {
            val orderId = pushMessage.orderId
            if (!orderId.isNullOrEmpty()) {
                tagSet.add(orderId)
            }
        }

        val notificationManager = NotificationManagerCompat.from(context)

        // Nothing recorded as shown means no earlier sync posted anything from this instance, so
        // all existing notifications of the app are cleared first.
        if (shownNotificationIds.isEmpty()) {
            notificationManager.cancelAll()
        }

        val ids: MutableList<Int> = ArrayList()

        for (tag in tagSet) {
            // The order id's hash gives the group a stable id across syncs, so re-posting updates
            // the same notification instead of adding one.
            val id = Math.abs(tag.hashCode())
            val tagFilteredList = filterByTag(
                filterCanShowInNotificationBar(list),
                tag
            )

            val notification = buildGroupNotification(id, tag, tagFilteredList)

            if (notification != null) {
                // Always finds a message, because every tag was taken from this list; the first
                // message with that order id is the one logged.
                val pushMessage = list.first { it.orderId == tag }
                notificationAnalytics.logPushReceived(pushMessage)
                NotificationHelper.showNotification(context, id, notification)
                ids.add(id)
            }
        }

        // Messages without an order id are posted only when displayable and carrying a non-empty
        // uuid, each under the id from its own hashCode.
        run {
            val size = list.size
            for (i in 0 until size) {
                val pushMessage = list[i]
                val orderId = pushMessage.orderId
                if (!orderId.isNullOrEmpty()) {
                    continue
                }
                val canShowInNotificationBar = pushMessage.isCanShowInNotificationBar()
                if (canShowInNotificationBar) {
                    val uuid = pushMessage.uuid
                    if (!uuid.isNullOrEmpty()) {
                        val showMsgParams = pushMessage.params
                        val id = Math.abs(pushMessage.hashCode())
                        val notification = buildMessageNotification(
                            id,
                            pushMessage,
                            showMsgParams != null && showMsgParams.showType == 3
                        )
                        if (notification != null) {
                            notificationAnalytics.logPushReceived(pushMessage)
                            NotificationHelper.showNotification(context, id, notification)
                            ids.add(id)
                        }
                    }
                }
            }
        }

        return ids
    }

    // Keeps only messages whose order id equals the tag exactly.
    private fun filterByTag(list: List<PushMessage>, tag: String): List<PushMessage> {
        val result: MutableList<PushMessage> = ArrayList()
        for (pushMessage in list) {
            if (pushMessage.orderId != null && pushMessage.orderId == tag) {
                result.add(pushMessage)
            }
        }
        return result
    }

    private fun filterCanShowInNotificationBar(list: List<PushMessage>): List<PushMessage> {
        val result: MutableList<PushMessage> = ArrayList()
        for (pushMessage in list) {
            if (pushMessage.isCanShowInNotificationBar()) {
                result.add(pushMessage)
            }
        }
        return result
    }

    // Chooses the plural format when more than one message is grouped, e.g. a count of 3 gives
    // MessagesFromFmt, and fills it with the long app name.
    private fun buildTitle(context: Context, count: Int): String {
        val res = context.resources
        val resourceId = if (count > 1) R.string.MessagesFromFmt else R.string.MessageFromFmt
        return java.lang.String.format(res.getString(resourceId), context.getString(R.string.app_name_long))
    }

    // The active-message flag is always set; the restore flag is added only on request, and
    // FLAG_UPDATE_CURRENT makes the latest call's extras replace those of the existing broadcast.
    private fun buildCancelIntent(restoreActive: Boolean): PendingIntent {
        val deleteIntent = Intent(context, NotificationBroadcastReceiver::class.java)
        deleteIntent.putExtra(NotificationBroadcastReceiver.activeMessageKey, true)

        if (restoreActive) {
            deleteIntent.putExtra(NotificationBroadcastReceiver.restoreActiveMessageKey, true)
        }

        deleteIntent.action = context.packageName + ".NOTIFICATION_CANCELLED"
        // Extras are not part of PendingIntent identity, so this uses its own request code to keep
        // a broadcast slot apart from buildDismissIntent.
        return PendingIntent.getBroadcast(context, NOTIFICATION_CANCEL_CODE, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntentFlags.immutableFlag)
    }

    // After the delay, a message with displayRule 1 is stored as EXPIRED_TEXT, the looping sound
    // is stopped for notifying messages, and the message is marked read or, when marking reports
    // false, removed by messageId; cancelling the job during the delay skips all of this.
    private fun getExpiredPushMessageJob(pushMessage: PushMessage, showMsgParams: PushMsgParams, ageMilliseconds: Long): Job {
        return scope.launch {
            delay(ageMilliseconds)
            if (showMsgParams.displayRule == 1) {
                pushMessagesInteractor.storeMessage(
                    pushMessage,
                    PushMessage.Companion.DeliveryStatus.EXPIRED_TEXT,
                    null
                )
            }
            if (showMsgParams.notifyMode != 0) {
                PlaySoundService.stopPlaying(context)
            }

            pushMessage.uuid?.let { uuid ->
                val needRemoveMessage = !newLocalDataSource.markPushMessagesRead(listOf(uuid))

                if (needRemoveMessage) {
                    pushMessage.messageId?.let {
                        newLocalDataSource.removeMessages(listOf(it))
                    }
                }
            }
        }
    }

    // Returns null when the package has no launcher activity; otherwise its action is set to an
    // empty string.
    private fun getLaunchIntent(context: Context): Intent? {
        val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        launchIntent?.action = ""
        return launchIntent
    }

    // Messages with messageTypeCode 2 are left out of the uuid list; the request code is the
    // list's hashCode, so different uuid sets get separate broadcasts while equal sets share one
    // that FLAG_UPDATE_CURRENT refreshes.
    private fun buildDismissIntent(pushMessages: List<PushMessage>): PendingIntent {
        val uuids = ArrayList<String>()

        for (pushMessage in pushMessages) {
            if (pushMessage.messageTypeCode != 2) {
                pushMessage.uuid?.let { uuids.add(it) }
            }
        }

        val deleteIntent = Intent(context, NotificationBroadcastReceiver::class.java)
        deleteIntent.putStringArrayListExtra(NotificationBroadcastReceiver.uuidListKey, uuids)

        deleteIntent.action = context.packageName + ".NOTIFICATION_CANCELLED"
        return PendingIntent.getBroadcast(
            context,
            uuids.hashCode(),
            deleteIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntentFlags.immutableFlag
        )
    }

    // The request code is the button's hashCode, so each distinct button has its own broadcast;
    // buttons with equal hashCodes share one that carries the latest message and button.
    private fun buildPushActionIntent(pushMessage: PushMessage, button: DialogButton): PendingIntent {
        val deleteIntent = Intent(context, NotificationBroadcastReceiver::class.java)
        deleteIntent.putExtra(NotificationBroadcastReceiver.pushMessageKey,  pushMessage)
        deleteIntent.putExtra(NotificationBroadcastReceiver.pushMessageButtonKey, button)

        deleteIntent.action = context.packageName + ".NOTIFICATION_PUSH_ACTION"

        return PendingIntent.getBroadcast(
            context,
            button.hashCode(),
            deleteIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntentFlags.immutableFlag
        )
    }

    // Returns null for an empty list; otherwise builds one notification for the whole order,
    // titled by count and worded from the first message.
    private fun buildGroupNotification(id: Int, tag: String, list: List<PushMessage>): Notification? {
        if (list.isEmpty()) return null

        var needPlaySound = false
        for (pushMessage in list) {
            val uuid = pushMessage.uuid
            if (uuid.isNullOrEmpty()) {
                continue
            }
            // Stops at the first new uuid, so other new uuids of the same group stay in uuidList
            // and can trigger the sound on a later build.
            if (uuidList.contains(uuid)) {
                uuidList.remove(uuid)
                needPlaySound = true
                break
            }
        }

        val messages = list.toMutableList()

        val pushMessage = messages[0]

        context.packageManager
        // With TrackingService running the tap opens MainActivityV2 in a new task, otherwise the
        // launcher activity; the order id goes along as ride_id_extra, and with no launcher an
        // empty Intent without the extra is used.
        var tasksIntent = if (TrackingService.isRunning(context)) {
            Intent(context, MainActivityV2::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        } else {
            getLaunchIntent(context)
        }

        if (tasksIntent != null) {
            tasksIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            tasksIntent.putExtra("ride_id_extra", tag)
        } else {
            tasksIntent = Intent()
        }

        // The group id doubles as request code, so each order group keeps its own tap target.
        val clickPIntent = PendingIntent.getActivity(
            context,
            id,
            tasksIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntentFlags.immutableFlag
        )

        val actions: MutableList<NotificationAction> = ArrayList()

        val title = buildTitle(context, messages.size)

        // Chat messages are prefixed with the driver label on its own line; others show just the
        // formatted message.
        val text = if ("CLI_CHAT" == pushMessage.messageType) {
            context.getString(R.string.message_from_driver) + "\r\n" + pushMessage.formattedMessage
        } else {
            (pushMessage.formattedMessage ?: "").toString()
        }
        val dismissPIntent = buildDismissIntent(messages)

        return NotificationHelper.createNotification(
            context,
            false,
            title,
            text,
            null,
            null,
            null,
            null,
            null,
            clickPIntent,
            null,
            dismissPIntent,
            actions,
            "1",
            if (needPlaySound) Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.packageName + "/" + R.raw.message_new) else null,
            null,
            "alarm",
            false,
            true,
            longArrayOf(0L, 300L, 300L, 300L, 300L)
        )
    }

    // Returns null while a header image or icon is still missing from the cache; otherwise it
    // consumes the message's new uuid for a one-time sound, and with showDialogActions set it
    // makes a dialog-like notification with button actions, no delete intent and alerting on.
    private fun buildMessageNotification(messageId: Int, pushMessage: PushMessage, showDialogActions: Boolean): Notification? {
        // Wait until the header pictures are in the cache
        val customHeader = pushMessage.params?.customHeader
        if (customHeader != null) {
            val imageUrl = customHeader.imageUrl
            // A null picture ends the build, so no notification is shown yet. onPictureLoaded
            // reruns the sync, which retries this build.
            if (!imageUrl.isNullOrEmpty() && pictureCache.getOrDownloadPicture(imageUrl, PictureDir.PRIMARY) == null) {
                return null
            }
            val iconUrl = customHeader.iconUrl
            if (!iconUrl.isNullOrEmpty() && pictureCache.getOrDownloadPicture(iconUrl, PictureDir.PRIMARY) == null) {
                return null
            }
        }

        var needPlaySound = false
        val uuid = pushMessage.uuid
        if (!uuid.isNullOrEmpty()) {
            if (uuidList.contains(uuid)) {
                uuidList.remove(uuid)
                needPlaySound = true
            }
        }

        context.packageManager

        // Tapping opens NotificationsActivity only when the message's params flag is set with a
        // nonzero type; otherwise the launcher activity, or an empty Intent when there is none.
        val tapIntent =
            if (pushMessage.isParamsFlagSet && (pushMessage.isParamsTypeNotZero)) {
                Intent(context, NotificationsActivity::class.java).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                )
            } else {
                getLaunchIntent(context) ?: Intent()
            }
        tapIntent.putExtra("extraNotificationClick", true)
        tapIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)

        if ("LOGIN" == pushMessage.messageType) {
            tapIntent.putExtra("open_login_if_needed", true)
        }

        // All message notifications share request code 0, so with FLAG_UPDATE_CURRENT the extras
        // of the most recent build apply to every one of them.
        val clickPIntent = PendingIntent.getActivity(
            context, 0, tapIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntentFlags.immutableFlag)

        // An activity PendingIntent over an empty Intent, used as the content and full-screen
        // target of dialog-style notifications.
        val dismissPIntent = PendingIntent.getActivity(
            context, 0 /* request code */,
            Intent(),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntentFlags.immutableFlag)

        val actions: MutableList<NotificationAction> = ArrayList()

        if (showDialogActions) {
            val buttonsArray = pushMessage.params?.buttons
            if (buttonsArray != null) {
                // Null buttons are dropped; each remaining button becomes a chevron action whose
                // broadcast carries both the message and that button.
                val buttons = buttonsArray.filterNotNullTo(mutableListOf())
                if (buttons.isNotEmpty()) {
                    for (i in 0 until buttons.size) {
                        val button = buttons[i]
                        actions.add(
                            NotificationAction(
                                R.drawable.ic_chevron_right_white_24dp,
                                button.value,
                                buildPushActionIntent(
                                    pushMessage,
                                    button
                                )
                            )
                        )
                    }
                }
            }
        }

        // A missing or empty header falls back to the single-message title.
        val title = (if (pushMessage.params?.header.isNullOrEmpty()) {
            buildTitle(
                context,
                1
            )
        } else {
            pushMessage.params?.header ?: ""
        })


        val text = (pushMessage.formattedMessage ?: "").toString()

        val largeIcon = pictureCache.getOrDownloadPicture(pushMessage.params?.customHeader?.iconUrl, PictureDir.PRIMARY)
        var bigDecorView = pictureCache.getOrDownloadPicture(pushMessage.params?.customHeader?.imageUrl, PictureDir.PRIMARY)
        // Without a header image, a 500 by 250 bitmap of the header text on its background color
        // is drawn instead, with 16sp text converted to pixels; both color and text must be
        // non-empty.
        if (bigDecorView == null) {
            val backgroundColor = pushMessage.params?.customHeader?.backgroundColor
            if (!backgroundColor.isNullOrEmpty()) {
                val headerText = pushMessage.params?.customHeader?.text
                if (!headerText.isNullOrEmpty()) {
                    bigDecorView = ImageRenderer.createTextBitmap(
                        context,
                        backgroundColor,
                        headerText,
                        ContextUtils.spToPx(context, 16),
                        500,
                        250
                    )
                }
            }
        }
        val contentPIntent = if (showDialogActions) dismissPIntent else clickPIntent
        // A full-screen intent is set only for dialog-style notifications and only when neither
        // MiUiHelper check is true.
        val fullScreenPIntent = if (showDialogActions && !MiUiHelper.isMiUi() && !MiUiHelper.isEmUi()) {
            dismissPIntent
        } else {
            null
        }
        // Dialog-style notifications get no delete broadcast, so their uuid is not reported on
        // dismissal; the others report their own uuid.
        val deletePIntent = if (showDialogActions) null else buildDismissIntent(
            listOf(pushMessage)
        )
        val category = "1"
        val soundUri = if (needPlaySound) Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.packageName + "/" + R.raw.message_new) else null
        val channelId = "alarm"
        val alert = showDialogActions
        // Dialog-style notifications pass null for the private flag, the others pass true.
        val isPrivate = if (showDialogActions) null else true
        val vibratePattern = longArrayOf(0L, 300L, 300L, 300L, 300L)

        return NotificationHelper.createNotification(
            context,
            false,
            title,
            text,
            null,
            null,
            null,
            largeIcon,
            bigDecorView,
            contentPIntent,
            fullScreenPIntent,
            deletePIntent,
            actions,
            category,
            soundUri,
            null,
            channelId,
            alert,
            isPrivate,
            vibratePattern
        )
    }

    // After this, hasActiveNotification is false and getActiveNotification returns null for every
    // tag.
    fun dismissActiveNotification() {
        refreshJob?.cancel()
        refreshJob = null
        showJob?.cancel()
        showJob = null

        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.cancel(NOTIFICATION_CANCEL_CODE)

        activeNotification = null
    }

    // Stops the pending auto-cancel and removes the order status notification at once.
    fun dismissOrderStatus() {
        orderStatusJob?.cancel()
        orderStatusJob = null

        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.cancel(ORDER_STATUS_NOTIFICATION_CANCEL_CODE)
    }

    // Returns whether a stored message should stay; a message without params always stays. With a
    // time to live in seconds, e.g. 30 against an age of 45000 ms, 30 <= 45 marks it expired and
    // returns false, while an age of 12000 ms leaves 18000 ms for a new expiry timer.
    suspend fun processExistingPushMessage(pushMessage: PushMessage): Boolean {
        val showMsgParams = pushMessage.params ?: return true

        if (showMsgParams.timeToLive > 0) {
            val timeToLiveInSeconds = showMsgParams.timeToLive
            val ageMilliseconds = PushMessage.getAgeMillis(pushMessage)

            if (timeToLiveInSeconds <= ageMilliseconds / 1000) {
                pushMessagesInteractor.storeMessage(
                    pushMessage,
                    PushMessage.Companion.DeliveryStatus.EXPIRED_TEXT,
                    null
                )

                pushMessage.uuid?.let { uuid ->
                    val needRemoveMessage = !newLocalDataSource.markPushMessagesRead(listOf(uuid))

                    if (needRemoveMessage) {
                        pushMessage.messageId?.let {
                            newLocalDataSource.removeMessages(listOf(it))
                        }
                    }
                }

                return false
            }

            val timeToLiveMilliseconds =
                (showMsgParams.timeToLive * 1000L - ageMilliseconds)

            val uuidKey = CommonUtils.nullToEmpty(pushMessage.uuid)
            synchronized(this) {
                // A timer already running for this uuid is kept, so re-checking the same message
                // does not restart its countdown.
                if (expiryJobs[uuidKey] == null) {
                    expiryJobs[uuidKey] = getExpiredPushMessageJob(
                        pushMessage,
                        showMsgParams,
                        timeToLiveMilliseconds.toLong()
                    )
                }
            }

        }

        // A message rejected by the order status check is removed from storage and reported as not
        // kept.
        if (!checkPushMessageStatus(pushMessage)) {
            pushMessage.messageId?.let {
                newLocalDataSource.removeMessages(listOf(it))
            }
            return false
        }

        if (showMsgParams.notifyMode != 0) {
            PlaySoundService.startPlaying(context, SoundPlayer.SoundType.MESSAGE)
        }

        return true
    }

    // Registers the uuid for a one-time sound, applies the per-type display limit and order status
    // check, sets up expiry, and finally saves, deletes or clears messages depending on the
    // message type.
    suspend fun processNewPushMessage(pushMessage: PushMessage) {
        val uuid = pushMessage.uuid
        if (!uuid.isNullOrEmpty()) {
            uuidList.add(CommonUtils.nullToEmpty(pushMessage.uuid))
        }

        val showMsgParams = pushMessage.params
        if (showMsgParams != null) {
            if (checkPushMessageStatus(pushMessage)) {
                val messageDisplayCountLimit = showMsgParams.showCount
                // For example, with showCount 3 and a stored count of 3 the message is dropped
                // unsaved; with a count of 2 it goes on and the count becomes 3.
                if (messageDisplayCountLimit != null && messageDisplayCountLimit > 0) {
                    val messageType = pushMessage.messageType
                    val messageTypeCount = newLocalDataSource.getMessageCount(messageType)

                    if (messageDisplayCountLimit <= messageTypeCount) {
                        return
                    }

                    newLocalDataSource.updateMessageCount(messageType, messageTypeCount + 1)
                }
            } else {
                // A message failing the order status check is removed by id and never saved;
                // without an id nothing is done.
                val messageId = pushMessage.messageId ?: return

                newLocalDataSource.removeMessages(listOf(messageId))

                return
            }

            if (showMsgParams.notifyMode != 0) {
                PlaySoundService.startPlaying(context, SoundPlayer.SoundType.MESSAGE)
            }

            // show types 1 and 2 without a lifetime get 10 seconds
            if (showMsgParams.timeToLive <= 0
                && (showMsgParams.showType == 1
                    || showMsgParams.showType == 2)) {
                // The change is written back into the message, so the saved copy carries the
                // 10-second lifetime too.
                showMsgParams.timeToLive = 10
                pushMessage.params = showMsgParams
            }

            // message expiration
            if (showMsgParams.timeToLive > 0) {
                synchronized(this) {
                    // Any earlier map entry for the same uuid is overwritten by the new timer.
                    expiryJobs[CommonUtils.nullToEmpty(pushMessage.uuid)] = getExpiredPushMessageJob(pushMessage, showMsgParams, showMsgParams.timeToLive * 1000L)
                }
            }
        }

        val message = pushMessage.formattedMessage
        // Messages with empty text are neither saved nor acted on; DELETE and DELETE_ALL remove
        // stored messages and are themselves never saved.
        if (!message.isNullOrEmpty()) {
            when (pushMessage.messageType) {
                "DELETE" -> {
                    val messageId = pushMessage.messageId ?: return

                    newLocalDataSource.removeMessages(listOf(messageId))

                    return
                }
                "DELETE_ALL" -> {
                    newLocalDataSource.removeAllMessages()

                    return
                }
            }

            newLocalDataSource.savePushMessages(listOf(pushMessage))
        }
    }

    // Starts the first sync only when no data change has already done so since construction.
    fun initialize() {
        if (isFirstLoad) {
            isFirstLoad = false
            onDataChanged(DataType.PushMessages)
        }
    }

    // Does nothing unless an active notification is considered shown; a delay of zero or less
    // re-posts it at once, otherwise the delayed job re-reads the current active notification so a
    // replaced one is posted instead.
    fun refreshActiveNotification(delayMilliseconds: Long) {
        if (this.hasActiveNotification()) {
            activeNotification?.let { activeNotification ->
                if (delayMilliseconds <= 0) {
                    NotificationHelper.showNotification(context, NOTIFICATION_CANCEL_CODE, activeNotification.first)
                } else {
                    refreshJob = scope.launch {
                        delay(delayMilliseconds)

                        this@NotificationCenter.activeNotification?.first?.let {
                            NotificationHelper.showNotification(context, NOTIFICATION_CANCEL_CODE, it)
                        }

                        // Leaves refreshJob as a new Job whose parent is showJob, so cancelling
                        // showJob also cancels it.
                        refreshJob = Job(showJob)
                        refreshJob?.start()
                    }
                }
            }
        }
    }

    // Schedules a LOGIN reminder for tomorrow at hour 12 with today's minutes and seconds kept,
    // e.g. at 09:15:30 the delay is 26 hours 45 minutes; any failure is ignored and nothing is
    // scheduled.
    fun scheduleLoginReminder(context: Context?) {
        if (context == null) return

        try {
            val messageInfo = HashMap<String, String>()
            messageInfo["messageid"] = (Random().nextInt() + 10000).toString()
            messageInfo["messagetype"] = "LOGIN"
            messageInfo["message"] =
                buildReminderText(context, "LOGIN")

            val c = Calendar.getInstance()
            c.add(Calendar.DAY_OF_YEAR, 1)
            c.set(Calendar.HOUR_OF_DAY, 12)

            val pushMessage = PushMessage(messageInfo)
            val payload = pushMessage.prepareMessage()
            val now = Calendar.getInstance()

            AppUtils.schedulePushNotification(
                context,
                72611657,
                payload,
                c.timeInMillis - now.timeInMillis
            )
        } catch (th: Throwable) {
            // ignore
        }
    }

    // Replaces any active notification: previous jobs are cancelled, the cancel broadcast is
    // attached, and the new one is posted under NOTIFICATION_CANCEL_CODE and recorded with its
    // tag.
    fun showActiveNotification(notification: Notification,
                               tag: String = "",
                               restoreActive: Boolean = true,
                               vibrate: Boolean = true,
                               soundType: SoundPlayer.SoundType? = null) {
        showJob?.cancel()
        refreshJob?.cancel()

        notification.deleteIntent = buildCancelIntent(restoreActive)

        refreshJob = null

        NotificationHelper.showNotification(context, NOTIFICATION_CANCEL_CODE, notification)

        activeNotification = Pair.create(notification, tag)

        showJob = scope.launch {
            delay(SHOW_SOUND_DELAY.toLong())

            // Skipped when Do Not Disturb is on; the pattern waits 0 ms, then vibrates 300 ms,
            // pauses 300 ms, vibrates 300 ms and pauses 300 ms, and -1 means no repeat.
            if (vibrate && !ContextUtils.isDoNotDisturbOn(context)) {
                try {
                    val vibrator = context
                        .getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

                    vibrator?.vibrate(longArrayOf(0L, 300L, 300L, 300L, 300L), -1)
                } catch (th: Throwable) {
                    // ignore
                }
            }

            if (soundType != null) {
                SoundPlayer.getInstance(context)?.play(soundType)
            }

            showJob?.start()
            // Swaps showJob for a new child Job, keeping it non-null after the delayed work so
            // hasActiveNotification stays true.
            showJob = Job(showJob)
            showJob?.start()
        }
    }

    // Posts the order status notification and removes it after the delay, 5000 ms by default; a
    // later call cancels the old timer, so the latest show always gets the full delay.
    fun showOrderStatusNotification(notification: Notification, delayMilliseconds: Long = 5000) {
        orderStatusJob?.cancel()
        orderStatusJob = null

        NotificationHelper.showNotification(context, ORDER_STATUS_NOTIFICATION_CANCEL_CODE, notification)

        if (orderStatusJob == null || orderStatusJob?.isCancelled == true) {
            orderStatusJob = scope.launch {
                delay(delayMilliseconds)

                val notificationManager = NotificationManagerCompat.from(context)
                notificationManager.cancel(ORDER_STATUS_NOTIFICATION_CANCEL_CODE)
            }
        }
    }

    // Does nothing when either argument is null, and errors from cancelling the scheduled job are
    // ignored.
    fun cancelNotification(context: Context?, messageId: Int?) {
        if (context == null || messageId == null) return

        try {
            AppUtils.cancelJob(
                context,
                messageId
            )
        } catch (th: Throwable) {
            // ignore
        }
    }

    // The default tag of showActiveNotification is an empty string, so such a notification is
    // found only with the empty tag.
    fun getActiveNotification(tag: String): Notification? {
        return if (activeNotification != null && tag == activeNotification?.second) {
            activeNotification?.first
        } else {
            null
        }
    }

    // Only the LOGIN type with a context yields text; every other case gives an empty string.
    fun buildReminderText(context: Context?, type: String): String {
        return if ("LOGIN" == type && context != null) {
            context.getString(R.string.registration_reminder) ?: ""
        } else {
            ""
        }
    }

    // Reads showJob rather than activeNotification, so the answer follows showActiveNotification
    // and dismissActiveNotification only.
    fun hasActiveNotification(): Boolean {
        return showJob != null
    }
}
