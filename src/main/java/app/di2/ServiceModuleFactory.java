package app.di2;

import android.content.Context;
import app.country.CountryState;
import app.country.CountryView;
import app.debug.DebugPreferencesProvider;
import app.debug2.DebugTagStore;
import app.interactor.AuthRepository;
import app.interactor.CityRepository;
import app.interactor.CountryInteractor;
import app.interactor.SettingsInteractor;
import app.location.LocationSource;
import te.a_2;
import zb.c_2;
import zb.e_2;

/**
 * Supplies a CountryState built by CitiesModule.createCitiesPresenter from nine dependencies. Each
 * dependency is read from its own a_2 field only when get() runs.
 */
public final class ServiceModuleFactory implements c_2<CountryState> {
    private final CitiesModule module;

    private final a_2<Context> contextProvider;

    private final a_2<SettingsInteractor> settingsProvider;

    private final a_2<CityRepository> cityRepositoryProvider;

    private final a_2<CountryInteractor> countryInteractorProvider;

    private final a_2<AuthRepository> authRepositoryProvider;

    private final a_2<DebugTagStore> debugTagStoreProvider;

    private final a_2<LocationSource> locationSourceProvider;

    private final a_2<DebugPreferencesProvider> debugPreferencesProvider;

    private final a_2<CountryView> countryViewProvider;

    /**
     * Only stores the module and the nine a_2 fields. None of them is read here, so constructing
     * the factory triggers no a_2 read.
     */
    public ServiceModuleFactory(CitiesModule module, a_2<Context> contextProvider,
            a_2<SettingsInteractor> settingsProvider,
            a_2<CityRepository> cityRepositoryProvider,
            a_2<CountryInteractor> countryInteractorProvider,
            a_2<AuthRepository> authRepositoryProvider,
            a_2<DebugTagStore> debugTagStoreProvider,
            a_2<LocationSource> locationSourceProvider,
            a_2<DebugPreferencesProvider> debugPreferencesProvider,
            a_2<CountryView> countryViewProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.cityRepositoryProvider = cityRepositoryProvider;
        this.countryInteractorProvider = countryInteractorProvider;
        this.authRepositoryProvider = authRepositoryProvider;
        this.debugTagStoreProvider = debugTagStoreProvider;
        this.locationSourceProvider = locationSourceProvider;
        this.debugPreferencesProvider = debugPreferencesProvider;
        this.countryViewProvider = countryViewProvider;
    }

    /**
     * Static equivalent of the constructor, taking the same arguments in the same order.
     */
    public static ServiceModuleFactory create(CitiesModule module,
            a_2<Context> contextProvider, a_2<SettingsInteractor> settingsProvider,
            a_2<CityRepository> cityRepositoryProvider,
            a_2<CountryInteractor> countryInteractorProvider,
            a_2<AuthRepository> authRepositoryProvider,
            a_2<DebugTagStore> debugTagStoreProvider,
            a_2<LocationSource> locationSourceProvider,
            a_2<DebugPreferencesProvider> debugPreferencesProvider,
            a_2<CountryView> countryViewProvider) {
        return new ServiceModuleFactory(module, contextProvider, settingsProvider,
                cityRepositoryProvider, countryInteractorProvider, authRepositoryProvider,
                debugTagStoreProvider, locationSourceProvider, debugPreferencesProvider,
                countryViewProvider);
    }

    /**
     * Lets a caller that already holds every dependency build the state without a factory
     * instance. The module's result passes through e_2.d before it is returned.
     */
    public static CountryState provideInstance(CitiesModule module, Context context,
            SettingsInteractor settingsInteractor, CityRepository cityRepository,
            CountryInteractor countryInteractor, AuthRepository authRepository,
            DebugTagStore debugTagStore, LocationSource locationSource,
            DebugPreferencesProvider debugPreferencesProvider, CountryView countryView) {
        return e_2.d(module.createCitiesPresenter(context, settingsInteractor,
                cityRepository, countryInteractor, authRepository, debugTagStore, locationSource,
                debugPreferencesProvider, countryView));
    }

    @Override
    public CountryState get() {
        // Java evaluates arguments left to right, so the a_2 fields are read in parameter order,
        // once each per call. No result is kept here, so every call reaches createCitiesPresenter
        // again.
        return provideInstance(module, contextProvider.get(), settingsProvider.get(),
                cityRepositoryProvider.get(), countryInteractorProvider.get(),
                authRepositoryProvider.get(), debugTagStoreProvider.get(),
                locationSourceProvider.get(), debugPreferencesProvider.get(),
                countryViewProvider.get());
    }
}
