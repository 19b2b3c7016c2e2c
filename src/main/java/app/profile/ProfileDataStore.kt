package app.profile

/**
 * The required-profile form's data: each value is the cached profile's, and setting one stores it
 * and refreshes its panel. lastName is the identity card number; saveAddress accepts null for any
 * of its three lines.
 */
interface ProfileDataStore {

    var email: String?

    var birthday: String?

    var lastName: String?

    var gender: String?

    fun isPhoneVerified() : Boolean

    val emailVerified : Boolean

    fun clearCache()

    fun saveAddress(firstLine: String?, middleLine: String?, lastLine: String?)

    fun setNotificationsEnabled(enabled: Boolean)
}
