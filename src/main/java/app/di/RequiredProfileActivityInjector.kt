/*
 * Obtained from AppSubcomponent.createRequiredProfileInjector, which takes a
 * RequiredProfileModule; accepts RequiredProfileActivity.
 */
package app.di

import com.priravik.priravik.feature.profile.RequiredProfileActivity

interface RequiredProfileActivityInjector {

    fun inject(requiredProfileActivity: RequiredProfileActivity)
}
