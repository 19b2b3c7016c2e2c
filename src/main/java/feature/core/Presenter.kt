/*
 * Base presenter that holds its view through a weak holder and runs coroutines in a scope it is
 * given. Its job starts out completed until a subclass assigns jobInternal. View access switches
 * to the main thread and proceeds only while the view reports itself active.
 */
package feature.core

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.wear.WeakValueHolder

abstract class Presenter<V : ServiceHost>(
    ref: WeakValueHolder<out V>,
    val scope: CoroutineScope
) : CoroutineScope {
    open val job: Job
        get() = jobInternal

    private val view: WeakValueHolder<V>

    protected var jobInternal: Job

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    open fun isJobCompleted(): Boolean {
        return jobInternal.isCompleted
    }

    /**
     * Starts nothing and returns the current job, which stays completed unless a subclass replaced
     * jobInternal.
     */
    open fun <V : ServiceHost> init(view: V, arg: Any? = null): Job {
        return jobInternal
    }

    /**
     * Returns an empty string when the view is inactive, has no context, or the holder throws.
     * Cancellation from getValueOrCancel is caught here too.
     */
    suspend fun getString(resId: Int): String {
        try {
            val value = view.getValueOrCancel()
            val context =
                if (value.isActive) value.getAppContext() else null
            return context?.getString(resId) ?: ""
        } catch (ignored: Throwable) {
        }
        return ""
    }

    /**
     * Throws CancellationException when the view is inactive, so the calling coroutine ends as
     * cancelled instead of failing.
     */
    suspend fun runWithView(block: suspend (V) -> Unit) {
        withContext(Dispatchers.Main) {
            val value = view.getValueOrCancel()
            if (!value.isActive) {
                throw CancellationException()
            }
            block(value)
        }
    }

    fun launchWithView(s: CoroutineScope, block: suspend (V) -> Unit) {
        s.launch { runWithView(block) }
    }

    /**
     * The unchecked cast lets a holder of any subtype of V be read as V.
     */
    init {
        @Suppress("UNCHECKED_CAST")
        this.view = ref as WeakValueHolder<V>
        // Starts out as an already completed job
        val job = Job()
        job.complete()
        this.jobInternal = job
    }
}
