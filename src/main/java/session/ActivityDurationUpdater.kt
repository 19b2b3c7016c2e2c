/*
 * Turns a paused activity name into a running subscription. It waits for config updates, adds the
 * elapsed time to that activity's duration, logs success or failure, and then marks the session
 * stopped.
 */
package session

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Function

internal class ActivityDurationUpdater(
    val sessionManager: SessionManager
) : Function<String, Disposable> {
    override fun apply(activityName: String): Disposable {
        // updateActivityDuration is called right away, so its empty-flow and name checks see the
        // flow as it is now. Only its duration addition waits for observeConfigUpdates.
        // doAfterTerminate records the pause on both success and error.
        return sessionManager.metrixLifecycle.observeConfigUpdates().andThen(
            sessionManager.updateActivityDuration(
                activityName
            )
        )
      .doOnComplete(ActivityDurationLogger(this))
      .doOnError(
        ActivityDurationErrorLogger(
          this
        )
      )
      .doAfterTerminate(
        SessionStoppedAction(this)
      )
      .subscribe()
  }
}
