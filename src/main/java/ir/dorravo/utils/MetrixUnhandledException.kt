package ir.dorravo.utils

/** An error that escaped the SDK's own code. */
class MetrixUnhandledException(cause: Throwable) : Exception(cause)
