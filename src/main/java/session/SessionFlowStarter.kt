/*
 * Turns a resumed activity name into a running subscription. After config updates complete,
 * ActivityStartTask updates the session flow and the outcome is logged. SessionStartedAction then
 * marks the session active whether the update succeeded or failed.
 */
package session

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Function

internal class SessionFlowStarter(
    val sessionManager: SessionManager
) : Function<String, Disposable> {
    override fun apply(activityName: String): Disposable {
    // fromCallable defers ActivityStartTask.call until subscription, so the flow is read only
    // after observeConfigUpdates completes, not when apply is called.
    return sessionManager.metrixLifecycle.observeConfigUpdates().andThen(
      Completable.fromCallable(
        ActivityStartTask(
          sessionManager,
          activityName
        )
      )
    )
      .doOnComplete(SessionUpdatedLogger(this))
      .doOnError(
        SessionFlowErrorLogger(
          this
        )
      )
        .doAfterTerminate(
            SessionStartedAction(
                this
            )
        ).subscribe()
    }

}
