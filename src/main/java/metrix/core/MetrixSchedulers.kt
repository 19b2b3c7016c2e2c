/*
 * Shared schedulers that log task errors: cpu runs tasks one at a time, in order, on a single
 * thread, while io uses two threads.
 */
package metrix.core

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Executors

internal object MetrixSchedulers {

    val cpu: Scheduler = ErrorLoggingScheduler(
        "computation thread",
        Schedulers.from(Executors.newSingleThreadExecutor())
    )

    val ioScheduler = ErrorLoggingScheduler("io thread", Schedulers.from(Executors.newFixedThreadPool(2)))
}
