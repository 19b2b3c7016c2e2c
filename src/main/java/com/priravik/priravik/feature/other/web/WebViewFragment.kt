/*
 * Hosts a WebView screen driven by an injected presenter through the WebViewView interface, and
 * reports back to the hosting activity through Callback. The WebView is not in the layout:
 * isOnline creates and configures it the first time and reuses it afterwards. PageClient sends
 * every URL it sees to handleUrl, which turns action commands into closing, dialogs, snackbars,
 * sharing or external links, and decides whether the page still loads. CustomChromeClient swaps
 * the web content for a fullscreen landscape view when a page requests one. finishView can hold
 * back the result until a confirm dialog is dismissed.
 */
package com.priravik.priravik.feature.other.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebChromeClient.CustomViewCallback
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import app.birthday.BaseFragment
import app.di.WebViewFragmentInjector
import app.di2.WebViewModule
import app.main.ReadyCheck
import app.ui.binding.FragmentWebViewBinding
import app.ui2.ActionParser
import app.ui2.ActionParser.ActionType.CLOSE_APP
import app.ui2.ActionParser.ActionType.CLOSE_BROWSER
import app.ui2.ActionParser.ActionType.EXTERNAL_URL
import app.ui2.ActionParser.ActionType.SEND_INFO
import app.ui2.ActionParser.ActionType.SHARE_INFO
import app.ui2.ActionParser.ActionType.SHOW_DIALOG
import app.ui2.ActionParser.ActionType.SHOW_TOAST
import app.ui2.ActionParser.ActionType.SHOW_TOAST2
import app.ui2.AppUtils
import app.ui2.SnackbarFactory
import app.ui3.FontManager
import app.wear.CommonUtils
import app.wear.ViewUtils
import analytics.events.SimpleListener
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.priravik.base.R
import com.priravik.priravik.struct.LinkItem
import com.priravik.tools.web.WebClientEx
import webview.WebViewPresenter
import webview.WebViewView

class WebViewFragment : BaseFragment(), WebViewView, ReadyCheck {

    protected lateinit var webViewPresenter: WebViewPresenter
    protected lateinit var analytics: SimpleListener
    private lateinit var binding: FragmentWebViewBinding

    private var listener: Callback? = null
    private var webView: WebView? = null
    private var chromeClient: CustomChromeClient? = null
    private var customViewCallback: CustomViewCallback? = null
    private var customView: View? = null
    private var pendingAction: Runnable? = null

    /**
     * Keeps the injector built in injectDependencies; if component is null no injection happens
     * and the lateinit presenter and analytics fields stay unset, so onViewCreated would throw
     * when it reads them.
     */
    private var subscription: WebViewFragmentInjector? = null

    /**
     * Must run before onViewCreated, because that method uses both lateinit fields injected here.
     */
    override fun injectDependencies() {
        super.injectDependencies()
        subscription = component?.createWebViewInjector(
            WebViewModule(this)
        )
        subscription?.inject(this)
    }

    override fun setTitle(title: String?) {
        binding.toolbar.toolbar.title = title ?: ""
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a host that implements Callback receives close, link and app-exit requests; every
        // use goes through ?., so with any other host those requests are dropped.
        if (context is Callback) {
            this.listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWebViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.onEvent()

        if (getScreenSettings().isEdgeToEdge()) {
            // The flag comes from newInstance's html parameter; when it is absent or false, the
            // root layout's top margin grows by the status bar height once laid out, e.g. an
            // existing margin of 0 and a 24 px status bar gives 24 px.
            if (!CommonUtils.unboxBoolean(arguments?.getBoolean("extraFromWebViewActivity"))) {
                AppUtils.runWhenLaidOut(requireContext(), binding.root) { statusBarHeight ->
                    val marginLayoutParams = binding.rootLayout.layoutParams as? ViewGroup.MarginLayoutParams
                    ViewUtils.setTopMargin(binding.rootLayout, (marginLayoutParams?.topMargin ?: 0) + statusBarHeight)
                }
            }
        }

        binding.loader.progressBar.setLoaderBackgroundBlur(false)
        context?.let {
            binding.loader.progressBar.setLoaderBackgroundColor(ContextCompat.getColor(it, R.color.LoaderBackgroundColor))
        }

        binding.toolbar.toolbar.setTitle(R.string.webview_loading)
        binding.toolbar.toolbar.setNavigationIcon(R.drawable.icon_clear_black_24dp)
        binding.toolbar.toolbar.setNavigationContentDescription(R.string.back)
        binding.toolbar.toolbar.setNavigationOnClickListener { v -> closeFromNavigation(v) }

        // Runs after setTitle so the toolbar's title TextView already exists and gets the regular
        // font; a title view created later would keep the default font.
        run {
            var i = 0
            val n = binding.toolbar.toolbar.childCount
            while (i < n) {
                val child = binding.toolbar.toolbar.getChildAt(i)
                if (child is TextView) {
                    FontManager.applyRegularTo(child)
                }
                i++
            }
        }

        // Called last, so the toolbar and loader are configured before the presenter starts using
        // this view.
        webViewPresenter.handleArgs(arguments)
    }

    private fun closeFromNavigation(@Suppress("UNUSED_PARAMETER")v: View) {
        listener?.closeWebView()
    }

    override fun createSnackbar(text: String?, duration: Int): Snackbar {
        val snackbar = SnackbarFactory.show(binding.customViewContainer, text, duration)
        // Falls back to the base implementation when the factory returns null, so a Snackbar is
        // always returned.
        return snackbar ?: super<BaseFragment>.createSnackbar(text, duration)
    }

    inner class CustomChromeClient : WebChromeClient() {
        private var originalOrientation: Int = 0
        private var videoProgressView: View? = null

        /**
         * Inflated once and cached; later calls return the same view.
         */
        override fun getVideoLoadingProgressView(): View? {
            if (videoProgressView == null) {
                val inflater = LayoutInflater.from(context)
                @Suppress("DEPRECATION")
                videoProgressView = inflater.inflate(R.layout.video_progress, null)
            }
            return videoProgressView
        }

        override fun onHideCustomView() {
            super.onHideCustomView()
            // Nothing to restore when no fullscreen view is showing, so repeated hide calls are
            // harmless.
            if (customView == null) return

            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // Restores the orientation saved in onShowCustomView before it forced landscape.
            activity?.requestedOrientation = originalOrientation

            binding.webContent.visibility = View.VISIBLE
            customView?.visibility = View.GONE
            binding.customViewContainer.visibility = View.GONE
            binding.customViewContainer.removeView(customView)
            // Tells the WebView the fullscreen view is gone, then clears customView so a new one
            // can be shown and isAvailable resumes back navigation.
            customViewCallback?.onCustomViewHidden()

            customView = null
        }

        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            // Only one fullscreen view at a time; a second request is declined at once through its
            // own callback.
            if (customView != null) {
                callback.onCustomViewHidden()
                return
            }

            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // Saves the current orientation, or unspecified when there is no activity, so
            // onHideCustomView can put it back.
            originalOrientation = activity?.requestedOrientation ?: ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            customView = view

            binding.webContent.visibility = View.GONE
            binding.customViewContainer.visibility = View.VISIBLE
            view.setBackgroundColor(Color.BLACK)
            binding.customViewContainer.addView(view)
            customViewCallback = callback
        }
    }

    override fun showProgress() {
        binding.loader.progressBar.show(activity, null, false)
    }

    override fun showOffline() {
        binding.loader.progressBar.hide(activity)
    }

    /**
     * Returns true at once when a WebView already exists. Otherwise it builds one, inserts it at
     * index 0 of webContent below the other children with a top margin of the toolbar height,
     * clears its history, form data and cache, and enables JavaScript, DOM storage and zoom
     * without on-screen controls.
     */
    override fun isOnline(): Boolean {
        if (hasWebView()) {
            return true
        }

        return try {
            webView = WebView(requireContext())

            val layoutParams = CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            layoutParams.topMargin = context?.resources
                ?.getDimension(R.dimen.toolbar_height)
                ?.toInt() ?: 0
            webView?.layoutParams = layoutParams
            binding.webContent.addView(webView, 0)

            webView?.webViewClient = PageClient()
            webView?.clearHistory()
            webView?.clearFormData()
            webView?.clearCache(true)

            chromeClient = CustomChromeClient()
            webView?.webChromeClient = chromeClient
            val settings = webView?.settings
            settings?.loadWithOverviewMode = true
            settings?.useWideViewPort = true
            settings?.javaScriptEnabled = true
            settings?.builtInZoomControls = true
            settings?.displayZoomControls = false
            settings?.cacheMode = WebSettings.LOAD_NO_CACHE
            settings?.domStorageEnabled = true

            true
        } catch (e: Throwable) {
            runCatching {
                FirebaseCrashlytics.getInstance().recordException(e)
            }

            binding.webContent.removeView(webView)
            webView = null
            false
        }

    }

    fun hasWebView(): Boolean {
        return webView != null
    }

    override fun postUrl(url: String?, postData: ByteArray?) {
        // Requires both URL and body; otherwise, or with no WebView yet, the call does nothing.
        if (url != null && postData != null) {
            webView?.apply { postUrl(url, postData) }
        }
    }

    override fun loadUrlWithHeaders(url: String?, additionalHttpHeaders: Map<String, String?>?) {
        if (url != null && additionalHttpHeaders != null) {
            // WebView's loadUrl needs non-null header values, so null values become empty strings.
            webView?.apply { loadUrl(url, additionalHttpHeaders.mapValues { it.value.orEmpty() }) }
        }
    }

    /**
     * Does not load into this WebView: a non-empty URL opens a browser chooser, and the screen is
     * closed in every case, even for a null or empty URL.
     */
    override fun loadUrl(url: String?) {
        if ( ! url.isNullOrEmpty() ) {
            startActivity(Intent.createChooser(Intent(Intent.ACTION_VIEW, Uri.parse(url)),
                getString(R.string.choose_browser)))
        }
        listener?.closeWebView()
    }

    /**
     * Returns false after stepping the WebView back one page when no fullscreen view is showing,
     * there is history, and the current URL differs from the presenter's URL. For example, after
     * following a link from the start page, the first call goes back and returns false; on the
     * start page it returns true. It also returns true when no WebView exists.
     */
    override fun isAvailable(): Boolean {
        val webView = this.webView ?: return true

        if (customView == null && webView.canGoBack()) {
            val currentUrl = webView.url
            if (currentUrl != null && currentUrl != webViewPresenter.url) {
                webView.goBack()
                return false
            }
        }

        return true
    }

    override fun onButtonDismissed(buttonId: Int) {
        // 3005 is the id of the dialog shown by finishView
        if (buttonId == 3005) {
            pendingAction?.run()
        }
    }

    /**
     * With an empty message the result goes straight to the host; otherwise it is stored in
     * pendingAction and sent only when dialog 3005 is dismissed.
     */
    override fun finishView(resultCode: Int?, data: Intent?, message: String?) {
        if (message.isNullOrEmpty()) {
            forwardResult(resultCode, data)
        } else {
            pendingAction = Runnable { forwardResult(resultCode, data) }
            showConfirmDialog(this, message, false, getString(R.string.Ok), null, null, 3005)
        }
    }

    private fun forwardResult(code: Int?, data: Intent?) {
        listener?.closeWebView(code, data)
    }

    /**
     * Parses an [ActionParser] command that is passed by Url.
     * @param url - a command in html page
     * @return boolean true if the url should not be loaded by the web view.
     */
    private fun handleUrl(url: String): Boolean {
        // The parser returns a type and an argument; a null type means an ordinary URL, which
        // loads normally.
        val action = ActionParser.parse(url)

        val type = action.first ?: return false
        val argument = action.second
        val list: List<*>?

        when (type) {
            CLOSE_BROWSER -> {
                listener?.closeWebView()
                return true
            }
            CLOSE_APP -> {
                listener?.closeApp()
                return true
            }
            // SHOW_DIALOG, SHOW_TOAST and SHOW_TOAST2 fall through to false, so the command URL is
            // still handed on to the page loading logic after acting; the dialog uses id 3004,
            // which onButtonDismissed ignores.
            SHOW_DIALOG -> {
                val message = argument as? String
                if (!message.isNullOrEmpty()) {
                    showConfirmDialog(this, message, true, getString(R.string.Ok), null, null, 3004)
                }
            }
            SHOW_TOAST -> {
                val message = argument as? String
                if (!message.isNullOrEmpty()) {
                    // Closes the screen with RESULT_OK and puts the message in the "message" extra
                    // for the host to show.
                    listener?.closeWebView(Activity.RESULT_OK, Intent().putExtra("message", message))
                }
            }
            SHOW_TOAST2 -> {
                val message = argument as? String
                if (!message.isNullOrEmpty()) {
                    showSnackbar(message, 0)
                }
            }
            SEND_INFO -> {
                val data = argument as? String
                if (!data.isNullOrEmpty()) {
                    // Consumed only when data is non-empty; an empty SEND_INFO falls through and
                    // returns false.
                    webViewPresenter.sendAction(data)
                    return true
                }
            }
            SHARE_INFO -> {
                // Needs a list of at least two non-empty strings, title then text; the command is
                // consumed even when they are missing and nothing is shared.
                list = argument as? List<*>
                if (list != null && list.size >= 2) {
                    val title = list[0] as? String
                    if (!title.isNullOrEmpty()) {
                        val text = list[1] as? String
                        if (!text.isNullOrEmpty()) {
                            val shareIntent = Intent(Intent.ACTION_SEND)
                            shareIntent.type = "text/plain"
                            shareIntent.putExtra(Intent.EXTRA_TEXT, text)
                            startActivity(Intent.createChooser(shareIntent, title))
                        }
                    }
                }
                return true
            }
            EXTERNAL_URL -> {
                val webUrl = argument as? String
                if (!webUrl.isNullOrEmpty()) {
                    // Passes the URL to the host as a LinkItem and also shows it in a snackbar;
                    // consumed even when the URL is empty.
                    listener?.openLink(LinkItem(webUrl, null, null, false))
                    showSnackbar(webUrl, 0)
                }

                return true
            }
            else -> {
            }
        }

        return false
    }

    private inner class PageClient : WebClientEx() {

        /**
         * Last URL that went through shouldOverrideUrlLoading, so onPageFinished does not run that
         * same command a second time.
         */
        private var checkedUrl: String? = null

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Passes the page title to the presenter, clears the cache after every page and hides
            // the loader.
            webViewPresenter.updateTitle(view.title)
            view.clearCache(true)

            showOffline()

            // Commands are also checked once a page finishes, so a command URL that reached this
            // point without passing shouldOverrideUrlLoading still runs; the result is ignored here.
            if (url != checkedUrl) {
                handleUrl(url)
            }
            // Reset after each finished page so the next page is checked again.
            checkedUrl = null
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            checkedUrl = url
            // The parent client is only asked when the URL is not a consumed command.
            return handleUrl(url) || super.shouldOverrideUrlLoading(view, url)
        }
    }

    /**
     * Callback interface for the parent activities invoked by the fragment.
     */
    interface Callback {
        /**
         * Default arguments let callers close without a result code or data.
         */
        fun closeWebView(resultCode: Int? = null, data: Intent? = null)
        fun openLink(item: LinkItem)
        fun closeApp()
    }

    companion object {

        /**
         * With a null intent the fragment gets an empty bundle. Otherwise the html flag is stored,
         * then all extras are copied, so an extra with the same key overrides the flag, and the
         * intent's data URI is stored as "web_url".
         */
        fun newInstance(data: Intent?, html: Boolean = false): WebViewFragment {
            val args = Bundle()
            if (data != null) {
                args.putBoolean("extraFromWebViewActivity", html)
                val extras = data.extras
                if (extras != null) {
                    args.putAll(extras)
                }
                val uri = data.data
                if (uri != null) {
                    args.putString("web_url", uri.toString())
                }
            }

            val fragment = WebViewFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
