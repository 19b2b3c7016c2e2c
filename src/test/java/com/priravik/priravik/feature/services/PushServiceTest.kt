package com.priravik.priravik.feature.services

import android.app.KeyguardManager
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import app.preferences.AppPreferences
import com.priravik.priravik.PriravikApplication
import com.priravik.priravik.feature.receivers.ScheduledNotificationReceiver
import com.priravik.stubserver.StubServer
import feature.core.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.logIn
import testing.loginScreen
import testing.settle

/** A new messaging token reaches the server for the logged-in account; a logged-out user leaving the app gets the login reminder later, through its job and receiver; a push message handed to PushService as the messaging library delivers it, while the screen is locked, is shown in the notification bar. */
@RunWith(RobolectricTestRunner::class)
class PushServiceTest {

    @Test
    fun aNewMessagingTokenIsRegisteredWithTheServer() {
        val app = RuntimeEnvironment.getApplication()
        val server = StubServer().apply { start() }
        try {
            AppPreferences(app).hosts = mutableSetOf(server.baseUrl)
            val phone = "79005550101"
            logIn(server, phone)
            val token = "token-${System.nanoTime()}"
            Robolectric.buildService(PushService::class.java, Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token))
                .create().startCommand(0, 1)
            // The app sends the token after a 5 s pause.
            (1..15).firstOrNull { settle(); server.pushTokenOf(phone) == token }
            assertEquals(token, server.pushTokenOf(phone))
        } finally {
            server.shutdown()
        }
    }

    @Test
    fun aPushMessageIsShownAsANotification() {
        val app = RuntimeEnvironment.getApplication()
        // The host's part: the screen is locked when the push arrives (it then always shows in the bar).
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        val delivery = Intent("com.google.firebase.MESSAGING_EVENT")
            .putExtra("messageid", "701").putExtra("messagetype", "INFO").putExtra("message", "Your driver is waiting")
        Robolectric.buildService(PushService::class.java, delivery).create().startCommand(0, 1)

        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end && notifications.allNotifications.none { it.shows("Your driver is waiting") }) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(notifications.allNotifications.map { it.extras }.toString(), notifications.allNotifications.any { it.shows("Your driver is waiting") })
    }

    @Test
    fun aLoggedOutUserLeavingTheAppGetsTheLoginReminder() {
        val app = RuntimeEnvironment.getApplication()
        // The host's part: a new process, with no screen started or created yet (Robolectric keeps static state
        // between tests: lifecycle-process's counts, BaseActivity's first launch), whose providers Android creates.
        listOf("mStartedCounter" to 0, "mResumedCounter" to 0, "mPauseSent" to true, "mStopSent" to true).forEach { (name, value) ->
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(ProcessLifecycleOwner.get(), value)
        }
        BaseActivity::class.java.getDeclaredField("firstLaunch").apply { isAccessible = true }.set(null, true)
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java, "${app.packageName}.lifecycle-process")
        val server = StubServer().apply { start() }
        try {
            AppPreferences(app).hosts = mutableSetOf(server.baseUrl)
            val login = loginScreen()
            settle()
            assertTrue(app.getSystemService(JobScheduler::class.java).allPendingJobs.isEmpty())
            // The user leaves the app from the login screen.
            login.pause().stop()
            settle()
        } finally {
            server.shutdown()
        }
        val center = ScheduledNotificationReceiver().also { PriravikApplication.appComponent.injectScheduledNotificationReceiver(it) }.notificationCenter
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        val job = app.getSystemService(JobScheduler::class.java).allPendingJobs.single()
        assertEquals(ScheduledNotificationService::class.java.name, job.service.className)
        // The host's part: the job comes due, and the system hands the service's broadcast to the manifest's receiver.
        val parameters = JobParameters::class.java.constructors.single { it.parameterCount == 13 }
            .newInstance(null, null, job.id, job.extras, null, null, 0, false, false, false, null, null, null) as JobParameters
        Robolectric.buildService(ScheduledNotificationService::class.java).create().get().onStartJob(parameters)
        val broadcast = shadowOf(app).broadcastIntents.single { it.component?.className == ScheduledNotificationReceiver::class.java.name }
        ScheduledNotificationReceiver().onReceive(app, broadcast)

        val reminder = center.buildReminderText(app, "LOGIN")
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end && notifications.allNotifications.none { it.shows(reminder) }) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(notifications.allNotifications.any { it.shows(reminder) })
    }

    private fun Notification.shows(text: String) =
        listOf(Notification.EXTRA_TEXT, Notification.EXTRA_BIG_TEXT, Notification.EXTRA_TITLE)
            .any { extras.getCharSequence(it)?.toString()?.contains(text) == true }
}
