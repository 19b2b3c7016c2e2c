package com.google.firebase.installations

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.util.UUID

/**
 * Stand-in for Firebase Installations (the served library registers each install with Firebase's
 * servers, which can't be reached here). The installation id is made once per app install and kept
 * in the app's preferences, with an auth token for it that a forced refresh replaces.
 */
class FirebaseInstallations private constructor(app: FirebaseApp) {
    private val store = app.applicationContext.getSharedPreferences("firebase_installations", Context.MODE_PRIVATE)

    val id: Task<String>
        get() = Tasks.forResult(kept("id", false))

    fun getToken(forceRefresh: Boolean): Task<InstallationTokenResult> = Tasks.forResult(InstallationTokenResult(kept("token", forceRefresh)))

    @Synchronized
    private fun kept(key: String, renew: Boolean): String = store.getString(key, null)?.takeUnless { renew }
        ?: UUID.randomUUID().toString().also { store.edit().putString(key, it).apply() }

    companion object {
        @JvmStatic
        fun getInstance(): FirebaseInstallations = FirebaseInstallations(FirebaseApp.getInstance())
    }
}

class InstallationTokenResult internal constructor(val token: String)
