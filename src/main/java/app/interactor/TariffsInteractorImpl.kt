/*
 * Loads tariff categories from the server and keeps them in memory and in local storage, then
 * answers tariff, city and carrier queries from that cache. loadTariffs runs a single GlobalScope
 * job at a time. Further callers only attach their callback to the running job, and every callback
 * runs however the job ends. Tariff selection falls back in order: the requested ids, then ids
 * saved in preferences, then default-flagged tariffs. Carrier choice prefers the id saved in
 * preferences.
 */
package app.interactor

import android.content.Context
import app.data.local.AuthDataRepository
import app.data.local.CalculateDataSource
import app.model.TariffCategory
import app.util.unboxBoolean
import com.priravik.priravik.PriravikApplication
import com.priravik.priravik.api.ApiService
import com.priravik.priravik.struct.Carrier
import com.priravik.priravik.struct.Tariff
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class TariffsInteractorImpl(
    private val context: Context,
    private val commonRepository: CalculateDataSource,
    private val authDataRepository: AuthDataRepository,
    private val serverApi: ApiService
) : TariffInteractor {

    /**
     * Stays null until a load finishes. After that it holds whatever the server returned, which
     * may itself be null.
     */
    private var tariffGroups: List<TariffCategory>? = null

    /**
     * Kept so that a second loadTariffs call during a load attaches to it instead of starting
     * another request.
     */
    private var loadJob: Job? = null

    /**
     * Changed only by setLoading and read by isLoaded. Loading tariffs never touches it.
     */
    private var initialized = false

    /**
     * If the load throws, finished still runs, so a caller suspended in loadTariffs() is not left
     * waiting. tariffGroups keeps its earlier value in that case.
     */
    class LoadTariffsExceptionHandler(private val finished: () -> Unit) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            finished.invoke()
        }
    }

    /**
     * Falls back to the stored items when nothing is in memory, but does not put them into
     * tariffGroups.
     */
    suspend fun getCachedTariffs(): List<TariffCategory> {
        return tariffGroups ?: commonRepository.getItems().toMutableList()
    }

    /**
     * Because apply returns the non-null job, the let branch runs only when no load is active.
     */
    fun loadTariffs(finished: () -> Unit) {
        // A load already in progress only gets the callback attached
        loadJob?.takeIf { it.isActive }
            ?.apply { invokeOnCompletion(InvokeOnCompletionHandler(finished)) }
            ?: let {
                // Runs in GlobalScope, so the load is not cancelled along with any screen or
                // caller.
                loadJob = GlobalScope.launch(LoadTariffsExceptionHandler(finished)) {
                    // Replaces the cache even when the result is null.
                    tariffGroups = serverApi.getAddressHistory()
                    // A non-null result is saved. A null result clears storage, so memory and
                    // storage agree.
                    tariffGroups?.run { commonRepository.saveItems(this) }
                        ?: run { commonRepository.clearItems() }
                    finished.invoke()
                }
            }
    }

    /** Resumes once the load that is running, or a new one, has ended; gives the groups it left. */
    override suspend fun loadTariffs(): List<TariffCategory> =
        suspendCoroutine { continuation -> loadTariffs { continuation.resume(tariffGroups.orEmpty()) } }

    /** The callback runs when the load that is running, or a new one, has ended. */
    override fun addUpdateCallback(callback: (() -> Unit)?) {
        // A null callback starts no load.
        callback?.let { loadTariffs(it) }
    }

    /**
     * The flag comes from the stored login response, which is null when none is stored.
     */
    override val isEnabled: Boolean get() =
        unboxBoolean(authDataRepository.getLoginResponse()?.tariffDescriptionEnabled)

    /**
     * With -1 it returns all groups. Otherwise it returns one new category holding every tariff,
     * from any group, that hasCarrier(cityId). For example, groups A[t1,t2] and B[t3] with t1 and
     * t3 matching give a single category [t1,t3].
     */
    override fun getTariffs(cityId: Int): List<TariffCategory> =
        if (cityId == -1) tariffGroups.orEmpty() else mutableListOf(TariffCategory().apply {
            tariffs = ArrayList<Tariff>().apply {
                tariffGroups?.forEach {
                    it.tariffs?.forEach {
                        if (it.hasCarrier(cityId)) {
                            add(it)
                        }
                    }
                }
            }
        })

    /**
     * Matches the code without regard to case, else returns the first group. It returns null only
     * when nothing is loaded or the list is empty.
     */
    override fun findCity(code: String?): TariffCategory? {
        return tariffGroups?.let {
            it.firstOrNull { unboxBoolean(it.code?.equals(code, ignoreCase = true)) } ?: it.firstOrNull()
        }
    }

    /**
     * The id goes through getTariffsByIds, which falls back to saved or default tariffs. A
     * non-matching id can therefore still resolve to some category.
     */
    override fun getCityById(cityId: Int?): TariffCategory? {
        val tariff = getTariffsByIds(cityId?.let { mutableListOf(it) }).firstOrNull()
        return getTariffs(-1)?.let {
            var result: TariffCategory? = null
            // The loop never breaks, so the last category that contains the tariff's classId wins.
            it.forEach { category ->
                val anyTariff = category.tariffs?.firstOrNull { tariff?.classId == it.classId }
                anyTariff?.let {
                    result = category
                }
            }
            result
        }
    }

    override fun getTariffsByIds(tariffIds: Collection<Int?>?) = filterTariffs(getTariffs(), tariffIds)

    override fun filterTariffs(
        categories: Collection<TariffCategory>?,
        tariffIds: Collection<Int?>?
    ): List<Tariff> {
        // Only the first step uses the given categories. The saved and default fallbacks read from
        // getTariffs(), and if all steps fail the result is an empty list.
        return filterTariffs2(categories, tariffIds) ?: loadSavedTariffs() ?: findDefaultTariffs() ?: arrayListOf()
    }

    /**
     * Returns clones, and returns null instead of an empty list so that filterTariffs moves to its
     * next fallback.
     */
    private fun filterTariffs2(
        categories: Collection<TariffCategory>?,
        tariffIds: Collection<Int?>?
    ): List<Tariff>? {
        val result = ArrayList<Tariff>()
        categories?.forEach { category ->
            category.tariffs?.forEach {
               // A null id collection matches nothing.
               if (tariffIds?.contains(it.classId) == true) {
                    result.add(it.clone())
                    // Only categories allowing several tariffs keep collecting after a match
                    if (category.multiTariffsEnabled != true) return result
                }
            }
        }
        return result.takeIf { it.isNotEmpty() }
    }

    override fun setLoading(loading: Boolean) {
        initialized = loading
    }

    /**
     * True once a non-empty list is in memory, whatever setLoading was given.
     */
    override val isBusy get() = !tariffGroups.isNullOrEmpty()

    override fun getCityName(cityId: Int?): String? {
        // The name is the owning category's creationContractText.
        return getCityById(cityId)?.creationContractText
    }

    override fun isCityAvailable(cityId: Int?): Boolean {
        // A missing or blank name counts as unavailable.
        return !getCityName(cityId).isNullOrBlank()
    }

    override val isLoaded get() = initialized

    /**
     * Ignores the cause, so attached callbacks run on success, failure and cancellation alike.
     */
    private class InvokeOnCompletionHandler(private val finished: () -> Unit) : (Throwable?) -> Unit {
        override fun invoke(cause: Throwable?) {
            finished.invoke()
        }
    }

    /**
     * Tariffs with no carriers give null. Otherwise the carrier id saved in preferences is used,
     * or -1 when none is saved.
     */
    override fun getCarrierForTariff(tariff: Tariff?) = tariff?.takeIf { !it.carriers.isNullOrEmpty() }?.let {
        getCarrier(it, PriravikApplication.context.getSharedPreferences("priravik", Context.MODE_PRIVATE).getInt("carrier", -1))
    }

    fun getCarrier(tariff: Tariff, carrierId: Int): Carrier {
        // The !! relies on the caller having checked that carriers is non-empty.
        return findCarrier(tariff.carriers!!, carrierId)
    }

    // Prefers the saved carrier, then the default one, then the first in the list
    fun findCarrier(carriers: List<Carrier>, carrierId: Int): Carrier {
        // -1 means no saved choice, so the saved-id search is skipped.
        if (carrierId != -1) {
            val saved = carriers.firstOrNull { it.carrierId == carrierId }
            if (saved != null) {
                // Hands out a copy instead of the instance held in the tariff.
                return saved.copy()
            }
        }
        val default = carriers.firstOrNull { it.isDefault == 1 }
        if (default != null) {
            return default.copy()
        }
        // The list must be non-empty, or this index access throws.
        return carriers[0].copy()
    }

    private fun loadSavedTariffs(): List<Tariff>? {
        // Saved ids that fail to parse are mapped to -1 and skipped
        return context.getSharedPreferences("priravik", Context.MODE_PRIVATE)?.getStringSet("tariffs", LinkedHashSet())?.map { runCatching { it.toInt() }.getOrDefault(-1) }?.filterNot { it == -1 }?.toSet()?.takeIf { it.isNotEmpty() }?.let {
            filterTariffs2(getTariffs(), it)
        }
    }

    /**
     * Collects every tariff with isDefault == 1 across all categories. If there are none, it uses
     * the first tariff of the first category, or null when there is none.
     */
    private fun findDefaultTariffs(): List<Tariff>? {
        val result = ArrayList<Tariff>()
        getTariffs()?.forEach { it ->
            it.tariffs?.forEach {
                if (it.isDefault == 1) {
                    result.add(it.clone())
                }
            }
        }
        return if (result.isNotEmpty()) {
            result
        } else {
            getTariffs().firstOrNull()?.getFirstTariff()?.let { mutableListOf(it.clone()) }
        }
    }
}
