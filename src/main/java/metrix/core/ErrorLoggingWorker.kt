package metrix.core

import components.ErrorLoggerAdapter
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.Disposable
import ir.dorravo.utils.MetrixUnhandledException
import metrix.log.LogManager
import java.util.concurrent.TimeUnit

/**
 * The worker of ErrorLoggingScheduler: its tasks' throwables are reported as the scheduler's are.
 */
internal class ErrorLoggingWorker(private val name: String, private val worker: Scheduler.Worker) : Scheduler.Worker() {

    override fun schedule(run: Runnable, delay: Long, unit: TimeUnit): Disposable = worker.schedule({
        try {
            run.run()
        } catch (e: Throwable) {
            LogManager.logger.fatal("Unhandled error occurred in Metrix $name", MetrixUnhandledException(e))
            (SharedState.logger as ErrorLoggerAdapter?)?.crashReporter()?.reportError(e, "Unhandled error occurred in Metrix $name")
        }
    }, delay, unit)

    override fun dispose() = worker.dispose()

    override fun isDisposed() = worker.isDisposed
}
