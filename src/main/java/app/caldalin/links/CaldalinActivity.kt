package app.caldalin.links

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.priravik.base.R
import com.priravik.priravik.api.ServerApi
import feature.core.BaseActivity2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CaldalinActivity : BaseActivity2() {

    /**
     * Assigned by injectCaldalinActivity. If the field is unset when the IO block reads it, the
     * access throws, the catch handles it, and the app opens without parameters.
     */
    lateinit var api: ServerApi


    override fun attachToHost() {
        super.attachToHost()
        // With a null hostConnection nothing is injected and api stays unassigned.
        hostConnection?.injectCaldalinActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showLoader(getString(R.string.loadingData))
        fetchCaldalinLink()
    }

    /**
     * Example: [source to a, uid to 7] joins to "source=a&uid=7". Uri.encode then escapes the =
     * and & as well, so the whole list becomes one referrer value.
     */
    private fun buildQueryString(deeplink: List<Pair<String, String>>): String {
        return deeplink
            .joinToString("&") { (key, value) -> "$key=$value" }
            .let { Uri.encode(it) }
    }

    private fun fetchCaldalinLink() {
        // Exceptions that escape this coroutine go to LinkErrorHandler.
        GlobalScope.launch(Dispatchers.Main + LinkErrorHandler()) {
            // The source pair is always sent. The uid pair is added only when both the response
            // and its message are non-null.
            val deeplink = mutableListOf("source" to "maximzakaz_android")

            try {
                withContext(Dispatchers.IO + UidErrorHandler(this@CaldalinActivity)) {
                    api.deleteProfile()?.let {
                        it.message?.let {
                            deeplink.add("uid" to it)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure of the request still opens the app, just without source or uid.
                launchCaldalinApp()
                return@launch
            }

            launchCaldalinApp(deeplink = deeplink)
        }

        // This runs as soon as launch returns, before the coroutine completes. The launched work
        // lives on GlobalScope and starts activities through applicationContext.
        finish()
    }

    /**
     * Its empty body drops uncaught failures of the outer coroutine without rethrowing them.
     */
    private class LinkErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {

        }
    }

    // If the uid request fails, the app is opened without any parameters
    private inner class UidErrorHandler(
        private val activity: CaldalinActivity
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            activity.launchCaldalinApp()
        }
    }

    /**
     * Targets the store app for package com.caldalin and passes the pairs as its referrer.
     * NEW_TASK is set because the start goes through applicationContext, and runCatching discards
     * any failure.
     */
    private fun openPlayStoreListing(deeplink: List<Pair<String, String>>) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("https://play.google.com/store/apps/details").buildUpon()
                .appendQueryParameter("id", "com.caldalin")
                .appendQueryParameter("referrer", buildQueryString(deeplink))
                .build()
            setPackage("com.android.vending")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        runCatching { applicationContext.startActivity(intent) }
    }

    /**
     * The store referrer uses the key auth_uid where the deep link uses uid. All other pairs pass
     * through unchanged.
     */
    private fun Pair<String, String>.caldalinKeyAdapt() =
        if (first == "uid") "auth_uid" to second
        else this

    private fun launchCaldalinApp(deeplink: List<Pair<String, String>> = emptyList()) {
        val arguments = deeplink.joinToString("&") { (key, value) -> "$key=$value" }
        val uri = "caldalin://auth?$arguments"
        val intent = Intent.parseUri(uri, 0)
        // startActivity throws when no app handles the caldalin scheme, which sends the user to the
        // store listing instead.
        runCatching {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            applicationContext.startActivity(intent)
        }.onFailure {
            // если не смогли открыть - ведем в Play Market
            openPlayStoreListing(deeplink.map { it.caldalinKeyAdapt() })
        }

    }
}
