/*
 * Runs as a scheduled job. It rebuilds a PushMessage from JSON in the job extras and broadcasts it
 * to ScheduledNotificationReceiver, then finishes at once without rescheduling.
 */
package com.priravik.priravik.feature.services

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Intent
import com.google.gson.Gson
import com.priravik.priravik.feature.receivers.ScheduledNotificationReceiver
import com.priravik.priravik.struct.PushMessage

class ScheduledNotificationService : JobService() {

    companion object {}

    override fun onStartJob(params: JobParameters?): Boolean {

        try {
            val intent = Intent(this, ScheduledNotificationReceiver::class.java)
            val pushMessage = try {
                val gson = Gson()
                // Missing or malformed JSON yields null, and the broadcast is still sent with a
                // null extraPushMessage.
                gson.fromJson(params?.extras?.getString("extraPushMessageJson"), PushMessage::class.java)
            } catch (e: Throwable) {
                null
            }
            intent.putExtra("extraPushMessage", pushMessage)
            applicationContext.sendBroadcast(intent)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        jobFinished(params, false)

        // All work is done synchronously, so returning false tells the system nothing is still
        // running. The false from onStopJob requests no retry.
        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        return false
    }
}
