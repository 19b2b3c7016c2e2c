/*
 * Supplies the web view screen: the WebViewFragment is returned as WebViewView.
 * WebViewPresenterImpl is built from a context, auth, a server text source, a view and debug
 * preferences.
 */
package app.di2

import android.content.Context
import app.debug.DebugPreferencesProvider
import app.interactor.AuthRepository
import app.interactor.ServerTextSource
import com.priravik.priravik.feature.other.web.WebViewFragment
import webview.WebViewPresenter
import webview.WebViewPresenterImpl
import webview.WebViewView

class WebViewModule(private val webViewFragment: WebViewFragment) {

    /**
     * The view parameter is not last here; it precedes debugManagerWrapper, matching the order in
     * which the presenter's constructor receives its arguments.
     */
    fun createWebPresenter(
        context: Context,
        authInteractor: AuthRepository,
        alfaInteractor: ServerTextSource,
        view: WebViewView,
        debugManagerWrapper: DebugPreferencesProvider
    ): WebViewPresenter{
        return WebViewPresenterImpl(context, authInteractor, alfaInteractor, view, debugManagerWrapper)
    }

    fun providesWebViewFragment(): WebViewView{
        return webViewFragment
    }
}
