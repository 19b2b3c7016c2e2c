package com.priravik.tools.web

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A web view client that loads web pages in the view and hands other links (tel:, mailto:,
 * intent and app schemes) to the app that handles them. A link no app handles is dropped.
 */
open class WebClientEx : WebViewClient() {
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        val uri = Uri.parse(url)
        if (uri.scheme.equals("http", true) || uri.scheme.equals("https", true)) return false
        try {
            view.context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
        return true
    }
}
