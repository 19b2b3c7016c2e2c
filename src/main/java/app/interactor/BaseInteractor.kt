/*
 * Abstract base holding a thread-safe map of coroutine jobs keyed by string.
 */
package app.interactor

import kotlinx.coroutines.Job
import java.util.concurrent.ConcurrentHashMap

abstract class BaseInteractor {
    private val tasks = ConcurrentHashMap<String, Job>()
}
