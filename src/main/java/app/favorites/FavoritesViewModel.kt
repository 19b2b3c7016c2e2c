package app.favorites

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.debug2.DebugTagStore
import app.data.local.OrderStateStore
import app.interactor.AuthRepository
import app.interactor.OrderInteractor
import app.interactor.RouteSession
import app.interactor.TemplateRepository
import app.map.SingleEventLiveData
import app.wear.CommonUtils

import com.priravik.base.R
import com.priravik.priravik.struct.Template
import com.priravik.priravik.struct.route_meta.RoutePoint

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The list is published with the city id it was loaded for, so a later city change can be spotted.
 */
class FavoritesViewModel(
    private val memoryCache: DebugTagStore,
    val favoritesInteractor: TemplateRepository,
    private val authInteractor: AuthRepository,
    val orderRepository: OrderStateStore,
    val orderInteractor: OrderInteractor,
    val suggestAddressInteractor: RouteSession
) : ViewModel() {

    private var updateJob: Job? = null
    private var loadJob: Job? = null

    private val isAuthorizedMutable = MutableLiveData<Boolean>()
    val isAuthorizedLiveData = isAuthorizedMutable as LiveData<Boolean>

    private val isLoadingMutable = MutableLiveData<Boolean>()
    val isLoadingLive: LiveData<Boolean> = isLoadingMutable

    private val isLoadedMutable = MutableLiveData<Boolean>()
    val isLoadedLive: LiveData<Boolean> = isLoadedMutable

    private val openOrderEvent = SingleEventLiveData<Unit>()
    val openOrderEventLive: LiveData<Unit> = openOrderEvent

    private val favoritesStateMutable = MutableLiveData<Pair<List<Template?>, Int?>>()
    val favoritesStateLive: LiveData<Pair<List<Template?>, Int?>> = favoritesStateMutable

    private val favoriteSelectedEvent = SingleEventLiveData<Int>()
    val favoriteSelectedEventLive: LiveData<Int> = favoriteSelectedEvent

    private val routeMismatchEvent = SingleEventLiveData<Pair<Int, List<RoutePoint>>>()
    val routeMismatchEventLive: LiveData<Pair<Int, List<RoutePoint>>> = routeMismatchEvent

    private val errorMessageEvent = SingleEventLiveData<String>()
    val errorMessageEventLive: LiveData<String> = errorMessageEvent

    private val favoriteSetOrderMutable = MutableLiveData<Boolean>()
    val isFavoriteSetOrderLive: LiveData<Boolean> = favoriteSetOrderMutable

    init {
        // Load initial data here
        loadJob = viewModelScope.launch {
            // Logged-out users get an empty list with the current city, and no load runs.
            val isAuthorized = updateAuthState()
            if (!isAuthorized) {
                isLoadingMutable.m(false)
                favoritesStateMutable.m(Pair(emptyList(), getCityId()))
                return@launch
            }
            // The spinner and a short delay appear only when no list has been shown yet (null or
            // empty).
            if (favoritesStateMutable.value?.first?.isEmpty() != false) {
                isLoadingMutable.m(true)
                isLoadedMutable.m(false)
                delay(500)
            }
            val favorites = favoritesInteractor.getTemplatesFiltered(true)
            isLoadingMutable.m(false)
            isLoadedMutable.m(true)
            favoritesStateMutable.m(Pair(favorites, getCityId()))
        }
    }

    private fun getCityId(): Int? {
        return authInteractor.getUserState().getCity()?.id
    }

    private fun updateAuthState(): Boolean{
        val isAuthorized = authInteractor.isLoggedIn
        isAuthorizedMutable.m(isAuthorized)
        isLoadedMutable.m(isAuthorized)
        return isAuthorized
    }

    private fun readCurrencyCode(): String? {
        return memoryCache["CURRENCY"] as? String
    }

    fun selectFavorite(templateId: Int, accountId: Int? = null) {
        viewModelScope.launch {
            val stops = CommonUtils.buildRoutePoints(orderRepository.getOrderFlow().value, readCurrencyCode())
            // Only plain stops count towards a multi-stop route
            val stopsCount = stops.count { it.meta == null || it.meta?.type == "point" }
            val storedTemplates = favoritesInteractor.getTemplates()
            val selectedTemplate = storedTemplates.firstOrNull { item -> item?.templateId == templateId }

            // A template whose type isn't 0, or one not found, with more than one plain stop and
            // no account, asks for confirmation instead of replacing the route.
            if (selectedTemplate?.type != 0 && stopsCount > 1 && accountId == null) {
                routeMismatchEvent.m(Pair(templateId, stops))
            } else {
                // The route session is refreshed and restarted before the order is built from the
                // template.
                suggestAddressInteractor.refresh()
                suggestAddressInteractor.start()
                orderInteractor.createOrderFromFavorite(templateId, accountId)
                favoriteSelectedEvent.m(templateId)
            }
        }
    }

    fun updateFavorites() {
        // A call made while either load is running is dropped, not queued.
        if (CommonUtils.isTrue(loadJob?.isActive) || CommonUtils.isTrue(updateJob?.isActive)) return
        // When logged out, the auth flags update but the shown list stays as it is.
        if (!updateAuthState()) return

        updateJob = viewModelScope.launch {
            // The spinner shows only when the city differs from the one the list was loaded for.
            if (favoritesStateMutable.value?.second != getCityId()) {
                isLoadingMutable.m(true)
                isLoadedMutable.m(false)
                delay(500)
            }
            val favorites = favoritesInteractor.getTemplatesFiltered(true)
            isLoadingMutable.m(false)
            isLoadedMutable.m(true)
            favoritesStateMutable.m(Pair(favorites, getCityId()))
        }
    }

    fun clearHistoryAddresses(context: Context) {
        viewModelScope.launch {
            val request = favoritesInteractor.clearTemplates()
            if (CommonUtils.isTrue(request?.success)) {
                updateFavorites()
                errorMessageEvent.m(request?.message ?: "")
            } else {
                errorMessageEvent.m(context.getString(R.string.ProgramErrorMsg))
            }
        }
    }

    /**
     * The flag goes false at once and true when done. The refresh after it is skipped if another
     * load is still running.
     */
    fun favoriteSetOrder(fromPosition: Int, toPosition: Int, favorites: List<Template>) {
        favoriteSetOrderMutable.m(false)

        viewModelScope.launch {
            // A false result fires the open-order event instead of a refresh.
            val modified = favoritesInteractor.hasTemplate(fromPosition, toPosition)
            if (!modified) {
                openOrderEvent.m(Unit)
            }
            favoriteSetOrderMutable.m(true)
            if (modified) {
                updateFavorites()
            }
        }
    }
}
