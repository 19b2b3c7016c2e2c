package ir.dorravo

/**
 * The app's credentials for the SDK's servers: its app id, sent as the Authorization header.
 */
class Authentication(val appId: String) {
    val authorization get() = "Bearer $appId"
}
