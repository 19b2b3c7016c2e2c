/*
 * Screen operations the presenter drives: progress and offline states, page loads by GET, POST or
 * headers, the title, and closing with a result.
 */
package webview

import android.content.Intent
import feature.core.ServiceHost

interface WebViewView : ServiceHost {
    fun showProgress()
    fun postUrl(url: String?, postParams: ByteArray?)
    fun isOnline(): Boolean
    fun loadUrlWithHeaders(url: String?, headers: Map<String, String?>?)
    fun showOffline()
    fun finishView(resultCode: Int? = null, intent: Intent? = null, errorText: String? = null)
    fun loadUrl(url: String?)
    fun setTitle(title: String?)
}
