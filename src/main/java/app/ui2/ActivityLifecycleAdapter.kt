/*
 * Gives every Application.ActivityLifecycleCallbacks method a body, so a subclass overrides only
 * the events it needs. The main callbacks do nothing, and each Pre and Post callback calls the
 * interface's own default method through super.
 */
package app.ui2

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Because the class is open but not abstract, it can be subclassed or used as is. It receives
 * events only after being passed to Application.registerActivityLifecycleCallbacks, and from then
 * on it sees the events of every activity in the application.
 */
open class ActivityLifecycleAdapter : Application.ActivityLifecycleCallbacks {
    /**
     * The Pre and Post variants are delivered only on Android 10 (API 29) and later, so logic
     * placed only in them never runs on older devices.
     */
    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) { super.onActivityPreCreated(activity, savedInstanceState) }
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) { super.onActivityPostCreated(activity, savedInstanceState) }
    override fun onActivityPreStarted(activity: Activity) { super.onActivityPreStarted(activity) }
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPostStarted(activity: Activity) { super.onActivityPostStarted(activity) }
    override fun onActivityPreResumed(activity: Activity) { super.onActivityPreResumed(activity) }
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPostResumed(activity: Activity) { super.onActivityPostResumed(activity) }
    override fun onActivityPrePaused(activity: Activity) { super.onActivityPrePaused(activity) }
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityPostPaused(activity: Activity) { super.onActivityPostPaused(activity) }
    override fun onActivityPreStopped(activity: Activity) { super.onActivityPreStopped(activity) }
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivityPostStopped(activity: Activity) { super.onActivityPostStopped(activity) }
    override fun onActivityPreSaveInstanceState(activity: Activity, outState: Bundle) { super.onActivityPreSaveInstanceState(activity, outState) }
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityPostSaveInstanceState(activity: Activity, outState: Bundle) { super.onActivityPostSaveInstanceState(activity, outState) }
    override fun onActivityPreDestroyed(activity: Activity) { super.onActivityPreDestroyed(activity) }
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivityPostDestroyed(activity: Activity) { super.onActivityPostDestroyed(activity) }
}
