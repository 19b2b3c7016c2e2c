/*
 * Keeps the current user in memory and mirrors it into the "priravik_account" SharedPreferences
 * file. getUser loads the user from that file on first use and caches it, while setUser replaces
 * both the cache and the stored copy. Debug preferences can override the phone and auth key on the
 * user that getUser returns, and isLoggedIn judges that overridden view. refresh blanks the
 * credentials, sets a "just_unregistered" flag and removes the account keys from both preference
 * files.
 */
package app.account

import android.content.Context
import android.content.SharedPreferences
import app.debug.DebugPreferencesProvider
import com.priravik.priravik.struct.City
import com.priravik.priravik.struct.User

/**
 * Stores the current account and decides whether the user is logged in.
 *
 * The account is kept in the "priravik_account" [SharedPreferences]; see [UserSession].
 */
class AccountRepository(
    private val context: Context,
    private val debugManagerWrapper: DebugPreferencesProvider,
) : UserSession {

    /**
     * In-memory cache that getUser fills on its first call; once it is set, later reads never go
     * back to preferences.
     */
    private var currentUser: User? = null

    /**
     * Never returns null: absent keys give "" strings and -1 ids, so an empty file yields a user
     * with a blank phone and auth key.
     */
    private fun readUser(preferences: SharedPreferences): User? {
        val user = User()
        user.phone = preferences.getString("phone", "") as String
        user.idPhone = preferences.getLong("id_phone", -1L)
        user.authKey = preferences.getString("authKey", "") as String
        val dataCenter = preferences.getString("dataCenter", "") as String
        val cityName = preferences.getString("cityName", "") as String
        val cityId = preferences.getInt("cityId", -1)
        val placeId = preferences.getInt("placeId", -1)
        user.location = City(dataCenter, cityId, placeId, cityName)
        user.callCentre = preferences.getString("call_centre", "") as String
        return user
    }

    /**
     * A null user removes all eight keys; otherwise each key is written, with -1 standing in for a
     * missing idPhone or location id.
     */
    private fun writeUser(user: User?, preferences: SharedPreferences) {
        val editor = preferences.edit()
        if (user == null) {
            editor.remove("phone")
            editor.remove("id_phone")
            editor.remove("authKey")
            editor.remove("dataCenter")
            editor.remove("cityName")
            editor.remove("cityId")
            editor.remove("placeId")
            editor.remove("call_centre")
        } else {
            editor.putString("phone", user.phone)
            editor.putLong("id_phone", user.idPhone ?: -1L)
            editor.putString("authKey", user.authKey)
            editor.putString("dataCenter", user.location?.datacenterGuid)
            editor.putString("cityName", user.location?.name)
            editor.putInt("cityId", user.location?.id ?: -1)
            editor.putInt("placeId", user.location?.placeId ?: -1)
            editor.putString("call_centre", user.callCentre)
        }
        // apply commits to disk asynchronously, but later reads through the same SharedPreferences
        // see the new values at once.
        editor.apply()
    }

    override fun setUser(account: User) {
        currentUser = account
        writeUser(account, context.getSharedPreferences("priravik_account", Context.MODE_PRIVATE))
    }

    /**
     * Only the auth key is blanked; phone and location stay stored. Nothing happens if no user has
     * been cached yet.
     */
    override fun clearUser() {
        currentUser?.let {
            it.authKey = ""
            setUser(it)
        }
    }

    /**
     * The cached object stays non-null with blank credentials, so getUser keeps returning it
     * instead of rereading the file.
     */
    override fun refresh() {
        currentUser?.apply {
            phone = ""
            authKey = ""
            idPhone = null
        }
        context.getSharedPreferences("priravik", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("just_unregistered", true)
                .apply()

        writeUser(null, context.getSharedPreferences("priravik_account", Context.MODE_PRIVATE))
        // clear the account keys from the general preferences file as well
        writeUser(null, context.getSharedPreferences("priravik", Context.MODE_PRIVATE))
    }

    override fun getUser(): User {
            val user = (currentUser
                    ?: readUser(context.getSharedPreferences("priravik_account", Context.MODE_PRIVATE)))
                    .also { currentUser = it }
                    ?: User()

            // These overrides are applied on every call, and they write into the cached instance
            // itself.
            if (debugManagerWrapper.getDebugPreferences()?.isFakePhoneNumberEnabled == true) {
                user.phone = debugManagerWrapper.getDebugPreferences()?.fakePhoneNumber ?: ""
            }
            if (debugManagerWrapper.getDebugPreferences()?.isFakeAuthKeyEnabled == true) {
                user.authKey = debugManagerWrapper.getDebugPreferences()?.fakeAuthKey ?: ""
            }
            return user
    }

    /**
     * For example, after clearUser the auth key is "", so this returns false unless a fake auth
     * key is enabled.
     */
    override fun isLoggedIn(): Boolean {
            return with(getUser()) {
                !phone.isNullOrBlank() && !authKey.isNullOrBlank()
            }
    }
}
