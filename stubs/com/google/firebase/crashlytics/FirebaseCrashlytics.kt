package com.google.firebase.crashlytics

/**
 * Stand-in for Firebase Crashlytics (the served client needs an initialised Firebase app and its
 * services). It sends nothing: it keeps the exceptions recorded while collection is enabled.
 */
class FirebaseCrashlytics private constructor() {
    val recordedExceptions: MutableList<Throwable> = ArrayList()
    var isCollectionEnabled = true
        private set

    fun recordException(throwable: Throwable) {
        if (isCollectionEnabled) synchronized(recordedExceptions) { recordedExceptions.add(throwable) }
    }

    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {
        isCollectionEnabled = enabled
    }

    companion object {
        private val shared by lazy { FirebaseCrashlytics() }

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = shared
    }
}
