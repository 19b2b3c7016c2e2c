/*
 * Gives a RecyclerView adapter its own coroutine scope tied to its attachment. A new SupervisorJob
 * is made on attach and cancelled on detach, so coroutines started from the adapter stop when it
 * leaves the RecyclerView. They run on Dispatchers.Main, and uncaught exceptions go to
 * LoggingExceptionHandler.
 */
package app.ui

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

abstract class CoroutineRecyclerAdapter<T : RecyclerView.ViewHolder> : RecyclerView.Adapter<T>(),
    CoroutineScope {

    private var job: Job = SupervisorJob()

    @CallSuper
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Any earlier job is cancelled first, so reattaching always starts with a live scope.
        job.cancel()
        job = SupervisorJob()
    }

    @CallSuper
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        job.cancel()
    }

    /**
     * The getter rebuilds the context on each access, so it always uses the current job.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main + LoggingExceptionHandler(CoroutineExceptionHandler.Key)
}
