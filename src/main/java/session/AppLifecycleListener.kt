/*
 * Holds relays that carry resumed and paused activity names and deeplink URIs, plus an in-memory
 * list of the activity names seen. init subscribes to resumed names on the cpuThread scheduler. It
 * appends each name unless it equals the last one recorded, so back-to-back resumes of one
 * activity are stored once. handleIntent pushes the data URI of ACTION_VIEW intents into
 * deeplinkSubject.
 */
package session

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Completable
import metrix.core.cpuThread
import metrix.core.justDo
import metrix.log.LogManager

class AppLifecycleListener {
    val resumedActivities: PublishRelay<String> = PublishRelay.create()
    val deeplinkSubject: PublishRelay<Uri> = PublishRelay.create()
    val pausedActivities: PublishRelay<String> = PublishRelay.create()
    /**
     * Kept only in memory. It grows through ActivityAddTask and is cleared by SessionEndAction.
     */
    var activityNames: MutableList<String> = ArrayList()

    init {
        // Records each resumed activity, skipping one that is already the last recorded
        resumedActivities
            .observeOn(cpuThread())
            .filter { x ->
                !(activityNames.isNotEmpty() && isLastActivity(x))
            }
            .doOnNext { x ->
                Completable.fromCallable(
                    ActivityAddTask(this, x)
                ).subscribe()
            }
            .justDo()
    }

    fun handleIntent(activity: Activity) {
        val intent = activity.intent
        val action = intent.action
        if (action != null && action == Intent.ACTION_VIEW) {
            // The data is logged through toString() before the null check, so a missing URI is
            // logged as "null".
            LogManager.logger.trace(
                "Session",
                "activity launched by a deeplink",
                "action" to action,
                "data" to intent.data.toString()
            )
            val data = intent.data
            if (data != null) {
                deeplinkSubject.accept(data)
            } else {
                LogManager.logger.trace(
                    "Session",
                    "deeplink intent data was null"
                )
            }
        } else {
            LogManager.logger.trace("Session", "activity launched normally")
        }
    }

    /**
     * Throws NoSuchElementException on an empty list, so callers must check isNotEmpty first.
     */
    fun isLastActivity(s: String) = activityNames.last() == s

}
