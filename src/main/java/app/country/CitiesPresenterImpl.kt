package app.country

import android.content.Context
import android.content.Intent
import app.debug.DebugPreferencesProvider
import app.debug2.DebugTagStore
import app.interactor.AuthRepository
import app.interactor.CityRepository
import app.interactor.CountryInteractor
import app.interactor.SettingsInteractor
import app.location.LocationSource
import app.ui2.DeviceIdentity
import app.wear.IntentUtils
import com.priravik.priravik.struct.City
import com.priravik.priravik.struct.Country
import com.priravik.priravik.struct.CountryInfo
import feature.core.Presenter
import feature.core.ServiceHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Presenter for the country and city picker. Launch options come from the Intent given to init.
 * The country list is taken from memoryCache when possible and otherwise loaded on Dispatchers.IO.
 * After loading, a nearest-city lookup can replace the city that is shown.
 */
class CitiesPresenterImpl(
    private val context: Context,
    private val settingsInteractor: SettingsInteractor,
    private val cityInteractor: CityRepository,
    private val countryInteractor: CountryInteractor,
    private val authInteractor: AuthRepository,
    private val memoryCache: DebugTagStore,
    private val locationCenter: LocationSource,
    private val debugManagerWrapper: DebugPreferencesProvider,
    citiesView: CountryView
) : Presenter<CountryView>(IntentUtils.wrap(citiesView), citiesView), CountryState {

    // 1. Поля состояния
    override var selectedCity: City? = null
        /**
         * Written in two places: by showCountries from authInteractor.getCity(), and by the
         * nearest-city lookup started in init. Whichever runs last decides what showCity displays.
         */
        private set

    /**
     * These four flags are set only in init from Intent extras. They stay false if an extra is
     * missing or if data is not an Intent.
     */
    private var denyClose = false
    private var changeCity = false
    private var onlyCountries = false
    private var disableAnalytics = false
    /**
     * An empty value turns off the phone-code reordering in showCountriesInfo.
     */
    private var countryPhoneCode = ""

    // 2. Хелперы обработки данных
    private fun onCountriesLoaded(countries: List<Country>?, view: CountryView) {
        showCountries(countries, view)
    }

    private fun onCountriesInfoLoaded(countries: List<CountryInfo>?, view: CountryView) {
        showCountriesInfo(countries, view)
    }

    // 3. Методы отображения
    private fun showCountries(countries: List<Country>?, view: CountryView) {
        // Both a null list and an empty list fall through to view.showProgress() instead of
        // showing countries.
        if (!countries.isNullOrEmpty()) {
            view.showCountries(countries as MutableList<Country>)
            // Логика автовыбора
            var selected = countryInteractor.findCountryById(authInteractor.user.location?.id, countries)
            if (selected == null) {
                selected = countryInteractor.findCountryByCode(DeviceIdentity(context, debugManagerWrapper.getDebugPreferences()).mcc, countries)
            }
            // Read here on each call, so a nearest city found earlier is overwritten with the
            // user's stored city.
            selectedCity = authInteractor.getCity()
            if (selected != null) {
                view.selectCountry(selected, onlyCountries, denyClose, changeCity, city = selectedCity)
            } else if (countries.size == 1) {
                view.selectCountry(countries[0], onlyCountries, denyClose, changeCity, city = selectedCity)
            } else {
                view.showProgress()
            }
        } else {
            view.showProgress()
        }
        // Runs in every branch, including the empty-list branch, so the city row is refreshed even
        // when no country is selected.
        view.showCity(selectedCity)
    }

    private fun showCountriesInfo(countries: List<CountryInfo>?, view: CountryView) {
        if (countries != null) {
            if (countryPhoneCode.isEmpty()) {
                view.showCountryInfo(countries)
            } else {
                // Страны с совпадающим телефонным кодом идут первыми
                val sorted = ArrayList<CountryInfo>()
                // offset marks the end of the matched block at the front. For A(no), B(match),
                // C(match), D(no) the list builds as [A], then [B,A], then [B,C,A], then
                // [B,C,A,D]. Matches keep their original order and so do the rest.
                var offset = 0
                countries.forEach {
                    // A country counts as a match if any of its phone formats has a prefix equal
                    // to countryPhoneCode. Null phoneFormats never matches.
                    if (it.phoneFormats?.firstOrNull { it.prefix == countryPhoneCode } != null) {
                        sorted.add(offset, it)
                        ++offset
                    } else {
                        sorted.add(it)
                    }
                }
                view.showCountryInfo(sorted)
            }
        } else {
            view.showProgress()
        }
        view.showCity(selectedCity)
    }

    // 4. Логика инициализации
    override fun <V : ServiceHost> init(service: V, data: Any?): Job {
        // Any data that is not an Intent leaves every flag at its default.
        val intent = data as? Intent
        denyClose = intent?.getBooleanExtra("denyClose", false) ?: false
        changeCity = intent?.getBooleanExtra("changeCity", false) ?: false
        onlyCountries = intent?.getBooleanExtra("onlyCountries", false) ?: false
        disableAnalytics = intent?.getBooleanExtra("disableAnalytics", false) ?: false
        countryPhoneCode = intent?.getStringExtra("countryPhoneCode") ?: ""

        // Loading happens only when the host is a CountryView. Otherwise jobInternal is not
        // reassigned here.
        if (service is CountryView) {
            if (onlyCountries) {
                @Suppress("UNCHECKED_CAST")
                val cached = memoryCache.get("CountriesInfo") as? List<CountryInfo>
                if (!cached.isNullOrEmpty()) {
                    val mcc = DeviceIdentity(context, debugManagerWrapper.getDebugPreferences()).mcc
                    val defaultCode = settingsInteractor.getCurrentSettings()?.defaultLocale?.countryCode
                    val filtered = countryInteractor.filterList(mcc, defaultCode, cached)
                    // The first argument is true exactly when the filtered list is null or empty.
                    service.setButtonsEnabled(filtered.isNullOrEmpty(), false)
                    showCountriesInfo(filtered, service)
                } else {
                    jobInternal = (scope.launch(Dispatchers.IO) {
                        // Any failure while reading the MCC, settings or lists becomes an empty
                        // list. An empty list passed to showCountries ends in view.showProgress().
                        val filtered = runCatching {
                            val mcc = DeviceIdentity(context, debugManagerWrapper.getDebugPreferences()).mcc
                            val defaultCode = settingsInteractor.getCurrentSettings()?.defaultLocale?.countryCode
                            val all = countryInteractor.getCountriesInfo()
                            countryInteractor.filterList(mcc, defaultCode, all)
                        }.getOrDefault(ArrayList())
                        // Results computed on the IO dispatcher reach the view only through
                        // runWithView.
                        runWithView { v ->
                            v.setButtonsEnabled(filtered.isNullOrEmpty(), true)
                            onCountriesInfoLoaded(filtered, v)
                        }
                    })
                }
            } else {
                @Suppress("UNCHECKED_CAST")
                val cached = memoryCache.get("Countries") as? List<Country>
                if (!cached.isNullOrEmpty()) {
                    val mcc = DeviceIdentity(context, debugManagerWrapper.getDebugPreferences()).mcc
                    val defaultCode = settingsInteractor.getCurrentSettings()?.defaultLocale?.countryCode
                    val filtered = countryInteractor.filterList(mcc, defaultCode, cached)
                    service.setButtonsEnabled(filtered.isNullOrEmpty(), false)
                    showCountries(filtered, service)
                } else {
                    jobInternal = (scope.launch(Dispatchers.IO) {
                        val filtered = runCatching {
                            val mcc = DeviceIdentity(context, debugManagerWrapper.getDebugPreferences()).mcc
                            val defaultCode = settingsInteractor.getCurrentSettings()?.defaultLocale?.countryCode
                            val all = countryInteractor.getCountries()
                            countryInteractor.filterList(mcc, defaultCode, all)
                        }.getOrDefault(ArrayList())
                        runWithView { v ->
                            v.setButtonsEnabled(filtered.isNullOrEmpty(), true)
                            onCountriesLoaded(filtered, v)
                        }
                    })
                }
            }
        }

        // После загрузки определяем ближайший город по текущему местоположению
        jobInternal.invokeOnCompletion {
            scope.launch(Dispatchers.IO) {
                // With no current location the lookup stops, and the previously selected city is
                // kept.
                val location = locationCenter.getCurrentLocation() ?: return@launch
                val city = cityInteractor.findNearestCity(null, location.latitude, location.longitude)
                selectedCity = city
                runWithView { it.showCity(selectedCity) }
            }
        }
        return jobInternal
    }

    /**
     * Each of these four properties returns the flag stored from its matching Intent extra in
     * init.
     */
    override val isLoading: Boolean get() = disableAnalytics
    override val hasSelection: Boolean get() = denyClose
    override val isSearchEnabled: Boolean get() = onlyCountries
    override val isCityRequired: Boolean get() = changeCity
}
