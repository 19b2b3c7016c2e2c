package com.google.firebase

import android.content.Context

/**
 * Stand-in for the Firebase core classes that the app names (the served ones need Google's
 * services and a project configuration): the exceptions Firebase reports, and FirebaseApp.
 */
open class FirebaseException(message: String) : Exception(message)

class FirebaseNetworkException(message: String) : FirebaseException(message)

class FirebaseTooManyRequestsException(message: String) : FirebaseException(message)

class FirebaseApiNotAvailableException(message: String) : FirebaseException(message)

class FirebaseApp private constructor(val applicationContext: Context) {
    companion object {
        @Volatile
        private var instance: FirebaseApp? = null

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp =
            instance ?: FirebaseApp(context.applicationContext ?: context).also { instance = it }

        @JvmStatic
        fun getInstance(): FirebaseApp = checkNotNull(instance) { "Default FirebaseApp is not initialized in this process" }
    }
}
