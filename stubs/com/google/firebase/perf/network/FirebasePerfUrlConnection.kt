package com.google.firebase.perf.network

import java.io.InputStream
import java.net.URL

/**
 * Stand-in for Firebase Performance's URL connection wrapper: it measures nothing and opens the
 * stream as java.net.URL does.
 */
object FirebasePerfUrlConnection {
    @JvmStatic
    fun openStream(url: URL): InputStream = url.openStream()
}
