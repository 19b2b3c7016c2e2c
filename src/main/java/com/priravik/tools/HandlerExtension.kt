package com.priravik.tools

import android.os.Handler
import android.os.Looper

/** Runs work on the main thread, now or after a delay. */
object HandlerExtension {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun post(action: Runnable): Boolean = handler.post(action)

    @JvmStatic
    fun postDelayed(action: Runnable, delayMillis: Long): Boolean = handler.postDelayed(action, delayMillis)
}
