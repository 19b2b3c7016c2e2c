/*
 * Wraps another RxJava scheduler so that an exception thrown by a directly scheduled task is
 * caught, logged as fatal and passed to a crash reporter instead of propagating. Both
 * scheduleDirect overloads wrap the runnable and hand it to the base Scheduler, which runs it on a
 * worker from createWorker. Those workers are ErrorLoggingWorker instances built around the
 * wrapped scheduler's own worker. The name given to the constructor appears in every report.
 */
package metrix.core

import components.ErrorLoggerAdapter
import ir.dorravo.utils.MetrixUnhandledException
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import logging.Logger

internal class ErrorLoggingScheduler(private val name: String, private val scheduler: Scheduler) : Scheduler() {

    override fun createWorker(): Worker = ErrorLoggingWorker(name, scheduler.createWorker())

    override fun scheduleDirect(run: Runnable): Disposable {
        val wrapper = Runnable {
            try {
                run.run()
            } catch (e: Throwable) {
                reportUnhandled(e)
            }
        }
        return super.scheduleDirect(wrapper)
    }

    override fun scheduleDirect(run: Runnable, delay: Long, unit: TimeUnit): Disposable {
        val wrapper = Runnable {
            try {
                run.run()
            } catch (e: Throwable) {
                reportUnhandled(e)
            }
        }
        return super.scheduleDirect(wrapper, delay, unit)
    }

    /**
     * The error is swallowed here and not rethrown. After the fatal log, the crash reporter is
     * reached only when the shared logger is an ErrorLoggerAdapter whose crashReporter is
     * non-null.
     */
    private fun reportUnhandled(e: Throwable) {
        Logger.fatal("Unhandled error occurred in Metrix $name", MetrixUnhandledException(e))
        with((SharedState.logger as ErrorLoggerAdapter?)?.crashReporter()) {
            this?.reportError(e, "Unhandled error occurred in Metrix $name")
        }
    }

}
