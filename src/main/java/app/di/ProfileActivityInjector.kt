/*
 * Obtained from AppSubcomponent.createProfileInjector, which takes a ProfileModule; accepts a
 * ProfileActivity.
 */
package app.di

import com.priravik.priravik.feature.profile.ProfileActivity

interface ProfileActivityInjector {

    fun inject(profileActivity: ProfileActivity)
}
