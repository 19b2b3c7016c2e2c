package components

/** Where the SDK reports its unhandled errors (SharedState.logger). */
interface ErrorLogger

internal typealias ErrorLoggerAdapter = metrix.components.CrashReporterProvider
