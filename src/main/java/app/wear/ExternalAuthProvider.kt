/*
 * Contract for a provider that authorizes and returns expiry, token type and token.
 */
package app.wear

import android.content.Context

interface ExternalAuthProvider {
    fun authorize(context: Context, isDeveloperMode: Boolean, callback: (expires: String?, tokenType: String?, token: String?) -> Unit)
}
