/*
 * Screen actions the profile presenter drives: login navigation, loading, profile fragment and
 * logout prompts.
 */
package app.profile

import feature.core.ServiceHost

interface ProfileView: ServiceHost {
    fun openLoginActivity(clearTask: Boolean = false)
    fun setLoading(loading: Boolean)
    fun showProfileFragment(animate: Boolean = false)
    fun showLogoutError()
    fun showLogoutDialog()
}
