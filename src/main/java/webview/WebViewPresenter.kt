/*
 * Defines the operations a web screen's presenter offers to its view.
 */
package webview

import android.os.Bundle

interface WebViewPresenter {
    fun updateTitle(fallbackTitle: String?)
    fun sendAction(param: String?)
    fun handleArgs(args: Bundle?)
    val url: String?
}
