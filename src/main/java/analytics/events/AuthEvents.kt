/*
 * Declares the auth tracking calls, which take only strings and return nothing.
 */
package analytics.events

interface AuthEvents {
    fun trackAuthOpen(text: String)
    fun trackAuthSubmit(screen: String)
    fun trackAuthField(screen: String, method: String)
    fun trackAuthError(screen: String)
}
