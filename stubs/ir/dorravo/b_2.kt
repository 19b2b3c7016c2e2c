package ir.dorravo

/**
 * Stand-in for the attribution SDK's push-token call under its shortened name: d(token) keeps the
 * app's push token (the SDK here has no server call for it).
 */
object b_2 {
    @Volatile
    var pushToken: String? = null
        private set

    @JvmStatic
    fun d(token: String) {
        pushToken = token
    }
}
