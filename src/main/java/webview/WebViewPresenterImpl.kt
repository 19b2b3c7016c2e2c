/*
 * Drives a web screen that shows either a page passed in the launch arguments or a form page
 * fetched from the server for an account. handleArgs must run first, because it fills url,
 * postParams and the flags that display, substitutePlaceholders and updateTitle read later.
 * Loading runs in IO coroutines. Any failure there closes the view rather than showing an error.
 */
package webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.debug.DebugPreferencesProvider
import app.interactor.AuthRepository
import app.interactor.ServerTextSource
import app.ui2.AppUtils
import app.ui2.DeviceIdentity
import app.ui2.LanguageHandler
import app.ui2.ThemeHandler
import app.wear.IntentUtils
import com.priravik.base.R
import com.priravik.priravik.PriravikApplication
import feature.core.Presenter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WebViewPresenterImpl(
    val context: Context,
    private val authInteractor: AuthRepository,
    val webViewInteractor: ServerTextSource,
    view: WebViewView,
    val deviceInfoSource: DebugPreferencesProvider?
) : Presenter<WebViewView>(IntentUtils.wrap(view), view), WebViewPresenter {

    /**
     * Set from the arguments or from the fetched item, then rewritten in place by
     * substitutePlaceholders.
     */
    override var url: String? = null
        private set

    /**
     * Records only whether the arguments carried a URL. A URL fetched later for an account leaves
     * it false, so the title stays one of the two fixed strings.
     */
    private var hasUrl = false
    private var postParams: String? = null
    private var replenishment = false
    /**
     * -1 matches the getInt default used when the key is absent.
     */
    private var accountId: Int? = -1

    override fun updateTitle(fallbackTitle: String?) {
        // The caller's title is used only for a URL from the arguments. Otherwise the
        // replenishment flag picks between the two resource titles.
        launchWithView(scope) { view ->
            if (hasUrl) {
                view.setTitle(fallbackTitle)
            } else if (!replenishment) {
                view.setTitle(getString(R.string.create_bind_card))
            } else {
                view.setTitle(getString(R.string.account_replenishment))
            }
        }
    }

    override fun sendAction(param: String?) {
        // A null parameter does nothing and leaves the view open.
        if (param == null) {
            return
        }
        // On any failure the view closes with RESULT_CANCELED. On success the fetched text,
        // possibly null, is returned under the message extra with RESULT_OK.
        launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> launchWithView(scope) { view -> view.finishView(Activity.RESULT_CANCELED) } }) {
            val text: String? = webViewInteractor.fetchText(param)
            runWithView { view -> view.finishView(Activity.RESULT_OK, Intent().putExtra("message", text)) }
        }
    }

    override fun handleArgs(args: Bundle?) {
        // Null arguments keep the fields as they were, so the load below reuses any earlier
        // values.
        if (args != null) {
            url = args.getString("web_url")
            hasUrl = !url.isNullOrEmpty()
            postParams = args.getString("post_params")
            replenishment = args.getBoolean("replenishment", false)
            accountId = args.getInt("accountId", -1)
        }
        launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> launchWithView(scope) { view -> view.finishView() } }) {
            runWithView { view ->
                view.showProgress()
                if (!url.isNullOrEmpty()) {
                    substitutePlaceholders()
                    display()
                } else {
                    // Without a URL, the server item for accountId supplies the form URL and the
                    // POST body. A missing item or an empty form URL closes the view.
                    webViewInteractor.fetchItem(accountId!!)?.let { item ->
                        if (!item.formUrl.isNullOrEmpty()) {
                            url = item.formUrl
                            postParams = item.postParameter
                            substitutePlaceholders()
                            // inside == false opens the URL plainly, with no headers and no POST.
                            // true or null goes through display.
                            if (item.inside == false) view.loadUrl(url) else display()
                        } else view.finishView()
                    } ?: view.finishView()
                }
            }
        }
    }

    private fun display() {
        launchWithView(scope) { view ->
            if (view.isOnline()) {
                // An empty body means a GET that carries the Udid and Dark-Theme headers.
                // Otherwise the body is posted as UTF-8 bytes.
                if (postParams.isNullOrEmpty()) {
                    val headers: MutableMap<String, String?> = HashMap()
                    val encodedId = Uri.encode(
                        DeviceIdentity(
                            context,
                            deviceInfoSource?.getDebugPreferences()
                        ).getDeviceId()
                    )
                    // Udid is left out when the encoded device id is empty.
                    if (encodedId.isNotEmpty()) {
                        headers["Udid"] = encodedId
                    }
                    // Sent as the text true or false.
                    headers["Dark-Theme"] = ThemeHandler.instance.isDarkTheme.toString()
                    view.loadUrlWithHeaders(url, headers)
                } else {
                    view.postUrl(url, postParams?.toByteArray(Charsets.UTF_8))
                }
            } else {
                view.showOffline()
                // Offline with no POST body, the screen closes with the error text. With a body,
                // it still tries a plain load of the URL.
                if (postParams.isNullOrEmpty()) {
                    view.finishView(errorText = getString(R.string.ProgramErrorMsg))
                } else {
                    view.loadUrl(url)
                }
            }
        }
    }

    private fun substitutePlaceholders() {
        if (url.isNullOrEmpty()) return
        val app = context as PriravikApplication
        val user = authInteractor.user
        val locale = LanguageHandler.instance.overrideInfo
        val udid: String = DeviceIdentity(app, deviceInfoSource?.getDebugPreferences()).getDeviceId()
        //WARN: НЕ МЕНЯЙТЕ порядок замен!!!
        this.url = url?.replace("#authKey#", user.authKey ?: "")
        this.url = url?.replace("#udid#", udid)
        this.url = url?.replace("#city#", user.location?.id.toString())
        this.url = url?.replace("#locale#", locale?.serverCode ?: "")
    }
}
