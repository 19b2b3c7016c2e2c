/*
 * Passes Android activity lifecycle callbacks to the AppLifecycleListener. When an activity is
 * created, its launch intent is checked for a deeplink. When an activity is resumed or paused, its
 * simple class name goes into the matching relay. The started, stopped, save-state and destroyed
 * callbacks do nothing. Each handled callback catches any Throwable and hands it to reportFailure,
 * so an error in session tracking does not leave the callback.
 */
package session

import android.app.Activity
import android.app.Application
import android.os.Bundle
import ir.dorravo.utils.MetrixUnhandledException
import metrix.components.CrashReporterProvider
import metrix.core.SharedState
import metrix.log.LogManager

internal class ActivityLifecycleTracker(private val appLifecycleListener: AppLifecycleListener) : Application.ActivityLifecycleCallbacks {
    override fun onActivityPaused(activity: Activity) {
        try {
            LogManager.logger.debug("Session", "Activity ${activity.javaClass.simpleName} was paused.")
            // Only the simple class name is sent. Two activity classes with the same simple name
            // in different packages are therefore recorded as the same activity.
            appLifecycleListener.pausedActivities.accept(activity.javaClass.simpleName)
        } catch (throwable: Throwable) {
            reportFailure(throwable)
        }
    }

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        try {
            LogManager.logger.debug("Session", "Activity ${activity.javaClass.simpleName} was created.")

            // Deeplinks are checked only here, from the intent the activity was created with.
            appLifecycleListener.handleIntent(activity)
        } catch (throwable: Throwable) {
            reportFailure(throwable)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        try {
            LogManager.logger.debug("Session", "Activity ${activity.javaClass.simpleName} was resumed.")
            appLifecycleListener.resumedActivities.accept(activity.javaClass.simpleName)
        } catch (throwable: Throwable) {
            reportFailure(throwable)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivityStarted(activity: Activity) {}

    /**
     * Logs the error as fatal, wrapped in MetrixUnhandledException, before trying the crash
     * reporter. The log is written even when no reporter exists.
     */
    private fun reportFailure(throwable: Throwable) {
        LogManager.logger.fatal(
            "Unhandled error occurred in Metrix Main Thread",
            MetrixUnhandledException(throwable)
        )

        // Report the error to the crash reporter, if one is available
        val provider = SharedState.logger
        if (provider != null) {
            // A non-null SharedState.logger is cast unchecked to CrashReporterProvider. When
            // crashReporter() returns null, reporting is skipped.
            val crashReporter = (provider as CrashReporterProvider).crashReporter()
            crashReporter?.reportError(
                throwable,
                "Unhandled error occurred in Metrix Main Thread"
            )
        }
    }
}
