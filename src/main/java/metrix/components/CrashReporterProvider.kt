package metrix.components

import app.crashreport.CrashReporter
import components.ErrorLogger

/**
 * Gives the crash reporter that the SDK's unhandled errors go to.
 */
internal interface CrashReporterProvider : ErrorLogger {
    fun crashReporter(): CrashReporter?
}
