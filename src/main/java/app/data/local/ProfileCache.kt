/*
 * Declares an in-memory holder for at most one profile response, nullable on both get and set.
 */
package app.data.local

import com.priravik.priravik.struct.ProfileResponse

interface ProfileCache {

    fun getProfile(): ProfileResponse?

    fun setProfile(response: ProfileResponse?)

}
