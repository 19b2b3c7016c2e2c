/*
 * Obtained from AppSubcomponent.createEditTripInjector, which takes an EditTripModule; accepts an
 * EditTripActivity.
 */
package app.di

import com.priravik.priravik.feature.edittrip.EditTripActivity

interface EditTripActivityInjector {

    fun inject(editTripActivity: EditTripActivity)
}
