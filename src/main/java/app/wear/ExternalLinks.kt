/*
 * Opens external targets from a Context: web links through an in-app action or a Custom Tab, app
 * deep links, and the phone dialer. It also fills URI templates with placeholder tokens. Every
 * launch is wrapped in try/catch, so a failure is printed rather than thrown, and only openWebLink
 * reports success. The ExternalLinks object forwards each function as a static method.
 */
package app.wear

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.config2.AppConfig
import androidx.browser.customtabs.CustomTabsIntent
import io.ktor.http.URLBuilder
import java.net.URLDecoder

/**
 * Sets the authKey, udid, city and intl query parameters to placeholder tokens, replacing any
 * existing values, and then URL-decodes the whole string so the tokens read literally instead of
 * as percent-escapes such as %23. Any failure returns the original URI string.
 */
fun Uri.decodeUriTemplate(): String {
    val uriString = this.toString()
    val urlBuilder = URLBuilder(uriString)
    urlBuilder.parameters["authKey"] = "#authKey#"
    urlBuilder.parameters["udid"] = "#udid#"
    urlBuilder.parameters["city"] = "#city#"
    urlBuilder.parameters["intl"] = "#locale#"
    return kotlin.runCatching {
        val url = urlBuilder.buildString()
        URLDecoder.decode(url, Charsets.UTF_8.name())
    }.getOrElse {
        this.toString()
    }
}

/**
 * Returns true once an activity has been started. With useWebView there is no fallback, so a
 * failure returns false at once. Without it, a Custom Tab is tried first and a plain ACTION_VIEW
 * second.
 */
fun Context.openWebLink(url: String, useWebView: Boolean = true): Boolean {
    if(useWebView) {
        try {
            val intent = Intent("priravik.action.WEB_VIEW")
            // The intent is limited to the package named by the config's apiKey value.
            intent.setPackage(AppConfig.getInstance().apiKey)
            intent.data = Uri.parse(url)
            startActivity(intent)
            return true
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    } else {
        try {
            CustomTabsIntent.Builder()
            .setShowTitle(true)
            .setUrlBarHidingEnabled(true)
            .setInstantAppsEnabled(false)
            .setShareState(CustomTabsIntent.SHARE_STATE_ON).build().launchUrl(this, Uri.parse(url))
            return true
        } catch (e: Throwable) {
            e.printStackTrace()
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                // NEW_TASK allows the launch when this Context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.data = Uri.parse(url)
                startActivity(intent)
                return true
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }
    }
    return false
}

/**
 * Builds "<languageCode>://app?action=<action>" and appends each parameter as "&key=value" in map
 * iteration order, with no encoding step. Example: action "pay" and {"id" to "7"} give
 * "<languageCode>://app?action=pay&id=7".
 */
fun Context.openDeepLink(action: String, parameters: Map<String, String>? = null) {
    try {
        val languageCode = AppConfig.getInstance().languageCode
        var url = "$languageCode://app?action=$action"
        if (parameters != null && parameters.isNotEmpty()) {
            for (param in parameters) {
                url += "&${param.key}=${param.value}"
            }
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

/**
 * Null or blank numbers do nothing. ACTION_DIAL only opens the dialer with the number filled in
 * and places no call.
 */
fun Context.dialPhone(phone: String?) {
    if (!phone.isNullOrBlank()) {
        try {
            val uri = Uri.parse(String.format("tel:%s", phone))
            val intent = Intent(Intent.ACTION_DIAL, uri)
            // The flags are assigned rather than added, so NEW_TASK is the only flag set.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}

/**
 * Renamed because this overload and the Context extension compile to the same JVM signature.
 */
@JvmName("openDeepLinkFrom")
fun openDeepLink(context: Context, pathSegment: String, parameters: Map<String, String>? = null) =
    context.openDeepLink(pathSegment, parameters)

/** The links above for callers that name the object. */
object ExternalLinks {
    @JvmStatic fun openWebLink(context: Context, url: String, useWebView: Boolean = true): Boolean =
        context.openWebLink(url, useWebView)
    @JvmStatic fun openDeepLink(context: Context, action: String, parameters: Map<String, String>? = null) =
        context.openDeepLink(action, parameters)
    @JvmStatic fun dialPhone(context: Context, phone: String?) = context.dialPhone(phone)
    @JvmStatic fun decodeUriTemplate(uri: Uri): String = uri.decodeUriTemplate()
}
