/*
 * Owns the persisted session state: the current session's activity list, the first-session flag,
 * the last pause time, and a relay that announces session start and stop. addActivity appends an
 * entry timed at the current moment. updateActivityDuration adds the time since that entry's last
 * start to its duration. Activity start tasks, pause updates and the end action all read and
 * change this state.
 */
package session

import android.content.Context
import com.jakewharton.rxrelay3.PublishRelay
import ir.dorravo.session.SessionActivity
import ir.dorravo.session.SessionException
import io.reactivex.rxjava3.core.Completable
import metrix.core.LifecycleRelays
import metrix.core.SdkConfigStore
import metrix.core.TimeProvider
import metrix.delivery.EventCourier
import metrix.delivery.PostOffice
import metrix.log.LogManager
import metrix.utils.Duration
import metrix.utils.MetrixStorage
import java.util.concurrent.TimeUnit

internal class SessionManager(
    val timeProvider: TimeProvider,
    val eventCourier: EventCourier,
    val metrixConfig: SdkConfigStore,
    val metrixLifecycle: LifecycleRelays,
    val appLifecycleListener: AppLifecycleListener,
    val sessionIdProvider: SessionIdProvider,
    postOffice: PostOffice,
    val context: Context,
    val lastSessionHolder: LastSessionHolder,
    metrixStorage: MetrixStorage
) {

    /**
     * Entries are changed in place, for example startTime and duration, and sessionFlow.save() is
     * called after each change to store them.
     */
    val sessionFlow = metrixStorage.storedList("user_session_flow",
        SessionActivity::class.java)

    /**
     * ActivityStartTask reads this flag and then sets it to false, so only the first session start
     * ever stored is sent with immediate priority.
     */
    var firstSession by metrixStorage.storedBoolean("is_first_session", true)

    /**
     * SessionStartedAction emits true after each resume pipeline, and SessionStoppedAction emits
     * false after each pause pipeline.
     */
    val sessionStartSubject: PublishRelay<Boolean> = PublishRelay.create()


    /**
     * SessionStoppedAction writes this on every pause, and SessionEndAction turns it into the last
     * session end time.
     */
    var activityPauseTime by metrixStorage.storedObject("activity_pause_time",
        Duration(0, TimeUnit.MILLISECONDS), Duration::class.java)

    fun addActivity(activityName: String) {
        // A new entry starts with a duration of 0. Its two time arguments come from separate
        // currentTime() calls.
        sessionFlow.add(
            SessionActivity(
                activityName,
                timeProvider.currentTime(),
                timeProvider.currentTime(),
                0L
            )
        )
        LogManager.logger.debug("Session", "Added a new activity to session", "Session" to sessionFlow)
    }


    fun updateActivityDuration(activityName: String): Completable {
        // Both checks run when this method is called, not when the returned Completable is
        // subscribed. A failure comes back as an error Completable instead of being thrown.
        if (sessionFlow.isEmpty()) {
            return Completable.error(
                SessionException(
                    "SessionFlow is empty",
                    "Activity Name" to activityName
                )
            )
        }
        // Example: with the flow [Main, Detail], a pause reported for Main returns an error naming
        // Detail as the last activity.
        if (sessionFlow.last().name != activityName) {
            return Completable.error(
                SessionException(
                    "Wrong value as last seen activity in sessionFlow",
                    "Expected Last Seen Activity" to activityName,
                    "Last Activity In Session" to sessionFlow.last().name
                )
            )
        }
        // Adds the time passed since the last resume to the activity's duration
        return Completable.fromCallable {
            // Example: startTime 1000 ms and now 6500 ms add 5500 ms. toMillis on a millisecond
            // value leaves it unchanged.
            sessionFlow.last().duration += TimeUnit.MILLISECONDS.toMillis(
                timeProvider.currentTime().toEpochMilli() - sessionFlow.last().startTime.toEpochMilli()
            )
            // The match between last() and activityName was checked earlier, outside this
            // callable, and is not checked again before the save.
            sessionFlow.save()
        }
    }
}
