/*
 * Assembles a CountryState through CitiesModule.createCitiesPresenter. The constructor and create
 * keep the module and nine Providers. get() resolves them and calls the static provideInstance,
 * which makes the single module call and checks its result. One input is a CountryView, the type
 * DatabaseFactory2 supplies from a CitiesModule. provideInstance takes plain values, so code that
 * already holds them can skip the Providers.
 */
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
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a CountryState built by CitiesModule.createCitiesPresenter from nine dependencies. Each
 * dependency is read from its own Provider field only when get() runs.
 */
public final class ServiceModuleFactory implements Factory<CountryState> {
    /**
     * Held directly, not through a Provider, so every get() calls createCitiesPresenter on the
     * same object.
     */
    private final CitiesModule module;

    /**
     * Yields the Context, which is passed first.
     */
    private final Provider<Context> contextProvider;

    /**
     * Yields the SettingsInteractor, which is passed second.
     */
    private final Provider<SettingsInteractor> settingsProvider;

    /**
     * Third argument.
     */
    private final Provider<CityRepository> cityRepositoryProvider;

    /**
     * Fourth argument.
     */
    private final Provider<CountryInteractor> countryInteractorProvider;

    /**
     * Fifth argument.
     */
    private final Provider<AuthRepository> authRepositoryProvider;

    /**
     * Sixth argument.
     */
    private final Provider<DebugTagStore> debugTagStoreProvider;

    /**
     * Seventh argument.
     */
    private final Provider<LocationSource> locationSourceProvider;

    /**
     * Eighth argument. get() here yields a DebugPreferencesProvider object, and the same name
     * labels that parameter in provideInstance.
     */
    private final Provider<DebugPreferencesProvider> debugPreferencesProvider;

    /**
     * Yields the CountryView, which is passed ninth and last.
     */
    private final Provider<CountryView> countryViewProvider;

    /**
     * Only stores the module and the nine Provider fields. None of them is read here, so constructing
     * the factory triggers no Provider read.
     */
    public ServiceModuleFactory(CitiesModule module, Provider<Context> contextProvider,
            Provider<SettingsInteractor> settingsProvider,
            Provider<CityRepository> cityRepositoryProvider,
            Provider<CountryInteractor> countryInteractorProvider,
            Provider<AuthRepository> authRepositoryProvider,
            Provider<DebugTagStore> debugTagStoreProvider,
            Provider<LocationSource> locationSourceProvider,
            Provider<DebugPreferencesProvider> debugPreferencesProvider,
            Provider<CountryView> countryViewProvider) {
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
     * Static equivalent of the constructor, taking the same ten arguments in the same order.
     */
    public static ServiceModuleFactory create(CitiesModule module,
            Provider<Context> contextProvider, Provider<SettingsInteractor> settingsProvider,
            Provider<CityRepository> cityRepositoryProvider,
            Provider<CountryInteractor> countryInteractorProvider,
            Provider<AuthRepository> authRepositoryProvider,
            Provider<DebugTagStore> debugTagStoreProvider,
            Provider<LocationSource> locationSourceProvider,
            Provider<DebugPreferencesProvider> debugPreferencesProvider,
            Provider<CountryView> countryViewProvider) {
        return new ServiceModuleFactory(module, contextProvider, settingsProvider,
                cityRepositoryProvider, countryInteractorProvider, authRepositoryProvider,
                debugTagStoreProvider, locationSourceProvider, debugPreferencesProvider,
                countryViewProvider);
    }

    /**
     * Parameter order mirrors createCitiesPresenter, so a dependency that is added or moved must
     * be changed here, in the constructor, in create and in get together.
     */
    public static CountryState provideInstance(CitiesModule module, Context context,
            SettingsInteractor settingsInteractor, CityRepository cityRepository,
            CountryInteractor countryInteractor, AuthRepository authRepository,
            DebugTagStore debugTagStore, LocationSource locationSource,
            DebugPreferencesProvider debugPreferencesProvider, CountryView countryView) {
        // Dagger's check throws NullPointerException if createCitiesPresenter returns null, so
        // get() never hands out null.
        return Preconditions.checkNotNullFromProvides(module.createCitiesPresenter(context, settingsInteractor,
                cityRepository, countryInteractor, authRepository, debugTagStore, locationSource,
                debugPreferencesProvider, countryView));
    }

    /**
     * If any Provider throws, later Providers are not read and createCitiesPresenter is not
     * called.
     */
    @Override
    public CountryState get() {
        // Java evaluates arguments left to right, so the Provider fields are read in parameter order,
        // once each per call. No result is kept here, so every call reaches createCitiesPresenter
        // again.
        return provideInstance(module, contextProvider.get(), settingsProvider.get(),
                cityRepositoryProvider.get(), countryInteractorProvider.get(),
                authRepositoryProvider.get(), debugTagStoreProvider.get(),
                locationSourceProvider.get(), debugPreferencesProvider.get(),
                countryViewProvider.get());
    }
}
