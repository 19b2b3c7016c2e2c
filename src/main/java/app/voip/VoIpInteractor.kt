package app.voip

/**
 * The app's side of the SIP line: the socket registers and drops the account, screens ask whether
 * a call can go over it, and the tracking service shuts it down.
 */
interface VoIpInteractor {
    fun register(login: String, password: String, server: String, stunServer: String)

    fun disconnect()

    fun isConnected(): Boolean

    fun shutdown()
}
