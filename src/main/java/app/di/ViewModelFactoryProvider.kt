package app.di

import androidx.lifecycle.ViewModel

// Exposes view model providers keyed by view model class.
interface ViewModelFactoryProvider {

    /**
     * Each entry supplies one view model type; a class with no key here has no provider.
     */
    fun viewModelFactories(): MutableMap<Class<out ViewModel>, javax.inject.Provider<ViewModel>>

    /**
     * Obtained from AppComponent.createViewModelFactoryBuilder; withOwner returns the builder so
     * it chains before build.
     */
    interface ViewModelFactoryProviderBuilder {
        fun withOwner(owner: androidx.lifecycle.SavedStateHandle): ViewModelFactoryProviderBuilder
        fun build(): ViewModelFactoryProvider
    }
}
