/*
 * Holds one profile response in a field and passes it through clone on the way in and on the way
 * out. A null value stays null.
 */
package app.data.local

import com.priravik.priravik.struct.ProfileResponse

class ProfileCacheImpl : ProfileCache {

    private var profile: ProfileResponse? = null

    override fun getProfile(): ProfileResponse? {
        return profile?.clone()
    }

    override fun setProfile(response: ProfileResponse?) {
        this.profile = response?.clone()
    }
}
