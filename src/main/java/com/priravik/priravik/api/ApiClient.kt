/*
 * Turns each ApiService method into one request through the private inline call helper. The method
 * picks an ApiAction (some are formatted with the platform string and ids), lists its query values
 * and, for some, a body object. The HTTP method follows from the body: GET without one, POST with
 * one; only the emergency-contact edit and delete name Put and Delete. No request state is kept
 * between calls: each call reads the debug preferences, static parameters and active host afresh,
 * so a changed host or debug setting applies to the next request. The result type comes from the
 * reified type at each call site, and Unit calls skip parsing.
 */
package com.priravik.priravik.api

import analytics.events.FailedRequestTracker
import android.content.Context
import android.location.Location
import app.config.StartupResponse
import app.data.local.JsonConfig
import app.debug.DebugPreferencesProvider
import app.hosts.HostsStorage
import app.model.AcquiringResponse
import app.model.BaseTypedItem
import app.model.CancelReasonsResponse
import app.model.DorteNexRoutePoint
import app.model.OrderAttributes
import app.model.TariffCategory
import app.model.TicketMessage2
import app.network.NetworkManager
import app.preferences.AppPreferences
import app.settings.Settings2
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.priravik.base.R
import com.priravik.priravik.exceptions.BadResponseException
import com.priravik.priravik.struct.AccountMovement
import com.priravik.priravik.struct.ActivatePromoCodeResponse
import com.priravik.priravik.struct.AddressesResponse
import com.priravik.priravik.struct.BankCard
import com.priravik.priravik.struct.CalculateResponse
import com.priravik.priravik.struct.City
import com.priravik.priravik.struct.CodeResponse
import com.priravik.priravik.struct.ConfirmAuthKeyResponse
import com.priravik.priravik.struct.Country
import com.priravik.priravik.struct.CountryInfo
import com.priravik.priravik.struct.CalsavoTopUpMethodsList
import com.priravik.priravik.struct.DorteNexInfo
import com.priravik.priravik.struct.DriverPosition
import com.priravik.priravik.struct.EmergencyPhone
import com.priravik.priravik.struct.EmergencyScreen
import com.priravik.priravik.struct.IdentityRequirements
import com.priravik.priravik.struct.JointTripsCountResponse
import com.priravik.priravik.struct.KeyValue
import com.priravik.priravik.struct.MakeOrderResponse
import com.priravik.priravik.struct.Message
import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.PaymentMethod
import com.priravik.priravik.struct.PriceDetails
import com.priravik.priravik.struct.ProfileResponse
import com.priravik.priravik.struct.PushMessage
import com.priravik.priravik.struct.ReplenishmentInfo
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.SearchJointTripsResponse
import com.priravik.priravik.struct.SendCodeType
import com.priravik.priravik.struct.SendCodeTypes
import com.priravik.priravik.struct.SendTicketResponse
import com.priravik.priravik.struct.SharePromoResponse
import com.priravik.priravik.struct.SharePromoResponseEx
import com.priravik.priravik.struct.ShortDorteNex
import com.priravik.priravik.struct.StringResponse
import com.priravik.priravik.struct.SuccessDoubleMessageResponse
import com.priravik.priravik.struct.SuccessMessageResponse
import com.priravik.priravik.struct.TariffCalculateResponse
import com.priravik.priravik.struct.Template
import com.priravik.priravik.struct.Ticket
import com.priravik.priravik.struct.TicketMessage
import com.priravik.priravik.struct.TrackOrder
import com.priravik.priravik.struct.TripType
import com.priravik.priravik.struct.TripsResponse
import com.priravik.priravik.struct.User
import com.priravik.priravik.struct.calsavo.CalsavoAccount
import com.priravik.priravik.struct.status.CallTypesResponse
import com.priravik.priravik.struct.status.Status
import com.priravik.tools.MobileCellHelper
import com.priravik.tools.remoteconfig.RemoteConfigManager
import io.ktor.client.HttpClient
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readText
import io.ktor.content.TextContent
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.delay

/**
 * The app's backend client. Every call goes to the host HostsStorage chooses plus the action's
 * path or legacy method name, with the static parameters of ParamsProvider in the query; a body,
 * when there is one, goes as JSON. Answers are read with the app's Gson. Each outcome reaches
 * the ActionTracker; a failure is also reported to FailedRequestTracker and then thrown.
 */
internal class ApiClient(
    private val context: Context,
    private val debugManagerWrapper: DebugPreferencesProvider,
    private val failedRequestTracker: FailedRequestTracker,
    private val hostsStorage: HostsStorage,
    private val actionTracker: ActionTracker,
    private val networkManager: NetworkManager,
    private val httpClient: HttpClient,
    private val jsonConfig: JsonConfig,
    remoteConfigManager: RemoteConfigManager,
    private val paramsProvider: ParamsProvider,
    prefs: AppPreferences,
    mobileCellHelper: MobileCellHelper
) : ApiService {

    /**
     * Read from the string resources on each access rather than cached. Actions such as HELLO,
     * ORDER, ORDER_SET, CALCULATE and CANCEL_ORDER are formatted with it, so it becomes part of
     * their path.
     */
    private val platform: String
        get() = context.getString(R.string.platform)

    /**
     * Null parameters are left out. In debug mode the request waits the configured delay, and the
     * JSON object set for this action in the debug fields adds its entries to the query.
     */
    private suspend inline fun <reified T> call(
        action: ApiAction,
        params: Map<String, Any?> = emptyMap(),
        body: Any? = null,
        method: HttpMethod = if (body == null) HttpMethod.Get else HttpMethod.Post
    ): T {
        // A formatted action is the one shared EMPTY entry, which the next format overwrites: its path is read here, once.
        val path = action.action
        // Read once per call and may be null. In that case the request has no delay and no debug
        // fields are added to the query.
        val debugPreferences = debugManagerWrapper.getDebugPreferences()
        // A new insertion-ordered map is built for this request, so the per-call and debug entries
        // added below stay in this request only. The static parameters come first in the URL. A
        // per-call key equal to a static key replaces its value but keeps its place. Example:
        // static {a=1} with params {a=2, b=null, c=3} gives a=2, c=3.
        val query = LinkedHashMap(paramsProvider.getStaticParams())
        // Values become query strings through toString, so a Boolean is sent as "true" or "false"
        // and an Int id as its digits. That is why the callers join lists themselves, as the "ids"
        // of markNotificationsRead do, giving "1,2,3".
        params.forEach { (key, value) -> if (value != null) query[key] = value.toString() }
        // The debug field is matched by the action's path, read once above. A blank value adds
        // nothing.
        debugPreferences?.actionRequestsFields
            ?.find { it.name == path }
            ?.value
            ?.takeIf { it.isNotBlank() }
            ?.let { json ->
                runCatching {
                    // The debug entries are applied last, so they override both static and
                    // per-call values. Text that is not valid JSON, or not a JSON object, is
                    // swallowed by runCatching and the query stays as built. Primitives go in
                    // unquoted and nested values as JSON text. Example: {"cityId": 5, "x": [1]}
                    // sets cityId=5 and x=[1].
                    JsonParser.parseString(json).asJsonObject.entrySet().forEach { (key, value) ->
                        query[key] = if (value.isJsonPrimitive) value.asString else value.toString()
                    }
                }
            }

        // Declared outside the try so the catch block can report whatever had been received when
        // the failure happened. If the request itself failed, both are still null. If the status
        // check or parsing failed, they hold the status and the body.
        var code: Int? = null
        var text: String? = null
        try {
            // The delay sits inside the try, so a cancellation while waiting takes the
            // CancellationException branch and is not tracked. Only a positive value waits, and it
            // is taken as milliseconds.
            debugPreferences?.requestDelay?.takeIf { it > 0 }?.let { delay(it) }
            val response = httpClient.request<HttpResponse> {
                this.method = method
                // The host and the path are joined as plain strings with no separator added, so
                // the host and the path together must form the URL. The host is read per call, so
                // switching hosts affects the next request.
                url(hostsStorage.getActiveHost() + path)
                query.forEach { (key, value) -> parameter(key, value) }
                if (body != null) {
                    // The body is serialised with the same Gson the response is parsed with, and
                    // it is sent as JSON text. A body that is an empty map still goes out, as
                    // "{}".
                    this.body = TextContent(jsonConfig.getGson().toJson(body), ContentType.Application.Json)
                }
            }
            // The status and the body text are kept before the status check, so even a failed
            // status passes its body text to the tracker in the catch block.
            code = response.status.value
            text = response.readText()
            // Any status of 300 or above counts as a failure; for example, a 404 raises
            // BadResponseException with the path and the status. The catch block below then tracks
            // it, logs it and rethrows it.
            if (response.status.value >= 300) throw BadResponseException(path, response.status)
            // For Unit the answer is never parsed, so an empty or non-JSON body cannot fail the
            // call. Otherwise the TypeToken keeps the full generic type, so a List<Country> call
            // site gets Country elements rather than untyped maps.
            val result: T = if (T::class == Unit::class) Unit as T
            else jsonConfig.getGson().fromJson(text, object : TypeToken<T>() {}.type)
            // On success the tracker receives the parsed result and a null error. In the catch
            // block it receives the raw text instead.
            actionTracker.next(action, query, code, result, null)
            return result
        } catch (e: CancellationException) {
            // A cancellation is rethrown as it is, so a cancelled coroutine is neither tracked nor
            // logged as a failed request.
            throw e
        } catch (e: Throwable) {
            // Any other failure, whether from the network, the status check or parsing, reaches
            // the tracker with the raw text, which may be null, and the exception. It is then
            // logged with the path and the current connectivity, and rethrown unchanged to the
            // caller.
            actionTracker.next(action, query, code, text, e)
            failedRequestTracker.logFailedRequest(context, path, networkManager.isNetworkConnected(), e)
            throw e
        }
    }

    /**
     * A null OrderAttributes, or one with null attributes, gives an empty map rather than null.
     * Every method that passes this as the body therefore sends a POST with "{}", never a GET.
     */
    private fun OrderAttributes?.body(): Map<String, Any> = this?.attributes.orEmpty()

    // Start-up and login

    override suspend fun hello(user: User, ticket: String?, exception: Exception?): StartupResponse =
        call(
            ApiAction.HELLO.format(platform),
            user.toRequestParams() + mapOf("reason" to ticket, "error" to exception?.javaClass?.simpleName),
            paramsProvider.getApplicationSettings() ?: emptyMap<String, Any>()
        )

    /**
     * No per-call parameters, so the query holds only the static and debug ones. GET.
     */
    override suspend fun getConfig(): Settings2 = call(ApiAction.SETTINGS)

    /**
     * A null user contributes no user parameters, leaving only the static ones.
     */
    override suspend fun getSendCodeTypes(user: User?): SendCodeTypes =
        call(ApiAction.GET_SEND_CODE_TYPES, user?.toRequestParams().orEmpty())

    /**
     * A null channel falls back to Sms, and the action is formatted with the channel's value. The
     * user's parameters go in the query, while phone, resend and the error message form the body,
     * so this is a POST.
     */
    override suspend fun sendAuthCode(
        user: User?,
        phone: String?,
        channel: SendCodeType.SendCodeChannel?,
        isResend: Boolean,
        throwable: Throwable?
    ): CodeResponse = call(
        ApiAction.SEND_CODE2.format((channel ?: SendCodeType.SendCodeChannel.Sms).value),
        user?.toRequestParams().orEmpty(),
        mapOf("phone" to phone, "resend" to isResend, "error" to throwable?.message)
    )

    /**
     * Takes the channel's name, the push token and the code the user typed, in that order.
     */
    override suspend fun confirmAuthKey(user: User?, authKey: String?, code: String?, authToken: String?): ConfirmAuthKeyResponse =
        call(
            ApiAction.CONFIRM_AUTH_KEY.format((authKey ?: SendCodeType.SendCodeChannel.Sms.name).lowercase()),
            user?.toRequestParams().orEmpty(),
            mapOf("phone" to user?.phone, "authKey" to user?.authKey, "code" to authToken, "token" to code)
        )

    /**
     * A null source leaves "source" out of the query, through call's null filter.
     */
    override suspend fun getIdentityRequirements(source: IdentityRequirements.RequirementSource?): IdentityRequirements =
        call(ApiAction.GET_IDENTITY_REQUIREMENTS, mapOf("source" to source?.code))

    /**
     * The code travels in the query of a GET.
     */
    override suspend fun activatePromoCode(promoCode: String): ActivatePromoCodeResponse =
        call(ApiAction.ACTIVATE_PROMO, mapOf("code" to promoCode))

    /**
     * Typed Unit, so the answer is not parsed. The five device values form the JSON body of a
     * POST.
     */
    override suspend fun registerDevice(pushToken: String?, deviceId: String?, deviceModel: String?, osVersion: String?, appVersion: String?) =
        call<Unit>(
            ApiAction.SEND_PUSH_TOKEN,
            body = mapOf("token" to pushToken, "deviceId" to deviceId, "model" to deviceModel, "os" to osVersion, "appVersion" to appVersion)
        )

    // Countries, cities, addresses

    override suspend fun getCountries(): List<Country> = call(ApiAction.CITIES_EX)

    /**
     * A GET whose answer is parsed as a list of CountryInfo.
     */
    override suspend fun getCountryInfos(): List<CountryInfo> = call(ApiAction.COUNTRIES)

    /**
     * Each of the three may be null and is then omitted. For example, cityId 3 with no coordinates
     * sends only cityId=3.
     */
    override suspend fun getCity(cityId: Int?, latitude: Double?, longitude: Double?): City =
        call(ApiAction.GET_CITY, mapOf("cityId" to cityId, "latitude" to latitude, "longitude" to longitude))

    /**
     * Takes the route point's index, the text typed, the city, whether it is the first point, the
     * address types, the country and the search session.
     */
    override suspend fun getRoutePoints(
        typeId: Int,
        query: String,
        cityId: Int?,
        geo: Boolean,
        latitude: String?,
        longitude: String,
        lang: String
    ): List<RoutePointResponse> = call(
        ApiAction.ADDRESSES_EX,
        mapOf("pointIndex" to typeId, "text" to query, "cityId" to cityId, "isStart" to geo, "types" to latitude, "country" to longitude, "session" to lang)
    )

    /**
     * Takes the map point, the city, the map object picked (its two ids, street and house), the
     * most answers wanted, the address types, the country, the search session and whether it is
     * the first point.
     */
    override suspend fun searchAddresses(
        latitude: Double,
        longitude: Double,
        radius: Int,
        cityId: Long?,
        placeId: Long?,
        name: String?,
        building: String?,
        listType: Int?,
        multiformat: String?,
        lang: String,
        currency: String,
        fromMap: Boolean
    ): AddressesResponse = call(
        ApiAction.GET_MAP_ADDRESSES_V2,
        mapOf(
            "latitude" to latitude, "longitude" to longitude, "cityId" to radius, "osmId" to cityId,
            "dbId" to placeId, "street" to name, "house" to building, "limit" to listType,
            "types" to multiformat, "country" to lang, "session" to currency, "isStart" to fromMap
        )
    )

    /**
     * Null coordinates are omitted from the query.
     */
    override suspend fun getRoutePoint(latitude: Double?, longitude: Double?): RoutePointResponse =
        call(ApiAction.GET_MY_LOCATION, mapOf("latitude" to latitude, "longitude" to longitude))

    /**
     * Moves one route point of the order.
     */
    override suspend fun updateRoutePoint(address: String, orderId: Long, routePointId: Long, pointType: Int, latitude: String, longitude: String) =
        call<Unit>(
            ApiAction.ORDER_SET.format(platform, orderId),
            mapOf("orderId" to orderId),
            mapOf("address" to address, "pointId" to routePointId, "type" to pointType, "latitude" to latitude, "longitude" to longitude)
        )

    /**
     * A null location drops both coordinates. clientId is sent under the name "cityId".
     */
    override suspend fun getNearbyDrivers(location: Location?, clientId: Int?): List<DriverPosition> =
        call(ApiAction.NEAR_DRIVERS, mapOf("latitude" to location?.latitude, "longitude" to location?.longitude, "cityId" to clientId))

    /**
     * The marker colours of the map.
     */
    override suspend fun getPhoneCodes(): List<String> = call(ApiAction.GET_MARKER_COLORS)

    /**
     * house is non-null, so it is always sent, even when empty. The two ids are omitted when null.
     */
    override suspend fun getMeetPoints(cityId: Int?, streetId: Int?, house: String): List<String> =
        call(ApiAction.GET_MEET_POINTS, mapOf("cityId" to cityId, "streetId" to streetId, "house" to house))

    /**
     * Clears the address history.
     */
    override suspend fun logout(): SuccessMessageResponse = call(ApiAction.CLEAR_HISTORY_ADDRESSES)

    // Profile

    override suspend fun getProfile(): ProfileResponse = call(ApiAction.PROFILE)

    /**
     * The whole profile is serialised as the JSON body of a POST to EDIT.
     */
    override suspend fun updateProfile(profile: ProfileResponse): SuccessMessageResponse = call(ApiAction.EDIT, body = profile)

    /**
     * The link to the partner app; its message carries the user's uid.
     */
    override suspend fun deleteProfile(): SuccessMessageResponse = call(ApiAction.GET_CALDALIN_LINK)

    /**
     * Sends the key as "data" to ACQUIRING_ADD_PAY and reads the answer with Gson as a String.
     */
    override suspend fun getLocalizedString(key: String): String = call(ApiAction.ACQUIRING_ADD_PAY, mapOf("data" to key))

    /**
     * A remote string by locale, prefix and code.
     */
    override suspend fun requestPaymentUrl(orderId: String, cardId: String, accessToken: String?): StringResponse =
        call(ApiAction.GET_STRING_RESOURCE.format(orderId, cardId, accessToken))

    /**
     * type and code are sent as "classId" and "code" to GET_TARIFF_DESCRIPTION. The answer is read
     * as a String.
     */
    override suspend fun getStringByCode(type: Int, code: Int): String =
        call(ApiAction.GET_TARIFF_DESCRIPTION, mapOf("classId" to type, "code" to code))

    // Favorites

    override suspend fun getFavorites(accountId: Int?): List<Template> = call(ApiAction.FAVORITES, mapOf("accountId" to accountId))

    /**
     * Through body(), a null order still sends a POST with "{}".
     */
    override suspend fun saveFavorite(order: OrderAttributes?): SuccessMessageResponse = call(ApiAction.FAVORITES_SET, body = order.body())

    /**
     * Deletes the given templates.
     */
    override suspend fun markNotificationsRead(ids: List<Int>?): SuccessMessageResponse =
        call(ApiAction.FAVORITES_DEL, mapOf("ids" to ids?.joinToString(",")))

    /**
     * The template id and the action are both in the query of a GET to TEMPLATE_SET_ORDER.
     */
    override suspend fun rateTrip(templateId: Int, action: Int): SuccessMessageResponse =
        call(ApiAction.TEMPLATE_SET_ORDER, mapOf("id" to templateId, "action" to action))

    /**
     * Uses the same action and key as markNotificationsRead, but with one Int. Example: 7 is sent
     * as ids=7, where the list [1,2] is sent as ids=1,2.
     */
    override suspend fun removeFavorite(templateId: Int): SuccessMessageResponse = call(ApiAction.FAVORITES_DEL, mapOf("ids" to templateId))

    // Tariffs and prices

    /**
     * The tariff categories of the user's city.
     */
    override suspend fun getAddressHistory(): List<TariffCategory> = call(ApiAction.TARIFFS)

    /**
     * The caller picks the action. Because body() is never null, this is always a POST.
     */
    override suspend fun calculateTariffs(action: ApiAction, orderAttributes: OrderAttributes): List<TariffCalculateResponse> =
        call(action, body = orderAttributes.body())

    /**
     * A null orderId picks CALCULATE, formatted with the platform alone, and "orderId" is then
     * dropped from the query. Otherwise CALCULATE_TRIP is used; for example, orderId 42 formats it
     * with the platform and 42, and also sends orderId=42.
     */
    override suspend fun calculateOrder(orderId: Long?, orderAttributes: OrderAttributes?): CalculateResponse = call(
        if (orderId == null) ApiAction.CALCULATE.format(platform) else ApiAction.CALCULATE_TRIP.format(platform, orderId),
        mapOf("orderId" to orderId),
        orderAttributes.body()
    )

    /**
     * The same choice between a new and an existing order as calculateOrder, using the
     * CALCULATE_BRO actions.
     */
    override suspend fun getPriceDetails(orderId: Long?, orderAttributes: OrderAttributes): PriceDetails = call(
        if (orderId == null) ApiAction.CALCULATE_BRO.format(platform) else ApiAction.CALCULATE_BRO_TRIP.format(platform, orderId),
        mapOf("orderId" to orderId),
        orderAttributes.body()
    )

    // Orders and trips

    override suspend fun createOrder(orderAttributes: OrderAttributes?): MakeOrderResponse =
        call(ApiAction.ORDER.format(platform), body = orderAttributes.body())

    /**
     * The same request as createOrder, but to ORDER_BRO.
     */
    override suspend fun createOrderBro(orderAttributes: OrderAttributes?): MakeOrderResponse =
        call(ApiAction.ORDER_BRO.format(platform), body = orderAttributes.body())

    /**
     * Delegates to createOrder, so the request, tracking and errors are identical.
     */
    override suspend fun makeOrder(orderAttributes: OrderAttributes): MakeOrderResponse = createOrder(orderAttributes)

    /**
     * The same action and method as getPushMessage. Only the body source and the type the answer
     * is parsed into differ.
     */
    override suspend fun checkOrder(orderAttributes: OrderAttributes): SuccessMessageResponse =
        call(ApiAction.OFFER_FROM_COMMENT.format(platform), body = orderAttributes.body())

    /**
     * Sends the order's attributes for a suggestion; the answer may carry a dialog to show.
     */
    override suspend fun getPushMessage(params: Map<String, Any>): PushMessage =
        call(ApiAction.OFFER_FROM_COMMENT.format(platform), body = params)

    /**
     * The order id both formats the ORDER_SET path, together with the platform, and goes in the
     * query. The attributes are the POST body.
     */
    override suspend fun updateOrder(orderId: Long, orderAttributes: OrderAttributes?): SuccessMessageResponse =
        call(ApiAction.ORDER_SET.format(platform, orderId), mapOf("orderId" to orderId), orderAttributes.body())

    /**
     * The same as updateOrder, but to ORDER_SET_BRO.
     */
    override suspend fun editOrder(orderId: Long, orderAttributes: OrderAttributes?): SuccessMessageResponse =
        call(ApiAction.ORDER_SET_BRO.format(platform, orderId), mapOf("orderId" to orderId), orderAttributes.body())

    /**
     * A new price for a bargained order.
     */
    override suspend fun addTip(orderId: Long, amount: Double): SuccessMessageResponse =
        call(ApiAction.ORDER_PRICE_EDIT_BRO.format(platform, orderId), mapOf("orderId" to orderId), mapOf("price" to amount))

    /**
     * STATUS with no orderId. getTripStatus uses the same action with one.
     */
    override suspend fun getTrips(): TripsResponse = call(ApiAction.STATUS)

    /**
     * A trip's status: a joint trip's (its "Type" SHORT_JOINT_TRIP) comes in its own form.
     */
    override suspend fun getTripStatus(orderId: Long): BaseTypedItem = call<JsonObject>(ApiAction.STATUS, mapOf("orderId" to orderId)).let { item ->
        val type = if (item.get("Type")?.asString == TripType.SHORT_JOINT_TRIP.name) ShortDorteNex::class.java else Status::class.java
        // call has already parsed the answer as a JsonObject, and the tracker saw that. Here it is
        // mapped a second time into the chosen class. A missing "Type", or any value other than
        // SHORT_JOINT_TRIP's name, gives Status.
        jsonConfig.getGson().fromJson(item, type)
    }

    /**
     * A GET with the order id in the query.
     */
    override suspend fun getTrackOrder(orderId: Long): TrackOrder = call(ApiAction.TRACK_ORDER, mapOf("orderId" to orderId))

    /**
     * The cancel reasons of the order.
     */
    override suspend fun getOrderDetails(orderId: Long): CancelReasonsResponse = call(ApiAction.CANCEL_REASONS, mapOf("orderId" to orderId))

    /**
     * Cancels the order with the reason picked: code is the field, keyValue the reason.
     */
    override suspend fun setOrderOption(orderId: Long, code: String?, keyValue: KeyValue?): SuccessMessageResponse = call(
        ApiAction.CANCEL_ORDER.format(platform, orderId),
        mapOf("orderId" to orderId),
        mapOf("field" to code, "reason" to keyValue?.key, "comment" to keyValue?.value)
    )

    /**
     * Marks the order paid to the driver.
     */
    override suspend fun cancelOrder(orderId: Long): SuccessMessageResponse = call(ApiAction.ORDER_PAID, mapOf("orderId" to orderId))

    /**
     * Asks to search longer for a driver.
     */
    override suspend fun cancelTrip(orderId: Long): SuccessMessageResponse = call(ApiAction.ADD_WAIT_TIME, mapOf("orderId" to orderId))

    /**
     * Tells the driver the client is coming out.
     */
    override suspend fun removeFavoriteDriver(driverId: Long): SuccessMessageResponse =
        call(ApiAction.CLIENT_GO_OUT, mapOf("orderId" to driverId))

    /**
     * Deletes the trip from the history.
     */
    override suspend fun cancelTicket(ticketId: Long): SuccessMessageResponse = call(ApiAction.HISTORY_DELETE, mapOf("orderId" to ticketId))

    /**
     * The same action and key as cancelTicket.
     */
    override suspend fun deleteOrder(orderId: Long): SuccessMessageResponse = call(ApiAction.HISTORY_DELETE, mapOf("orderId" to orderId))

    /**
     * The options list is serialised by Gson inside the POST body, and the path is formatted with
     * the platform and the order id.
     */
    override suspend fun setOptions(orderId: Long, options: List<Option>?): SuccessMessageResponse =
        call(ApiAction.SET_SERVICES.format(platform, orderId), mapOf("orderId" to orderId), mapOf("options" to options))

    /**
     * No body, so this is a GET. Typed Unit, so the answer is not read.
     */
    override suspend fun uploadComment(commentId: Long, comment: String?) =
        call<Unit>(ApiAction.NOTIFY, mapOf("orderId" to commentId, "type" to comment))

    /**
     * Sends the receipt of the order in the given currency.
     */
    override suspend fun getOrderCost(orderId: Long, currency: String): SuccessDoubleMessageResponse =
        call(ApiAction.SEND_RECEIPT, mapOf("orderId" to orderId, "email" to currency))

    /**
     * The driver's review: liked, the reasons picked and a comment.
     */
    override suspend fun updateNotifications(orderId: Long, id: Boolean, type: Set<String>, language: String): SuccessMessageResponse =
        call(ApiAction.SAVE_ORDER_REVIEW_POST, body = mapOf("orderId" to orderId, "liked" to id, "reasons" to type, "comment" to language))

    /**
     * The path is formatted with orderId, and orderId also goes in the query unless it is null.
     * The rating is sent as "seats" in the body, so this is a POST.
     */
    override suspend fun setDriverRating(orderId: Long?, rating: Int?): SuccessMessageResponse =
        call(ApiAction.ENTER_JOINT_TRIP.format(orderId), mapOf("orderId" to orderId), mapOf("seats" to rating))

    /**
     * The path is formatted with the order id and orderBy. isFromMap is sent as "true" or "false".
     */
    override suspend fun getCallTypes(orderId: Long, isFromMap: Boolean, orderBy: String): CallTypesResponse =
        call(ApiAction.GET_CALL_CONTACTS.format(orderId, orderBy), mapOf("orderId" to orderId, "fromMap" to isFromMap))

    // Auction

    /**
     * Accepts the offer of the order.
     */
    override suspend fun setOrderComment(orderId: Long, comment: String): SuccessMessageResponse =
        call(ApiAction.ACCEPT_OFFER, mapOf("orderId" to orderId, "offerId" to comment))

    /**
     * Declines the offer of the order.
     */
    override suspend fun setTicketRead(ticketId: Long, channel: String): SuccessMessageResponse =
        call(ApiAction.DECLINE_OFFER, mapOf("orderId" to ticketId, "offerId" to channel))

    // Chat with the driver

    override suspend fun getMessages(ticketId: Long): List<Message> = call(ApiAction.CHAT_MESSAGES, mapOf("orderId" to ticketId))

    /**
     * The message travels as the "text" query value of a GET; there is no body.
     */
    override suspend fun updateTicket(ticketId: Long, message: String): SuccessMessageResponse =
        call(ApiAction.SEND_CHAT_MESSAGE, mapOf("orderId" to ticketId, "text" to message))

    /**
     * Asks for a call: whom and how.
     */
    override suspend fun sendFeedback(orderId: Long, fio: String, text: String): SuccessMessageResponse =
        call(ApiAction.CALL_TO, mapOf("orderId" to orderId, "contact" to fio, "method" to text))

    // Payments

    override suspend fun getPaymentMethods(orderId: Long?, uids: List<Int>): List<PaymentMethod> =
        call(ApiAction.GET_PAYMENT_METHODS, mapOf("orderId" to orderId), mapOf("types" to uids))

    /**
     * days is sent as "accountId".
     */
    override suspend fun getAccountMovements(days: Int): List<AccountMovement> = call(ApiAction.ACCOUNT_MOVEMENTS, mapOf("accountId" to days))

    /**
     * A GET with only the static parameters.
     */
    override suspend fun getReplenishmentInfo(): ReplenishmentInfo = call(ApiAction.REPLENISHMENT_INFO)

    /**
     * type is sent in the query.
     */
    override suspend fun getBankCards(type: Int): List<BankCard> = call(ApiAction.BANK_CARDS, mapOf("type" to type))

    /**
     * Makes a bound card the account's default; no card leaves none.
     */
    override suspend fun rateDriver(rating: Int, orderId: Long?): SuccessMessageResponse =
        call(ApiAction.SET_DEFAULT_BANK_CARD, mapOf("accountId" to rating, "id" to orderId))

    /**
     * The page that binds a card to the account.
     */
    override suspend fun getOrderInfo(type: Int): AcquiringResponse = call(ApiAction.ALFA_CREATE_BINDING, mapOf("accountId" to type))

    /**
     * Tops the account up by the amount given.
     */
    override suspend fun checkCode(orderId: String, code: String): AcquiringResponse =
        call(ApiAction.ACQUIRING_ADD_PAY, mapOf("sum" to orderId, "type" to code))

    /**
     * Deletes a bank card binding of the account.
     */
    override suspend fun getTripDetails(statusId: Int, currency: Long): AcquiringResponse =
        call(ApiAction.ALFA_DELETE_BINDING, mapOf("accountId" to statusId, "bindingId" to currency))

    /**
     * The same action and keys as rateDriver, with a card id that is never null.
     */
    override suspend fun verifyNumber(userId: Int, cardId: Int): SuccessMessageResponse =
        call(ApiAction.SET_DEFAULT_BANK_CARD, mapOf("accountId" to userId, "id" to cardId))

    /**
     * The two values form the POST body, as "old" and "new", to CHECK_CPF.
     */
    override suspend fun changePassword(oldPassword: String, newPassword: String): SuccessMessageResponse =
        call(ApiAction.CHECK_CPF, body = mapOf("old" to oldPassword, "new" to newPassword))

    /**
     * GET_MY_PROMO_OLD answers with one object, while getSharePromoList's GET_MY_PROMO answers
     * with a list.
     */
    override suspend fun getSharePromo(): SharePromoResponse = call(ApiAction.GET_MY_PROMO_OLD)

    override suspend fun getSharePromoList(): List<SharePromoResponseEx> = call(ApiAction.GET_MY_PROMO)

    /**
     * The ticket types, parsed as a list of KeyValue.
     */
    override suspend fun getKeyValues(): List<KeyValue> = call(ApiAction.TICKET_TYPES)

    // Support tickets

    override suspend fun getTickets(orderId: Long?): List<Ticket> = call(ApiAction.CREATED_TICKETS, mapOf("orderId" to orderId))

    /**
     * ticketId goes in the query of a GET.
     */
    override suspend fun getTicketMessages(ticketId: Long): List<TicketMessage> = call(ApiAction.TICKET_MESSAGES, mapOf("ticketId" to ticketId))

    /**
     * The message object is serialised whole as the POST body.
     */
    override suspend fun sendTicket(ticketMessage: TicketMessage2): SendTicketResponse = call(ApiAction.SEND_TICKET_POST, body = ticketMessage)

    // Push messages

    /**
     * Reports what became of a push message.
     */
    override suspend fun handlePushMessage(pushMessage: PushMessage, messageId: String?, tag: String?): SuccessMessageResponse =
        call(ApiAction.SET_MESSAGE_STATUS, mapOf("orderId" to pushMessage.orderId, "messageId" to pushMessage.messageId, "status" to messageId, "source" to tag))

    // Emergency phones

    override suspend fun getEmergencyScreen(): EmergencyScreen = call(ApiAction.EMERGENCY_PHONES)

    /**
     * Adds the contact: its name and phone.
     */
    override suspend fun changePhone(oldPhone: String, newPhone: String): SuccessMessageResponse =
        call(ApiAction.EMERGENCY_ADD, body = mapOf("name" to oldPhone, "phone" to newPhone))

    /**
     * Put is given explicitly, because call would default to POST when there is a body. The path
     * carries the contact's id.
     */
    override suspend fun sendEmergencyPhone(emergencyPhone: EmergencyPhone): SuccessMessageResponse =
        call(ApiAction.EMERGENCY_EDIT.format(emergencyPhone.id), body = emergencyPhone, method = HttpMethod.Put)

    /**
     * Delete must be named, because with no body call would default to GET. The path is formatted
     * with the id, and nothing is sent in the query beyond the static parameters.
     */
    override suspend fun deletePaymentMethod(id: Int): SuccessMessageResponse =
        call(ApiAction.EMERGENCY_DEL.format(id), method = HttpMethod.Delete)

    // Shared intercity trips

    override suspend fun getDorteNexInfo(orderId: Long?): DorteNexInfo = call(ApiAction.GET_JOINT_TRIP_INFO.format(orderId), mapOf("orderId" to orderId))

    /**
     * Leaves the shared trip.
     */
    override suspend fun addFavorite(orderId: Long?): SuccessMessageResponse =
        call(ApiAction.LEAVE_JOINT_TRIP.format(orderId), mapOf("orderId" to orderId), emptyMap<String, Any>())

    /**
     * Both route points are serialised by Gson inside the POST body, along with sessionId and
     * language as "date" and "session".
     */
    override suspend fun searchJointTrips(startPoint: DorteNexRoutePoint, endPoint: DorteNexRoutePoint, sessionId: String?, language: String?): SearchJointTripsResponse =
        call(ApiAction.GET_JOINT_TRIPS, body = mapOf("from" to startPoint, "to" to endPoint, "date" to sessionId, "session" to language))

    /**
     * The same body as searchJointTrips, sent to the count action.
     */
    override suspend fun getJointTripsCount(startPoint: DorteNexRoutePoint, endPoint: DorteNexRoutePoint, sessionId: String?, language: String?): JointTripsCountResponse =
        call(ApiAction.GET_JOINT_TRIPS_COUNT, body = mapOf("from" to startPoint, "to" to endPoint, "date" to sessionId, "session" to language))

    // Partner account

    override suspend fun getCalsavoTopUpMethods(): CalsavoTopUpMethodsList = call(ApiAction.CALSAVO_GET_TOP_UP_METHODS)

    /**
     * Checks the code sent to the phone.
     */
    override suspend fun verifyPhone(code: String): SuccessMessageResponse =
        call(ApiAction.CALSAVO_CHECK_CONFIRM_CODE, body = mapOf("code" to code))

    /**
     * login and password are sent as "name" and "surname" in the POST body.
     */
    override suspend fun loginCalsavo(login: String, password: String): CalsavoAccount =
        call(ApiAction.CALSAVO_CREATE_ACCOUNT, body = mapOf("name" to login, "surname" to password))

    /**
     * Asks for a code to the phone.
     */
    override suspend fun deleteAccount(): SuccessMessageResponse = call(ApiAction.CALSAVO_REQUEST_CONFIRM_CODE, body = emptyMap<String, Any>())

    /**
     * CALSAVO_GET_ACCOUNT. getCalsavoAccountInfo asks CALSAVO_REFRESH_ACCOUNT, and both are parsed
     * into CalsavoAccount.
     */
    override suspend fun getCalsavoAccount(): CalsavoAccount = call(ApiAction.CALSAVO_GET_ACCOUNT)

    /**
     * A GET with no per-call parameters.
     */
    override suspend fun getCalsavoAccountInfo(): CalsavoAccount = call(ApiAction.CALSAVO_REFRESH_ACCOUNT)
}
