package app.notifications

import android.webkit.WebView
import android.webkit.WebViewClient
import app.wear.ViewUtils

/**
 * Hides the row's loader when a page from a source URL has finished loading.
 */
internal class HtmlContentClient(private val holder: NotificationAdapter.NotificationViewHolder) :
    WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        ViewUtils.hide(holder.topLoader)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // Links are loaded in this same WebView; returning true stops the WebView loading the URL
        // a second time.
        url
            ?.takeIf { view != null }
            ?.let { view?.loadUrl(it) }
        return true
    }
}
