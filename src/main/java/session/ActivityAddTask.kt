/*
 * Appends one activity name to the listener's activityNames list when run and returns the result
 * of that add.
 */
package session

import java.util.concurrent.Callable

internal class ActivityAddTask(
    private val tracker: AppLifecycleListener,
    private val activityName: String
) : Callable<Any> {
    override fun call(): Any {
        return tracker.activityNames.add(activityName)
    }

}
