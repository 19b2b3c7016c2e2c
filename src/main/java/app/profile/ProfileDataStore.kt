package app.profile

/**
 * Getters return non-null values, but saveAddress accepts null for any of its three lines.
 */
interface ProfileDataStore {

    fun getEmail() : String

    fun getFirstName() : String

    fun getLastName() : String

    fun getPhone() : String

    fun isPhoneVerified() : Boolean

    fun isEmailVerified() : Boolean

    fun clearCache()

    fun saveAddress(firstLine: String?, middleLine: String?, lastLine: String?)

    fun setNotificationsEnabled(enabled: Boolean)

    fun setFirstName(firstName: String)

    fun setLastName(lastName: String)

    fun setEmail(email: String)

    fun setPhone(phone: String)
}
