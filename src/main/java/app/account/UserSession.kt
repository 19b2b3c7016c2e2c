package app.account

import com.priravik.priravik.struct.User

/**
 * Holds the current User, clearing, refreshing and reporting login state.
 */
interface UserSession {

    fun setUser(user: User)
    fun clearUser()
    fun refresh()
    fun getUser(): User
    fun isLoggedIn(): Boolean

}
