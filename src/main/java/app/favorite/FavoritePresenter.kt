/*
 * Holds one favourite route Template and serves it to the route screens through the RouteView
 * methods, which read and change that same instance. init takes the template from the cached
 * "Favorites" list or fetches it by id on the IO dispatcher, then fits the route and shows it.
 * When not in edit mode, init also starts payment-method and tariff loading. Route slots are
 * paired with point meta from the first tariff of the template, and getRouteTitle builds a hint
 * from the missing name, address and meet point. Saving and deleting go through
 * favoritesInteractor and report back to the view.
 */
package app.favorite

import android.content.Context
import android.content.Intent
import app.order2.deliveryScreenOptions
import app.wear.IntentUtils
import app.wear.CommonUtils
import com.priravik.base.R
import com.priravik.priravik.struct.Carrier
import com.priravik.priravik.struct.DeliveryInfo
import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.PaymentMethod
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.Tariff
import com.priravik.priravik.struct.Template
import com.priravik.priravik.struct.route_meta.PointMeta
import com.priravik.priravik.struct.route_meta.RoutePoint
import app.model.TariffCategory
import app.interactor.TemplateRepository
import app.interactor.TariffInteractor
import app.interactor.PaymentRepository
import app.interactor.PhonesProvider
import app.interactor.AuthRepository
import app.debug2.DebugTagStore
import app.route.toRoutePoint
import feature.core.Presenter
import feature.core.ServiceHost
import app.favorite.RouteView
import app.favorite.OrderView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Locale
import java.util.Random

/**
 * Besides the view, memoryCache acts as a keyed store for values shared with other screens, such
 * as "CURRENCY", "ORDER_OBJECT", "OPTIONS" and "Favorites".
 */
class FavoritePresenter(
    private val favoritesInteractor: TemplateRepository, private val phoneInteractor: PhonesProvider, private val paymentsInteractor: PaymentRepository,
    private val authInteractor: AuthRepository, private val memoryCache: DebugTagStore,
    private val tariffsInteractor: TariffInteractor, favoriteView: OrderView
) : Presenter<OrderView>(IntentUtils.wrap(favoriteView), favoriteView), RouteView {

    /**
     * Starts empty and is replaced only through setTemplate; every route method reads and mutates
     * whichever instance is current at that moment.
     */
    private var template = Template()
    /**
     * Null until refreshRoute loads it, and refreshRoute loads only while it is null; reserveColor
     * later reorders this same list in place.
     */
    var markerColors: MutableList<String>? = null
        set(value) {
            field = value
            // a template without a color gets one from the freshly loaded palette
            if (template.markerColor.isNullOrBlank() && !value.isNullOrEmpty()) {
                // Picks a random palette entry and swaps it to the front of the list.
                template.markerColor = chooseMarkerColor()
            }
        }
    /**
     * Changed only by setRouteEnabled. When true, prepareRoute does nothing, getRoutePoints
     * ignores tariff meta, and getRouteTitle checks only the first slot.
     */
    var isInEditMode: Boolean = false
        private set
    private var isNewTemplate: Boolean = false

    override fun getRouteStates(): List<TariffCategory> {
        // Null entries returned by the interactor are dropped.
        return tariffsInteractor.getTariffs(-1).filterNotNull()
    }

    /**
     * Reasons are gathered in the order name, address, meet_point, and the count picks the
     * message. For example, a blank name plus an empty first slot gives two reasons and
     * specify_favorite_name_and_address. updateName runs first, so a name it can derive is never
     * reported.
     */
    override fun getRouteTitle(context: Context): String? {
        var message: String? = null
        val reasonForDisbled = ArrayList<String>()
        if (template.name.isNullOrBlank()) {
            template.updateName()
        }
        if (template.name.isNullOrBlank()) {
            reasonForDisbled.add("name")
        }
        var message_1_point: String? = null
        // In edit mode the only address check is whether the first slot exists and is non-null.
        if (isInEditMode) {
            if (template.route.size == 0 || template.route[0] == null) {
                reasonForDisbled.add("address")
            }
        } else {
            // A missing point at index 0 only stores its message and lets the checks continue. A
            // missing point at index 1 or later returns at once, skipping the meet-point checks.
            findRequiredPoint()?.also {
                reasonForDisbled.add("address")
                when (it.first) {
                    // With no meta the generic departure text is used. With meta and a blank
                    // value, the lowercased meta title is inserted. Otherwise the value is null,
                    // and the generic address text applies later.
                    0 -> message_1_point = if (it.second == null) {
                        context.getString(R.string.SelectPointOfDepartureMsg)
                    } else if (it.second?.value.isNullOrBlank()) {
                        context.getString(R.string.SelectPoint, it.second?.title!!.lowercase(Locale.getDefault()))
                    } else {
                        null
                    }

                    1 -> {
                        message = if (it.second == null) {
                            context.getString(R.string.SelectDestinationMsg)
                        } else if (it.second?.value.isNullOrBlank()) {
                            context.getString(R.string.SelectPoint, it.second?.title!!.lowercase(Locale.getDefault()))
                        } else {
                            null
                        }
                        // Returns here even when the chosen message is null.
                        return message
                    }

                    else -> {
                        return if (it.second?.value.isNullOrBlank()) {
                            context.getString(R.string.SelectPoint, it.second?.title!!.lowercase(Locale.getDefault()))
                        } else {
                            null
                        }
                    }
                }
            }
        }

        // Each required brariTixMeta slot must exist in the route and have a non-blank
        // meetingPoint. Each failing slot adds its own "meet_point", so two failures give two
        // identical reasons, which no two-reason branch matches.
        getTariffs().firstOrNull()?.routeMeta?.points?.forEachIndexed { ind, pm ->
            pm.brariTixMeta?.let {
                if (it.isRequired) {
                    val point = template.route.getOrNull(ind)
                    if (point != null) {
                        if (point.meetingPoint.isNullOrBlank()) {
                            reasonForDisbled.add("meet_point")
                        }
                    } else {
                        reasonForDisbled.add("meet_point")
                    }
                }
            }
        } ?: authInteractor.profile?.let {
            if (CommonUtils.isTrue(it.entranceRequired)) {
                if (template.route.size != 0 && template.route[0] != null) {
                    val point = template.route[0]
                    if (point?.meetingPoint.isNullOrBlank()) {
                        reasonForDisbled.add("meet_point")
                    }
                } else {
                    reasonForDisbled.add("meet_point")
                }
            }
        }
        // With more than three reasons, message is returned. It is still null here, because the
        // index-1 case returns earlier.
        return when (reasonForDisbled.size) {
            1 -> when (reasonForDisbled[0]) {
                "name" -> context.getString(R.string.specify_favorite_name)
                "address" -> message_1_point ?: context.getString(R.string.specify_favorite_address)
                "meet_point" -> context.getString(R.string.specify_favorite_meet_point)
                else -> null
            }

            2 -> when {
                reasonForDisbled[0] == "name" && reasonForDisbled[1] == "address" -> context.getString(
                    R.string.specify_favorite_name_and_address
                )

                reasonForDisbled[0] == "name" && reasonForDisbled[1] == "meet_point" -> context.getString(
                    R.string.specify_favorite_name_and_meet_point
                )

                reasonForDisbled[0] == "address" && reasonForDisbled[1] == "meet_point" -> context.getString(
                    R.string.specify_favorite_address_and_meet_point
                )

                else -> null
            }

            3 -> context.getString(R.string.specify_favorite_field_3)
            else -> message
        }
    }

    /**
     * The first entry of this list is the tariff that route meta, limits and flags are taken from
     * throughout the presenter.
     */
    override fun getTariffs(): List<Tariff> =
        tariffsInteractor.getTariffsByIds(template.tariffIds).filterNotNull()

    /**
     * Falls back to an empty string when nothing is cached under "CURRENCY".
     */
    private val currency: String
        get() = memoryCache.get("CURRENCY") as String? ?: ""

    /**
     * If the interactor is busy but not yet loaded, only the loading indicator is hidden.
     * Otherwise loading is shown, and a callback hides it when the interactor reports an update.
     */
    fun loadTariffs(view: OrderView) {
        launch(Dispatchers.IO) {
            if (!tariffsInteractor.isLoaded && tariffsInteractor.isBusy) {
                runWithView { it.hideLoading() }
                return@launch
            }
            tariffsInteractor.setLoading(false)
            runWithView { it.showLoading() }
            tariffsInteractor.addUpdateCallback {
                launchWithView(scope) { it.hideLoading() }
            }
        }
    }

    /**
     * Uses cached payment methods when there are any. Otherwise the screen is hidden while methods
     * are requested for the class ids of the current tariffs, then shown again.
     */
    fun loadPaymentMethods(view: OrderView) {
        launch(Dispatchers.IO) {
            val methods = paymentsInteractor.getCachedPaymentMethods()
            if (methods.isNullOrEmpty()) {
                runWithView { screen ->
                    screen.onScreenHidden()
                    paymentsInteractor.getPaymentMethods(null, getTariffs().map { it.classId })
                    screen.onScreenShown()
                }
            } else {
                runWithView { it.onScreenShown() }
            }
        }
    }

    /**
     * Produces one RoutePoint per route slot, null slots included. Outside edit mode each slot is
     * paired with the first tariff's meta for that index. A "delivery" meta ignores the slot and
     * shows the delivery info text, plus a subtitle of options with a non-blank required value,
     * one per line.
     */
    override fun getRoutePoints(): List<RoutePoint> {
        val tariff = getTariffs().firstOrNull()
        val points = arrayListOf<RoutePoint>()
        template.route.forEachIndexed { index, response ->
            if (isInEditMode) {
                points.add(response.toRoutePoint())
            } else if (tariff != null) {
                val meta = tariff.getPointMeta(index)
                if (meta != null) {
                    if (meta.type == "delivery") {
                        meta.value = template.getDeliveryInfo()?.info
                        meta.subtitle = template.options?.deliveryScreenOptions()?.filter { o -> !o.required.isNullOrBlank() }?.joinToString("\r\n") { o -> "${o.name} ${o.required} ${if (o.isShowCurrency) currency else ""}" }
                        points.add(RoutePoint(meta))
                    } else {
                        points.add(response.toRoutePoint(meta))
                    }
                } else {
                    points.add(response.toRoutePoint())
                }
            } else {
                points.add(response.toRoutePoint())
            }
        }
        return points
    }

    override fun getDeliveryInfo(): DeliveryInfo? = template.getDeliveryInfo()

    override fun getCarrier(tariff: Tariff): Carrier? {
        return tariffsInteractor.getCarrierForTariff(tariff)
    }

    /**
     * Only courier tariffs (isRouteReady) expose these fields. The sender flag picks the sender or
     * recipient name and phone, and null comes back when no delivery info exists.
     */
    override fun getRouteFields(sender: Boolean): Pair<String?, String?>? {
        if (isRouteReady) {
            return getDeliveryInfo()?.let {
                return if (sender) Pair(
                    it.senderName,
                    it.senderPhone
                ) else Pair(
                    it.recipientName,
                    it.recipientPhone
                )
            }
        }
        return null
    }

    /**
     * The list must really be an ArrayList, or the cast throws ClassCastException. The route is
     * refitted afterwards.
     */
    override fun setPoints(points: List<RoutePointResponse?>) {
        getTemplate().route = points as ArrayList<RoutePointResponse?>
        prepareRoute()
    }

    /**
     * Publishes the current template under "ORDER_OBJECT" for another screen to read.
     */
    override fun openRouteScreen(context: Context) {
        memoryCache.put("ORDER_OBJECT", getTemplate())
    }

    /**
     * False when there is no tariff; isRouteReady below follows the same rule with isCourier.
     */
    override val isBusy: Boolean
        get() {
            return getTariffs().firstOrNull()?.isCourierOrPurchase ?: false
        }

    override val isRouteReady: Boolean
        get() = getTariffs().firstOrNull()?.isCourier ?: false

    /**
     * The category is looked up by the first tariff id, and a null id is passed through unchanged.
     */
    override fun getRouteState(): TariffCategory? =
        tariffsInteractor.getCityById(template.tariffIds?.firstOrNull())

    /**
     * Applies values another screen left in memoryCache, only when "NEED_READ_OPTIONS" is true.
     * The flag is cleared first, so each batch is applied once.
     */
    override fun hideRoute() {
        if (memoryCache.get("NEED_READ_OPTIONS") == true) {
            memoryCache.clear("NEED_READ_OPTIONS")
            val storedOptions = memoryCache.get("OPTIONS")
            if (storedOptions != null) {
                getTemplate().setServicesEx(storedOptions as MutableList<Option>, true)
            }

            getTemplate().setRemStub(memoryCache.get("COMMENT") as String?)
            getTemplate().setRem(memoryCache.get("OTHER_PHONE") as String?)
        }
    }

    /**
     * Reads the interactor list directly, so a missing or null first tariff yields true.
     */
    override fun isRouteValid() = tariffsInteractor.getTariffsByIds(template.tariffIds).firstOrNull()?.needShowingCommentInAdditionals ?: true

    /**
     * Creates DeliveryInfo on first use and then overwrites only the sender pair or only the
     * recipient pair.
     */
    override fun showRouteDialog(sender: Boolean, name: String?, phone: String?) {
        template.apply {
            if (getDeliveryInfo() == null) {
                setDeliveryInfo(DeliveryInfo())
            }
            if (sender) {
                getDeliveryInfo()?.apply {
                    senderName = name
                    senderPhone = phone
                }
            } else {
                getDeliveryInfo()?.apply {
                    recipientName = name
                    recipientPhone = phone
                }
            }
        }
    }

    override fun getTemplate(): Template = template

    override fun hasPaymentMethod(): Boolean = isNewTemplate

    override fun findPaymentMethod(id: Int?, type: String?): PaymentMethod? {
        return paymentsInteractor.getPaymentMethodById(id, type)
    }

    /**
     * This text becomes the value of a "delivery" point in getRoutePoints.
     */
    override fun showRouteMessage(message: String?) {
        template.apply {
            if (getDeliveryInfo() == null) {
                setDeliveryInfo(DeliveryInfo())
            }
            getDeliveryInfo()?.info = message
        }
    }

    /**
     * Saves the template attributes. Only a successful response triggers a refresh of the saved
     * list, but the view receives the response in every case, null included.
     */
    override fun showRouteError() {
        launchWithView(scope) { view ->
            val response = favoritesInteractor.saveTemplate(template.attributes)

            if (response != null && response.success) {
                // the saved list is refreshed on success; a failure here is ignored
                runCatching { favoritesInteractor.getTemplatesFiltered(true) }
            }
            view.onSuccessMessage(response)
        }
    }

    override fun setRouteEnabled(enabled: Boolean) {
        isInEditMode = enabled
    }

    fun setNewTemplate(newTemplate: Boolean) {
        isNewTemplate = newTemplate
    }

    /**
     * The palette is fetched only once. Assigning it goes through the setter, which may give a
     * colourless template a colour.
     */
    override fun refreshRoute() {
        launch(Dispatchers.IO) {
            if (markerColors == null) {
                markerColors = favoritesInteractor.getTemplateNames()?.filterNotNull()?.toMutableList()
            }
            markerColors?.let { colors -> runWithView { it.showWarnings(colors) } }
        }
    }

    /**
     * A template without an id is neither deleted nor reported to the view.
     */
    override fun clearRoute() {
        launchWithView(scope) { view ->
            val templateId = template.templateId
            if (templateId != null) {
                val templatesIds = mutableListOf<Int?>(templateId)
                val result = favoritesInteractor.deleteTemplates(templatesIds)

                view.onSuccess(result)
            }
        }
    }

    /**
     * Slot 0 is cleared rather than removed, so the departure slot keeps its place. Other indexes
     * are removed, shifting later points down before the route is refitted.
     */
    override fun showPointError(index: Int) {
        if (index == 0) {
            template.route[0] = null
        } else {
            template.route.removeAt(index)
        }
        prepareRoute()
    }

    /**
     * An out-of-range index changes nothing, but the route is still refitted.
     */
    override fun updateRoutePoint(index: Int, response: RoutePointResponse?) {
        if (index >= 0 && index < template.route.size) {
            template.route[index] = response
        }
        prepareRoute()
    }

    // Fits the route to the selected tariff: optionally trims it to the allowed count and appends empty slots
    override fun prepareRoute(trimRoute: Boolean) {
        // In edit mode the route stays exactly as stored.
        if (isInEditMode) return

        // With no tariff meta the limit is unbounded and two points are assumed.
        val maxPoints = getTariffs().firstOrNull()?.routeMeta?.maxPoints ?: Int.MAX_VALUE
        val pointsInNetwork = getTariffs().firstOrNull()?.routeMeta?.points?.size ?: 2

        // Trimming keeps the first pointsInNetwork slots as they are, empty ones included; later
        // points are kept only when non-null, as many as fit with the last of them kept, and only
        // if the tariff allows more than its described points.
        if (trimRoute && template.route.size > maxPoints) {
            // Take maxPoints 5, pointsInNetwork 2 and the route [A,B,C,null,D,E,F]. The route
            // keeps [A,B], and the non-null rest is [C,D,E,F]. dropLast gives [C,D,E], take(2)
            // gives [C,D], and adding F gives [A,B,C,D,F].
            template.route = ArrayList(template.route.subList(0, pointsInNetwork)).apply {
                if (maxPoints > pointsInNetwork) {
                    val rest = template.route.subList(pointsInNetwork, template.route.size).filterNotNull()
                    addAll(rest.dropLast(1).take(maxPoints - pointsInNetwork - 1) + rest.takeLast(1))
                }
            }
        }

        // With meta, the route is padded to the meta count, then gets one trailing empty slot if
        // none is empty and the limit allows. For example, 2 metas, max 4 and [A,B] give
        // [A,B,null].
        getTariffs().firstOrNull()?.routeMeta?.points?.let { points ->
            if (template.route.size < points.size) {
                for (k in template.route.size until points.size) {
                    template.route.add(null)
                }
            }
            if (points.size < maxPoints && !template.route.contains(null) && template.route.size < maxPoints) {
                template.route.add(null)
            }
        } ?: run {
            if (template.route.size < 2) {
                val count = 2 - template.route.size
                for (i in 0 until count) {
                    template.route.add(null)
                }
            } else if (!template.route.contains(null) && template.route.size < maxPoints) {
                template.route.add(null)
            }
        }
    }

    fun chooseMarkerColor(): String? {
        return pickRandomColor()?.also { reserveColor(it) }
    }

    /**
     * Reads "template_id" (-1 means none) and "is_tempalte_new" from the Intent. A cached template
     * is shown synchronously. Otherwise it is fetched, and the completion handler shows whatever
     * template is current once the job ends, even when the job did not succeed. Returns
     * jobInternal, which is assigned here only on the fetch path.
     */
    override fun <V : ServiceHost> init(activity: V, intent: Any?): Job {
        val intent_ = intent as? Intent
        val templateId = intent_?.getIntExtra("template_id", -1) ?: -1
        val isNew = intent_?.getBooleanExtra("is_tempalte_new", false) ?: false
        (activity as? OrderView)?.let { screen ->
            screen.hideLoading3()
            if (templateId != -1) {
                val list = memoryCache.get("Favorites") as? List<Template>
                val cached = list?.toMutableList()?.firstOrNull { it.templateId == templateId }
                if (cached != null) {
                    setTemplate(cached)
                    if (!isInEditMode) {
                        prepareRoute()
                    }
                    screen.showTemplate(getTemplate())
                    screen.hideLoading()
                } else {
                    screen.showLoading()
                    val job = scope.launch(Dispatchers.IO) {
                        val result = favoritesInteractor.getTemplateById(templateId)

                        // When nothing is found, an empty Template replaces the current one.
                        setTemplate(result ?: Template())
                    }
                    jobInternal = job
                    job.invokeOnCompletion {
                        launchWithView(scope) { view ->
                            if (!isInEditMode) {
                                prepareRoute()
                            }
                            view.showTemplate(getTemplate())
                            view.hideLoading()
                        }
                    }
                }
            }
            // isInEditMode is read at this point, so setRouteEnabled must be called before init
            // for it to affect loading and fitting.
            if (!isInEditMode) {
                loadPaymentMethods(screen)
                loadTariffs(screen)
            }
            if (isNew) {
                setNewTemplate(true)
                if (!isInEditMode) {
                    prepareRoute()
                }
                screen.showTemplate(getTemplate())
            }
        }

        return jobInternal
    }

    // Moves the chosen color to the front of the palette
    fun reserveColor(color: String) {
        // Swaps rather than shifts: with ["r","g","b"] and "b", index 2 becomes "r" and index 0
        // becomes "b", giving ["b","g","r"]. A colour not in the palette is ignored.
        markerColors?.let { marker ->
            val index = marker.indexOf(color)
            if (index == -1) return

            marker[index] = marker.first()
            marker[0] = color
        }
    }

    fun setTemplate(value: Template) {
        template = value
    }

    // Finds the first route point that still has to be filled in, with its meta if the tariff describes it
    private fun findRequiredPoint(): Pair<Int, PointMeta?>? {
        // Meta points count as missing when they are required, have an empty value and have no
        // point. A meta-less point checks the first and second route points instead of itself: a
        // null isMissingPoint or an absent point counts as missing, and the second is skipped when
        // taximeter is 1.
        val routePoints = getRoutePoints()
        routePoints.forEachIndexed { index, routePoint ->
            if (routePoint.meta != null) {
                if (routePoint.meta?.run { isRequired && value.isNullOrEmpty() } == true && routePoint.point == null) {
                    return Pair(index, routePoint.meta)
                }
            } else {
                if (routePoints.firstOrNull()?.isMissingPoint != false) {
                    return Pair(0, null)
                }
                if (routePoints.getOrNull(1)?.isMissingPoint != false && getTariffs().firstOrNull()?.taximeter != 1) {
                    return Pair(1, null)
                }
            }
        }
        return null
    }

    /**
     * Null without a palette. An empty palette makes Random.nextInt(0) throw, so the markerColors
     * setter calls this only for non-empty lists.
     */
    fun pickRandomColor(): String? {
        return markerColors?.run {
            val random = Random()
            get(random.nextInt(size))
        }
    }
}
