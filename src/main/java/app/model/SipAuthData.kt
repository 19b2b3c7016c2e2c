/*
 * Holds four required strings that Gson reads from Login, Password, Server and StunServer; the
 * Server key fills the registrar field.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class SipAuthData(
        @SerializedName("Login")
        val login: String,

        @SerializedName("Password")
        val password: String,

        @SerializedName("Server")
        val registrar: String,

        @SerializedName("StunServer")
        val stun: String)
