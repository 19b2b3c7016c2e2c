/*
 * Turns app: action links into an action type and its argument. parse takes the first app:name or
 * app:name(...) match, maps the name to an ActionType, URI-decodes the bracketed text and passes
 * it to extractArgument, which reads single-quoted values from it. The second element of the Pair
 * is null, a String or a list of Strings, depending on the type.
 */
package app.ui2

import android.net.Uri
import androidx.core.util.Pair
import java.util.regex.Pattern

object ActionParser {
    enum class ActionType {
        UNKNOWN,
        CLOSE_BROWSER,
        CLOSE_APP,
        SHOW_DIALOG,
        SHOW_TOAST,
        SHOW_TOAST2,
        SEND_INFO,
        SHARE_INFO,
        EXTERNAL_URL
    }

    /**
     * The result's shape follows the type: null for UNKNOWN and both close actions, a String for
     * the single-argument types, and a list for SHARE_INFO.
     */
    private fun extractArgument(ac: ActionType, url: String?): Any? {
        return when (ac) {
            ActionType.UNKNOWN -> null
            ActionType.CLOSE_BROWSER -> null
            ActionType.CLOSE_APP -> null
            ActionType.SHOW_DIALOG, ActionType.SHOW_TOAST, ActionType.SHOW_TOAST2, ActionType.SEND_INFO, ActionType.EXTERNAL_URL -> {
                if (url.isNullOrEmpty())
                    ""
                else {
                    // single argument wrapped in single quotes
                    val m = Pattern.compile("(^'(.*)'$)").matcher(url)
                    // The whole argument must start and end with a quote, and the greedy group
                    // keeps any inner quotes. So 'a','b' yields a','b, and unquoted text yields an
                    // empty string.
                    if (!m.find() || m.groupCount() < 2) "" else m.group(2)
                }
            }
            ActionType.SHARE_INFO -> {
                // every single-quoted value becomes one list entry
                val values = mutableListOf<String>()
                if (!url.isNullOrEmpty()) {
                    val m = Pattern.compile("('(.*?)')").matcher(url)
                    while (m.find())
                        if (m.groupCount() >= 2)
                            values.add(m.group(2))
                }
                values
            }
        }
    }

    // Parses links of the form app:name or app:name(arguments)
    fun parse(url: String?): Pair<ActionType, Any?> {
        if (!url.isNullOrEmpty()) {
            val m = Pattern.compile("app:([A-Za-z0-9]+)(\\((.*?)\\))?").matcher(url)
            if (m.find() && m.groupCount() >= 3) {
                // Names match case-sensitively, so Toast gives UNKNOWN, whose argument is null.
                val at = when (m.group(1)) {
                    "closebrowser" -> ActionType.CLOSE_BROWSER
                    "closeapp" -> ActionType.CLOSE_APP
                    "msg" -> ActionType.SHOW_DIALOG
                    "toast" -> ActionType.SHOW_TOAST
                    "toast2" -> ActionType.SHOW_TOAST2
                    "send" -> ActionType.SEND_INFO
                    "share" -> ActionType.SHARE_INFO
                    "externalurl" -> ActionType.EXTERNAL_URL
                    else -> ActionType.UNKNOWN
                }
                return Pair.create(at, extractArgument(at, Uri.decode(m.group(3))))
            }
        }
        return Pair.create(ActionType.UNKNOWN, null)
    }
}
