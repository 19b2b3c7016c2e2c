/*
 * Builds and posts the app's notifications through a single object with no state of its own.
 * createNotification picks one of two builders: a custom-layout variant whose three RemoteViews
 * carry a title, content and a decorated plate image, or a standard text variant with big-picture
 * or big-text style. Both apply the same optional flags, actions and wearable bridge tag, and turn
 * any exception into a null result. On API 26+ createChannels should run before posting, since the
 * channel ID given to the builders must name an existing channel; showNotification then hands the
 * result to NotificationManager.notify.
 */
package app.ui2

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.config2.AppConfig
import app.map.ImageRenderer
import app.wear.SamsungNotificationStyle
import com.priravik.base.R
import com.priravik.priravik.PriravikApplication
import com.priravik.priravik.struct.status.Plate
import com.priravik.tools.StringExtension
import notification.NotificationAction

object NotificationHelper {

    /**
     * Builds the custom-view variant: the same title, content and plate data fill the collapsed,
     * expanded and heads-up layouts, and the system decorates them with its header and action row.
     * Returns null for a null context or when anything throws while building.
     */
    private fun buildCarNotification(
        context: Context?,
        title: String,
        content: String,
        carNumberDesc: String?,
        carNumber: Plate?,
        carNumberImage: Bitmap?,
        bigIcon: Bitmap?,
        smallIcon: Bitmap?,
        pendingIntent: PendingIntent?,
        fullScreenIntent: PendingIntent?,
        deleteIntent: PendingIntent?,
        actions: List<NotificationAction>,
        channel: String,
        audioUri: Uri?,
        category: String?,
        autoCancel: Boolean?,
        ongoing: Boolean?,
        vibratePattern: LongArray?
    ): Notification? {
        return runCatching {
            // The return inside the inline runCatching lambda exits the whole function with null,
            // so a null context never reaches the builder.
            context ?: return null

            val remoteCollapsedView = RemoteViews(context.packageName, R.layout.noti_default_collapsed)
            val remoteExpandedView = RemoteViews(context.packageName, R.layout.noti_default_expanded)
            val remoteHeadsupView = RemoteViews(context.packageName, R.layout.noti_default_headsup)

            NotificationCompat.Builder(context, channel).apply {
                setSmallIcon(R.drawable.icon_white)

                SamsungNotificationStyle.applyNotificationColors(this, PriravikApplication.context)

                setContentIntent(pendingIntent)

                // This is overridden just below: the timestamp ends up hidden only under API 24
                // and shown on every later version.
                setShowWhen(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    setShowWhen(false)
                    runCatching {
                        // The configured apiKey is used as a package name to fetch that app's
                        // launcher icon. When the lookup fails or the drawable is not a
                        // BitmapDrawable (as with adaptive icons), the inner runCatching yields
                        // null and no large icon is set.
                        val key = AppConfig.getInstance().apiKey
                        (context.packageManager.getApplicationIcon(key) as BitmapDrawable).bitmap
                    }.getOrNull()?.let { setLargeIcon(it) }
                } else {
                    setShowWhen(true)
                }

                val ticker = "$title $content"
                setTicker(ticker)
                // An empty category is treated like null, and each nullable flag leaves the
                // builder default untouched when it is absent.
                category?.let { if (it.isNotEmpty()) setCategory(it) }
                autoCancel?.let { setAutoCancel(it) }
                ongoing?.let { setOngoing(it) }
                // Vibration is skipped while ContextUtils.isDoNotDisturbOn reports true. On API
                // 26+ the channel's own vibration setting also applies.
                if (vibratePattern != null && !ContextUtils.isDoNotDisturbOn(context))
                    setVibrate(vibratePattern)
                fullScreenIntent?.let {
                    setFullScreenIntent(it, true)
                }
                deleteIntent?.let { setDeleteIntent(it) }
                audioUri?.let { setSound(it) }

                // PRIORITY_MAX only takes effect below API 26, where channels do not exist; public
                // visibility shows the full content on the lock screen.
                priority = NotificationCompat.PRIORITY_MAX
                setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

                // Title and content pass through SamsungNotificationStyle before fillRemoteViews,
                // so its emptiness checks see the styled strings, not the raw arguments.
                fillRemoteViews(
                    context,
                    remoteCollapsedView,
                    SamsungNotificationStyle.applyTitleColor(title),
                    SamsungNotificationStyle.applyContentColor(content),
                    carNumberDesc,
                    carNumber,
                    carNumberImage
                )

                fillRemoteViews(
                    context,
                    remoteExpandedView,
                    SamsungNotificationStyle.applyTitleColor(title),
                    SamsungNotificationStyle.applyContentColor(content),
                    carNumberDesc,
                    carNumber,
                    carNumberImage
                )

                fillRemoteViews(
                    context,
                    remoteHeadsupView,
                    SamsungNotificationStyle.applyTitleColor(title),
                    SamsungNotificationStyle.applyContentColor(content),
                    carNumberDesc,
                    carNumber,
                    carNumberImage
                )

                // DecoratedCustomViewStyle keeps the system icon, timestamp and action buttons
                // around the custom layouts set below.
                setStyle(NotificationCompat.DecoratedCustomViewStyle())

                // Actions are added in list order, and an empty list adds none.
                if (actions.isNotEmpty()) {
                    actions.forEach {
                        addAction(it.iconResource, it.title, it.pendingIntent)
                    }
                }

                setCustomContentView(remoteCollapsedView)
                setCustomBigContentView(remoteExpandedView)
                setCustomHeadsUpContentView(remoteHeadsupView)
                // The bridge tag from wear_noti_tag_ignore lets a paired wearable's bridging rules
                // match this notification by tag.
                extend(
                    NotificationCompat.WearableExtender()
                        .setBridgeTag(context.getString(R.string.wear_noti_tag_ignore))
                )

            }.build()
        }.getOrNull()
    }

    /**
     * Builds the standard variant from HTML-formatted title and content, with no custom layouts.
     * Like the car variant, it returns null for a null context or when anything throws.
     */
    private fun buildTextNotification(
        context: Context?,
        title: String,
        content: String,
        bigIcon: Bitmap?,
        smallIcon: Bitmap?,
        pendingIntent: PendingIntent?,
        fullScreenIntent: PendingIntent?,
        deleteIntent: PendingIntent?,
        actions: List<NotificationAction>,
        channel: String,
        audioUri: Uri?,
        isError: Boolean?,
        category: String?,
        autoCancel: Boolean?,
        ongoing: Boolean?,
        vibratePattern: LongArray?
    ): Notification? {
        return runCatching {
            context ?: return null

            NotificationCompat.Builder(context, channel).apply {
                setContentTitle(StringExtension.fromHtml(title))
                setContentText(StringExtension.fromHtml(content))
                val ticker = "${StringExtension.fromHtml(title)} ${StringExtension.fromHtml(content)}"
                setTicker(ticker)

                // The smallIcon bitmap becomes the expanded picture, with the title and content as
                // its heading and summary. Without it, the expanded view shows the full content
                // text.
                if (smallIcon != null) {
                    setStyle(
                        NotificationCompat.BigPictureStyle()
                            .bigPicture(smallIcon)
                            .setBigContentTitle(StringExtension.fromHtml(title))
                            .setSummaryText(StringExtension.fromHtml(content))
                    )
                } else {
                    setStyle(NotificationCompat.BigTextStyle().bigText(StringExtension.fromHtml(content)))
                }

                (bigIcon ?: runCatching {
                    // bigIcon is used as the large icon when given. Otherwise the launcher icon of
                    // the package named by apiKey is tried, and any failure leaves the large icon
                    // unset.
                    val appKey = AppConfig.getInstance().apiKey
                    (context.packageManager.getApplicationIcon(appKey) as BitmapDrawable).bitmap
                }.getOrNull())?.let { setLargeIcon(it) }
                setSmallIcon(R.drawable.icon_white)
                setContentIntent(pendingIntent)

                // Only isError == true adds an indeterminate progress bar (max 0, progress 0);
                // false or null adds nothing.
                isError?.let { if (it) setProgress(0, 0, it) }
                category?.let { if (it.isNotEmpty()) setCategory(it) }
                autoCancel?.let { setAutoCancel(it) }
                ongoing?.let { setOngoing(it) }

                if (vibratePattern != null && !ContextUtils.isDoNotDisturbOn(context))
                    setVibrate(vibratePattern)

                fullScreenIntent?.let {
                    setFullScreenIntent(it, true)
                }

                audioUri?.let { setSound(it) }
                deleteIntent?.let { setDeleteIntent(it) }

                priority = NotificationCompat.PRIORITY_MAX
                setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

                if (actions.isNotEmpty()) {
                    actions.forEach {
                        addAction(it.iconResource, it.title, it.pendingIntent)
                    }
                }

                extend(
                    NotificationCompat.WearableExtender()
                        .setBridgeTag(context.getString(R.string.wear_noti_tag_ignore))
                )
                // The accent color is resolved through PriravikApplication.context, not the
                // context argument.
                color = ContextCompat.getColor(PriravikApplication.context, R.color.Accent)
            }.build()
        }.getOrNull()
    }

    /**
     * Channel "2" has high importance, with lights and vibration but no sound, and takes its name
     * from R.string.messages like channel "1". Below API 26 nothing happens, and any exception is
     * swallowed.
     */
    private fun NotificationManager.createMessageChannel(context: Context?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            runCatching {
                NotificationChannel("2",
                    context?.getString(R.string.messages),
                    NotificationManager.IMPORTANCE_HIGH)
                    .apply {
                        setSound(null, null)
                        enableLights(true)
                        enableVibration(true)
                        lightColor = Color.GREEN
                        lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                        createNotificationChannel(this)
                    }
            }
        }
    }


    /**
     * Channel "0" has low importance, so its posts appear without sound, vibration, lights or a
     * heads-up.
     */
    private fun NotificationManager.createAppChannel(context: Context?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            runCatching {
                NotificationChannel("0",
                    context?.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW)
                    .apply {
                        setSound(null, null)
                        enableLights(false)
                        enableVibration(false)
                        lightColor = Color.GREEN
                        lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                        createNotificationChannel(this)
                    }
            }
        }
    }

    private fun NotificationManager.createSoundChannel(context: Context?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            runCatching {
                NotificationChannel("1",
                    context?.getString(R.string.messages),
                    NotificationManager.IMPORTANCE_HIGH)
                    .apply {
                        val audioAttributes = AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build()
                        val filePath = "android.resource://" + context?.packageName + "/" + R.raw.message_new
                        val soundUri = Uri.parse(filePath)
                        setSound(soundUri, audioAttributes)
                        enableLights(true)
                        enableVibration(true)
                        lightColor = Color.GREEN
                        lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                        createNotificationChannel(this)
                    }
            }
        }
    }

    /**
     * Channel "3" is for calls: it has high importance, yet it is silent, with no vibration,
     * lights or launcher badge.
     */
    private fun NotificationManager.createCallChannel(context: Context?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            runCatching {
                NotificationChannel("3",
                    context?.getString(R.string.Call),
                    NotificationManager.IMPORTANCE_HIGH)
                    .apply {
                        setSound(null, null)
                        setShowBadge(false)
                        enableLights(false)
                        enableVibration(false)
                        lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                        createNotificationChannel(this)
                    }
            }
        }
    }

    /**
     * Returns null instead of throwing when the service is missing or is not a
     * NotificationManager.
     */
    private fun Context.notificationManager(): NotificationManager? {
        return runCatching { getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager }.getOrNull()
    }

    /**
     * Text views are hidden when their string is empty. The plate view is shown only when both the
     * plate and its bitmap are present and ImageRenderer.applyPlateDecoration succeeds; any
     * failure there hides it. The same RemoteViews is returned for chaining.
     */
    private fun fillRemoteViews(
        context: Context,
        remoteViews: RemoteViews,
        title: String,
        content: String,
        carNumberDesc: String?,
        carNumber: Plate?,
        carNumberImage: Bitmap?
    ): RemoteViews {
        if (title.isNotEmpty()) {
            remoteViews.setTextViewText(R.id.title, StringExtension.fromHtml(title))
            remoteViews.setViewVisibility(R.id.title, View.VISIBLE)
        } else {
            remoteViews.setViewVisibility(R.id.title, View.GONE)
        }

        if (content.isNotEmpty()) {
            remoteViews.setTextViewText(R.id.content, StringExtension.fromHtml(content))
            remoteViews.setViewVisibility(R.id.content, View.VISIBLE)
        } else {
            remoteViews.setViewVisibility(R.id.content, View.GONE)
        }

        if (carNumber != null) {
            runCatching {
                if (carNumberImage != null) {
                    carNumberImage.apply {
                        remoteViews.setImageViewBitmap(
                            R.id.car_number,
                            ImageRenderer.applyPlateDecoration(context, this, 0, carNumber)
                        )
                        // carNumberDesc becomes the accessibility description of the plate image.
                        remoteViews.setContentDescription(R.id.car_number, carNumberDesc)
                        remoteViews.setViewVisibility(R.id.car_number, View.VISIBLE)
                    }
                } else {
                    remoteViews.setViewVisibility(R.id.car_number, View.GONE)
                }
            }.onFailure {
                remoteViews.setViewVisibility(R.id.car_number, View.GONE)
            }
        } else {
            remoteViews.setViewVisibility(R.id.car_number, View.GONE)
        }

        return remoteViews
    }

    /**
     * This is the public entry point, where isCarNumber chooses the builder. The car-number
     * arguments reach only the custom-view variant and isError only the text variant; for example,
     * isCarNumber = false drops carNumberImage entirely.
     */
    fun createNotification(
        context: Context?,
        isCarNumber: Boolean,
        title: String,
        content: String,
        carNumberDesc: String?,
        carNumber: Plate?,
        carNumberImage: Bitmap?,
        bigIcon: Bitmap?,
        smallIcon: Bitmap?,
        pendingIntent: PendingIntent?,
        fullScreenIntent: PendingIntent?,
        deleteIntent: PendingIntent?,
        actions: List<NotificationAction>,
        channelId: String,
        audioUri: Uri?,
        isError: Boolean?,
        category: String?,
        autoCancel: Boolean?,
        ongoing: Boolean?,
        vibratePattern: LongArray?
    ): Notification? {
        return if (isCarNumber) {
            buildCarNotification(
                context = context,
                title = title,
                content = content,
                carNumberDesc = carNumberDesc,
                carNumber = carNumber,
                carNumberImage = carNumberImage,
                bigIcon = bigIcon,
                smallIcon = smallIcon,
                pendingIntent = pendingIntent,
                fullScreenIntent = fullScreenIntent,
                deleteIntent = deleteIntent,
                actions = actions,
                channel = channelId,
                audioUri = audioUri,
                category = category,
                autoCancel = autoCancel,
                ongoing = ongoing,
                vibratePattern = vibratePattern
            )
        } else {
            buildTextNotification(
                context = context,
                title = title,
                content = content,
                bigIcon = bigIcon,
                smallIcon = smallIcon,
                pendingIntent = pendingIntent,
                fullScreenIntent = fullScreenIntent,
                deleteIntent = deleteIntent,
                actions = actions,
                channel = channelId,
                audioUri = audioUri,
                isError = isError,
                category = category,
                autoCancel = autoCancel,
                ongoing = ongoing,
                vibratePattern = vibratePattern
            )
        }
    }

    /**
     * Registers the four channels "0" to "3" in turn; a null context or a missing manager makes
     * this a no-op. Creating an existing ID again does not change its sound or vibration, so such
     * changes need a new ID.
     */
    fun createChannels(context: Context?) {
        context?.notificationManager()?.let {
            it.createAppChannel(context)
            it.createSoundChannel(context)
            it.createMessageChannel(context)
            it.createCallChannel(context)
        }
    }

    /**
     * Checks this app's posted notifications for a matching id, ignoring tags. A null context, a
     * missing manager or any thrown error gives false.
     */
    fun isNotificationActive(context: Context?, id: Int): Boolean {
        return runCatching {
            context?.notificationManager()?.let {
                it.activeNotifications?.any { notification -> notification.id == id } ?: false
            } ?: false
        }.getOrDefault(false)
    }

    /**
     * Posts under id, replacing any notification already shown with that id. A null notification
     * or context posts nothing, and exceptions are swallowed.
     */
    fun showNotification(context: Context?, id: Int, notification: Notification?) {
        kotlin.runCatching {
            notification ?: return
            context?.notificationManager()?.notify(id, notification)
        }
    }
}
