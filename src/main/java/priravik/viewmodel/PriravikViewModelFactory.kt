/*
 * Builds view models for activities and fragments with a SavedStateHandle. Each create call builds
 * a fresh subcomponent bound to that handle and picks the provider keyed by the requested class.
 * Default arguments come from the activity's intent extras or the fragment's arguments.
 */
package priravik.viewmodel

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import com.priravik.priravik.PriravikApplication

/**
 * The view model factory of the app's screens: each view model comes from the component's
 * ViewModelFactoryProvider, built for the screen's saved state and keyed by the view model class.
 */
class PriravikViewModelFactory private constructor(owner: SavedStateRegistryOwner, defaultArgs: Bundle?) :
    AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // A new subcomponent is built for each request, so each view model gets the handle made
        // for it.
        val providers = PriravikApplication.appComponent.createViewModelFactoryBuilder()
            .withOwner(handle)
            .build()
            .viewModelFactories()
        // A class with no binding fails here, and its name appears in the message.
        val provider = providers[modelClass] ?: throw IllegalArgumentException("No view model is bound for $modelClass")
        // The cast is unchecked; it relies on the map binding each class to a provider of that
        // same class.
        @Suppress("UNCHECKED_CAST")
        return provider.get() as T
    }

    companion object {
        @JvmStatic
        fun create(activity: ComponentActivity): ViewModelProvider.Factory =
            PriravikViewModelFactory(activity, activity.intent?.extras)

        @JvmStatic
        fun create(fragment: Fragment): ViewModelProvider.Factory =
            PriravikViewModelFactory(fragment, fragment.arguments)
    }
}
