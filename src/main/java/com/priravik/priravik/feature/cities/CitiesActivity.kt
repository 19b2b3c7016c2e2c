/*
 * Lets the user pick a country and then a city, and hands the choice back to the caller through
 * the activity result. An injected presenter drives the screen by calling the view methods.
 * Country lists arrive through showCountries or showCountryInfo, and a country's cities through
 * selectCountry. setButtonsEnabled slides in the search panel. The list holds either a country
 * adapter or a city adapter, never both, and the search watcher filters whichever one is
 * installed. Picking a city asks the auth presenter to change city, and the screen finishes when
 * showCityList or a country-level choice arrives.
 */
package com.priravik.priravik.feature.cities

import app.ui.CityAdapter
import app.ui.CountryAdapter
import analytics.CitiesAnalytics
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import feature.core.BaseActivity2
import feature.core.Presenter
import com.google.android.material.snackbar.Snackbar
import com.priravik.base.R
import com.priravik.priravik.struct.City
import com.priravik.priravik.struct.CountryInfo
import com.priravik.tools.AbsTextWatcher
import app.di.CitiesActivityInjector
import app.ui.binding.ActivityCitiesBinding
import app.ui.binding.CountrySpinnerBinding
import decorations.ListDividerDecoration
import app.wear.ViewUtils
import app.ui3.FontManager
import javax.inject.Inject
import app.di2.CitiesModule
import app.country.CountryState
import app.country.CountryView
import app.ui2.SnackbarFactory
import app.ui2.Transliterator

class CitiesActivity : BaseActivity2(), CountryView {

    companion object

    private lateinit var binding: ActivityCitiesBinding
    private lateinit var spinnerBinding: CountrySpinnerBinding
    /**
     * Holds either Country or CountryInfo items, whichever list arrived last. The spinner check
     * and both searches read it.
     */
    private var countries: List<CountryAdapter.CountryItem>? = null
    private var selectedCountry: com.priravik.priravik.struct.Country? = null
    /**
     * At most one of these two adapters is non-null, because each place that installs one clears
     * the other. The search watcher uses this to decide which list to filter.
     */
    private var countryAdapter: CountryAdapter? = null
    private var cityAdapter: CityAdapter? = null
    /**
     * Keeps the injector built in attachToHost and is cleared in onDestroy.
     */
    private var pendingRequest: CitiesActivityInjector? = null

    @Inject
    lateinit var citiesPresenter: CountryState
    @Inject
    lateinit var citiesAnalytics: CitiesAnalytics

    /**
     * True from selectCity until the presenter answers. While it is set, hideProgressBar does
     * nothing, so the loader stays up during the city change.
     */
    private var selectingCity: Boolean = false


    private val cityHighlighter = CityHighlighter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCitiesBinding.inflate(layoutInflater)

        // If the content view cannot be set the method stops here, so no toolbar, list setup or
        // presenter init happens.
        if (!setContentViewSafely(binding.root)) return

        setToolbar(findViewById<Toolbar>(R.id.tool_bar))
        setSupportActionBar(toolbar)

        supportActionBar?.setTitle("")
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.back_button)
        supportActionBar?.setHomeActionContentDescription(R.string.back)

        // Inflated without attaching so that it can be added to the toolbar below with end
        // gravity.
        spinnerBinding = CountrySpinnerBinding.inflate(layoutInflater, toolbar, false)

        val layoutParams = ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END)
        toolbar?.addView(spinnerBinding.root, layoutParams)

        binding.toolbarRoot.searchField.addTextChangedListener(CitySearchWatcher())

        progressBar = binding.loader.progressBar

        // Loader background blur is turned off below API 26.
        if (Build.VERSION.SDK_INT < 26) {
            progressBar?.setLoaderBackgroundBlur(false)
        }

        binding.citiesList.setEmptyView(binding.notFoundView)

        binding.citiesList.setLayoutManager(LinearLayoutManager(this))
        binding.citiesList.addItemDecoration(ListDividerDecoration(this))

        // Starting a drag on the list hides the keyboard.
        binding.citiesList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard()
                }
            }
        })

        FontManager.applyFont(binding.toolbarRoot.searchField, spinnerBinding.countrySpinner)

        binding.shimmerEmpty.root.setupForType(2, 6, binding.shimmerEmpty.shimmerItemsContainer)
        // The shimmer placeholder serves as the loading view and notFoundView as the empty view.
        // Force-show stays on until showCity turns it off.
        binding.citiesList.setLoadingView(binding.shimmerEmpty.root)
        binding.citiesList.setForceShow(true)

        // Keep the search panel hidden above the screen until the data is shown
        binding.toolbarRoot.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Measuring with UNSPECIFIED gives a height before layout runs. setButtonsEnabled later
        // moves this offset back to zero.
        binding.toolbarRoot.root.setTranslationY(-1.0f * binding.toolbarRoot.root.measuredHeight)

        (citiesPresenter as? Presenter<*>)?.init(this, intent)
    }

    /**
     * Cancels the presenter's job, when the presenter is a Presenter, before the base teardown,
     * then drops the injector.
     */
    override fun onDestroy() {
        (citiesPresenter as? Presenter<*>)?.job?.cancel()
        super.onDestroy()
        pendingRequest = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds the cities injector from the host connection and fills the presenter and analytics
     * fields. With no host connection nothing is injected.
     */
    override fun attachToHost() {
        super.attachToHost()
        pendingRequest = hostConnection
                ?.createCitiesInjector(CitiesModule(this))
        pendingRequest?.inject(this)
    }

    /**
     * Frame callback for the panel slide. It moves the panel to the animated offset and sets the
     * content's top margin to how far the panel has travelled from the start. Example: from -120
     * with a value of -45 gives a margin of 75, and at 0 the margin reaches 120.
     */
    private fun updateTranslation(from: Float, animation: ValueAnimator) {
        val value = animation.animatedValue as? Float ?: return
        binding.toolbarRoot.root.setTranslationY(value)
        ViewUtils.setMarginTop(binding.contentLayout, Math.abs(Math.abs(from) - Math.abs(value)).toInt())
    }

    /**
     * Logs analytics and switches the list back to countries through showProgress.
     */
    private fun onSpinnerClicked(v: View) {
        citiesAnalytics.onCountryBack()
        showProgress()
    }

    /**
     * With no data it hides search, spinner and shimmer items and shows the NoData text. Otherwise
     * it shows search and sets the empty text to nothing_found.
     */
    override fun setButtonsEnabled(visibleNoData: Boolean, isAnimate: Boolean) {
        if (visibleNoData) {
            ViewUtils.gone(binding.toolbarRoot.searchContainer)
            ViewUtils.gone(spinnerBinding.countrySpinner)
            ViewUtils.gone(binding.shimmerEmpty.shimmerItemsContainer)
            binding.notFoundView.setText(R.string.NoData)
            ViewUtils.visible(binding.notFoundView)
            supportActionBar?.setTitle(R.string.select_city)
        } else {
            ViewUtils.visible(binding.toolbarRoot.searchContainer)
            binding.notFoundView.setText(R.string.nothing_found)
            supportActionBar?.setTitle("")
        }

        // Slides the panel from its current offset, the negative header height set in onCreate, to
        // 0. The content's top margin grows by the same amount so the list is not covered.
        val translation = ValueAnimator.ofFloat(binding.toolbarRoot.root.translationY, 0f)
        val from = binding.toolbarRoot.root.translationY
        if (isAnimate) {
            translation.addUpdateListener { updateTranslation(from, it) }
            translation.duration = 250
            translation.start()
        } else {
            // Without animation the margin jumps to the full offset in one step.
            ViewUtils.setMarginTop(binding.contentLayout, Math.abs(binding.toolbarRoot.root.translationY).toInt())
            binding.toolbarRoot.root.translationY = 0f
        }

        // Up navigation is shown only when the presenter has no selection, matching onBackPressed.
        supportActionBar?.setDisplayHomeAsUpEnabled(!citiesPresenter.hasSelection)
        citiesAnalytics.setTracking(citiesPresenter.isLoading.not())
        citiesAnalytics.onCitiesOpen(authPresenter.user?.location?.id)
    }

    /**
     * Back does nothing while the presenter reports a selection.
     */
    override fun onBackPressed() {
        if (!citiesPresenter.hasSelection) super.onBackPressed()
    }

    /**
     * Clears the city-change flag so the loader can hide, then shows a generic error snackbar.
     */
    override fun onError(ex: Exception?) {
        super<BaseActivity2>.onError(ex)
        resetSelectingState()
        showSnack(getString(R.string.ProgramErrorMsg))
    }

    /**
     * The flag is cleared first because hideProgressBar ignores calls while it is set.
     */
    fun resetSelectingState() {
        selectingCity = false
        hideProgressBar()
    }

    override fun hideProgressBar() {
        if (!selectingCity) {
            super.hideProgressBar()
        }
    }

    /**
     * Switches the screen to the country list. It hides the spinner, clears search text and focus,
     * and installs a country adapter over all stored items with the second flag false.
     */
    override fun showProgress() {
        ViewUtils.gone(spinnerBinding.countrySpinner)
        supportActionBar?.setTitle(R.string.select_country)
        hideKeyboard()
        binding.toolbarRoot.searchField.setText("")
        binding.toolbarRoot.searchField.clearFocus()
        cityAdapter = null
        countryAdapter = CountryAdapter(
                CountryAdapter.filter(countries, ""),
                false,
                CountrySelectionListener()
        )

        binding.citiesList.setAdapter(countryAdapter)
    }

    /**
     * With showCities the country id is returned as extraCountryId and the screen closes.
     * Otherwise the country's cities are listed with the given city marked.
     */
    override fun selectCountry(country: com.priravik.priravik.struct.Country,
                               showCities: Boolean,
                               enableSearch: Boolean,
                               canClearSelection: Boolean,
                               shouldSelectCity: Boolean,
                               city: City?) {
        if (showCities) {
            resetSelectingState()
            val data = Intent()
            data.putExtra("extraCountryId", country.id)
            setResult(Activity.RESULT_OK, data)
            finish()
        } else {
            // Auto-select happens only when a city is required, the country has exactly one city,
            // search is enabled and the selection cannot be cleared. The list is still built below
            // while the change runs.
            if (shouldSelectCity && country.cities.size == 1 && enableSearch && !canClearSelection) {
                selectCity(country.cities[0].id)
            }

            supportActionBar?.setTitle(R.string.select_city)
            selectedCountry = country
            // The spinner shows only with more than one country. A null list counts as one, so the
            // spinner stays hidden.
            if ((countries?.size ?: 1) > 1) ViewUtils.visible(spinnerBinding.countrySpinner)
            spinnerBinding.countrySpinner.text = country.name
            binding.toolbarRoot.searchField.setText("")
            countryAdapter = null
            cityAdapter = CityAdapter(
                    CityAdapter.search(
                            listOf(country),
                            "",
                            cityHighlighter),
                    CitySelectionListener(),
                    city?.id)
            binding.citiesList.setAdapter(cityAdapter)

            // When no city is required, focus goes to search and the keyboard opens.
            if (!shouldSelectCity) {
                binding.toolbarRoot.searchField.requestFocus()
                showKeyboard()
            }
        }
    }

    /**
     * Stores the countries and makes the spinner open the country list. The list on screen is not
     * changed here.
     */
    override fun showCountries(countries: List<com.priravik.priravik.struct.Country>) {
        this.countries = CountryAdapter.CountryItem.fromCountries(countries)
        spinnerBinding.countrySpinner.setOnClickListener { onSpinnerClicked(it) }
    }

    /**
     * Same as showProgress but with CountryInfo items and the second adapter flag true. Clicking
     * one of these items returns it as extraCountryInfo.
     */
    override fun showCountryInfo(countriesInfo: List<CountryInfo>) {
        this.countries = CountryAdapter.CountryItem.fromCountryInfos(countriesInfo)
        ViewUtils.gone(spinnerBinding.countrySpinner)
        supportActionBar?.setTitle(R.string.select_country)
        hideKeyboard()
        binding.toolbarRoot.searchField.setText("")
        binding.toolbarRoot.searchField.clearFocus()
        cityAdapter = null
        countryAdapter = CountryAdapter(
                CountryAdapter.filter(countries, ""),
                true,
                CountrySelectionListener()
        )
        binding.citiesList.setAdapter(countryAdapter)
    }

    /**
     * Reached after a city change succeeds, and returns RESULT_OK without data.
     */
    override fun showCityList() {
        super.showCityList()
        resetSelectingState()
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Completion arrives through showCityList or onError, and both clear the flag.
     */
    fun selectCity(id: Int) {
        selectingCity = true
        authPresenter.changeCity(id)
    }

    /**
     * Ends the forced loading view and marks the current city; a null city passes a null id.
     */
    override fun showCity(city: City?) {
        binding.citiesList.setForceShow(false)
        countryAdapter?.notifyDataSetChanged()
        cityAdapter?.setSelectedId(city?.id)
    }

    /**
     * Uses the factory's snackbar anchored to the content layout, falling back to the base one
     * when the factory returns null.
     */
    override fun createSnackbar(text: String?, duration: Int): Snackbar {
        return SnackbarFactory.show(binding.contentLayout, text, duration)
                ?: super<BaseActivity2>.createSnackbar(text, duration)
    }

    private inner class CountrySelectionListener : CountryAdapter.OnCountryClickListener {
        override fun onCountryClick(country: com.priravik.priravik.struct.Country) {
            citiesAnalytics.onCountryOpened()
            hideKeyboard()
            // Reuses selectCountry with showCities false, so a country click shows its cities,
            // passing the presenter's current flags.
            this@CitiesActivity.selectCountry(
                    country,
                    false,
                    citiesPresenter.isSearchEnabled,
                    citiesPresenter.hasSelection,
                    citiesPresenter.isCityRequired,
                    citiesPresenter.selectedCity
            )
        }

        override fun onCountryInfoClick(countryInfo: CountryInfo) {
            citiesAnalytics.onCountryOpened()
            hideKeyboard()
            setResult(Activity.RESULT_OK, Intent().apply { putExtra("extraCountryInfo", countryInfo) })
            finish()
        }
    }

    private inner class CitySelectionListener : CityAdapter.OnCityClickListener {
        override fun onCityClick(city: City) {
            citiesAnalytics.onCitySelected(city, authPresenter.user?.location?.id)
            // Clicking the user's current city closes the screen without setting a result, while
            // any other city starts a change.
            val selectedCity = authPresenter.user?.location
            if (selectedCity != null && city.id == selectedCity.id) {
                finish()
            } else {
                hideKeyboard()
                this@CitiesActivity.selectCity(city.id)
            }
        }
    }

    private inner class CitySearchWatcher : AbsTextWatcher() {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // A change that removes characters and inserts none counts as a deletion for
            // analytics.
            if (after == 0 && count != 0) {
                citiesAnalytics.onCityDeletedFromSearch()
            }
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val request = s.toString()
            var filteredRequest: String? = null

            // City mode searches the selected country first and falls back to other countries only
            // when that finds nothing. Results go into a set so equal items appear once, and the
            // list scrolls to the top.
            if (cityAdapter != null) {
                val filter = mutableSetOf<CityAdapter.CityItem>()
                filter.addAll(searchCities(request))
                if (filter.isEmpty()) {
                    filter.addAll(searchCountries(request))
                }
                cityAdapter?.setItems(filter.toList())
                binding.citiesList.scrollToPosition(0)
            }

            // Country mode tries the raw text, then its Latin form, then its Cyrillic form,
            // stopping at the first non-empty result. For highlighting the adapter gets the raw
            // text if it matched, otherwise the last transliterated form tried.
            if (countryAdapter != null) {
                var filter = filterCountries(request)
                if (filter.isEmpty()) {
                    filteredRequest = transliterate(request, true)
                    if (filteredRequest != request) {
                        filter = filterCountries(filteredRequest)
                    }
                }
                if (filter.isEmpty()) {
                    filteredRequest = transliterate(request, false)
                    if (filteredRequest != request) {
                        filter = filterCountries(filteredRequest)
                    }
                }
                countryAdapter?.updateData(filter, filteredRequest ?: request)
            }
        }

        override fun afterTextChanged(s: Editable) {
            // Logs the full query after each change, including empty text.
            citiesAnalytics.onCitySearch(s.toString())
        }

        // Returns the source text when the conversion fails
        private fun transliterate(source: String, toLatin: Boolean): String {
            // runCatching catches any exception from the transliterator. Callers compare the
            // result with the input to skip a repeated search.
            return kotlin.runCatching {
                if (toLatin) {
                    Transliterator.transliterateToLatin(source)
                } else {
                    Transliterator.transliterateToCyrillic(source)
                }
            }.getOrDefault(source)
        }

        // Searches the cities of the selected country, then the transliterated query
        private fun searchCities(text: String): MutableSet<CityAdapter.CityItem> {
            val list = mutableSetOf<CityAdapter.CityItem>()
            // With no selected country each search runs over an empty list. Latin is tried only if
            // the raw text found nothing, and Cyrillic only if Latin also found nothing or matched
            // the input.
            list.addAll(CityAdapter.search(selectedCountry?.let { listOf(it) } ?: listOf(), text, cityHighlighter))
            if (list.isEmpty()) {
                val translated = transliterate(text, true)
                if (translated != text) {
                    list.addAll(CityAdapter.search(selectedCountry?.let { listOf(it) } ?: listOf(), translated, cityHighlighter))
                }
            }
            if (list.isEmpty()) {
                val translated = transliterate(text, false)
                if (translated != text) {
                    list.addAll(CityAdapter.search(selectedCountry?.let { listOf(it) } ?: listOf(), translated, cityHighlighter))
                }
            }
            return list
        }

        // Searches the cities of all countries except the selected one
        private fun searchCountries(text: String): MutableSet<CityAdapter.CityItem> {
            val list = mutableSetOf<CityAdapter.CityItem>()
            list.addAll(CityAdapter.search(
                    CountryAdapter.CountryItem.toCountries(countries?.filter { (it.source as? com.priravik.priravik.struct.Country)?.id != selectedCountry?.id }).toList(),
                    text,
                    cityHighlighter)
            )
            if (list.isEmpty()) {
                val translated = transliterate(text, true)
                if (translated != text) {
                    list.addAll(CityAdapter.search(
                            CountryAdapter.CountryItem.toCountries(countries?.filter { (it.source as? com.priravik.priravik.struct.Country)?.id != selectedCountry?.id }).toList(),
                            translated,
                            cityHighlighter
                    ))
                }
            }
            if (list.isEmpty()) {
                val translated = transliterate(text, false)
                if (translated != text) {
                    list.addAll(CityAdapter.search(
                            CountryAdapter.CountryItem.toCountries(countries?.filter { (it.source as? com.priravik.priravik.struct.Country)?.id != selectedCountry?.id }).toList(),
                            translated,
                            cityHighlighter
                    ))
                }
            }
            return list
        }

        /**
         * Filtering is delegated to CountryAdapter over the stored items, and a null list is
         * passed as it is.
         */
        private fun filterCountries(text: String): List<CountryAdapter.CountryItem> {
            return CountryAdapter.filter(countries, text)
        }

    }

}
