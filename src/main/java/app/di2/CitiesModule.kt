/*
 * Wraps a CitiesActivity so it can be handed out as the cities screen's CountryView, and builds
 * the presenter that drives that view. createCitiesPresenter passes each of its nine arguments
 * unchanged into a new CitiesPresenterImpl, in declaration order with the view last, and returns
 * it as CountryState.
 */
package app.di2

import android.content.Context
import app.country.CitiesPresenterImpl
import app.country.CountryState
import app.country.CountryView
import app.debug.DebugPreferencesProvider
import app.debug2.DebugTagStore
import app.interactor.AuthRepository
import app.interactor.CityRepository
import app.interactor.CountryInteractor
import app.interactor.SettingsInteractor
import app.location.LocationSource
import com.priravik.priravik.feature.cities.CitiesActivity

class CitiesModule(private val mainView: CitiesActivity) {

    /**
     * Returns the activity given at construction; createCitiesPresenter takes its view as a
     * parameter instead of reading this field.
     */
    fun getCitiesView(): CountryView {
        return mainView
    }

    fun createCitiesPresenter(
        context: Context,
        settingsInteractor: SettingsInteractor,
        cityInteractor: CityRepository,
        сountryInteractor: CountryInteractor,
        authInteractor: AuthRepository,
        memoryCache: DebugTagStore,
        locationCenter: LocationSource,
        debugManagerWrapper: DebugPreferencesProvider,
        view: CountryView
    ): CountryState {
        return CitiesPresenterImpl(
            context,
            settingsInteractor,
            cityInteractor,
            сountryInteractor,
            authInteractor,
            memoryCache,
            locationCenter,
            debugManagerWrapper,
            view
        )
    }
}
