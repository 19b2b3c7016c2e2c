/*
 * Obtained from FragmentComponent.createProfileDataInjector, which takes a ProfileModule2; accepts
 * a ProfileFieldsFragment.
 */
package app.di

import app.profile.ProfileFieldsFragment

interface ProfileDataInjector {

    fun inject(profileFieldsFragment: ProfileFieldsFragment)
}
