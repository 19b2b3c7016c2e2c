/*
 * Declares the operations the app can request as suspending calls: startup and login, profile,
 * orders and their pricing, addresses and routes, support tickets, payments and the Calsavo
 * account. Each must be called from a coroutine. No return type carries a success-or-failure
 * wrapper, so a failed call can only surface as a thrown exception, and methods returning Unit
 * signal success only by returning. Nullable parameters mark values a caller may omit, and
 * parameters with defaults can be left out entirely.
 */
package com.priravik.priravik.api

import android.location.Location
import app.config.StartupResponse
import app.model.AcquiringResponse
import app.model.BaseTypedItem
import app.model.CancelReasonsResponse
import app.model.DorteNexRoutePoint
import app.model.OrderAttributes
import app.model.TariffCategory
import app.model.TicketMessage2
import app.settings.Settings2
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
import com.priravik.priravik.struct.DriverPosition
import com.priravik.priravik.struct.EmergencyPhone
import com.priravik.priravik.struct.EmergencyScreen
import com.priravik.priravik.struct.IdentityRequirements
import com.priravik.priravik.struct.DorteNexInfo
import com.priravik.priravik.struct.JointTripsCountResponse
import com.priravik.priravik.struct.CalsavoTopUpMethodsList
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
import com.priravik.priravik.struct.StringResponse
import com.priravik.priravik.struct.SuccessDoubleMessageResponse
import com.priravik.priravik.struct.SuccessMessageResponse
import com.priravik.priravik.struct.TariffCalculateResponse
import com.priravik.priravik.struct.Template
import com.priravik.priravik.struct.Ticket
import com.priravik.priravik.struct.TicketMessage
import com.priravik.priravik.struct.TrackOrder
import com.priravik.priravik.struct.TripsResponse
import com.priravik.priravik.struct.User
import com.priravik.priravik.struct.calsavo.CalsavoAccount
import com.priravik.priravik.struct.status.CallTypesResponse

interface ApiService {
    /**
     * ticket and exception default to null, so hello(user) alone is a valid call.
     */
    suspend fun hello(user: User, ticket: String? = null, exception: Exception? = null): StartupResponse

    suspend fun getCountries(): List<Country>

    suspend fun logout(): SuccessMessageResponse

    suspend fun deleteProfile(): SuccessMessageResponse

    suspend fun getProfile(): ProfileResponse

    suspend fun updateProfile(profile: ProfileResponse): SuccessMessageResponse

    suspend fun getLocalizedString(key: String): String

    suspend fun getKeyValues(): List<KeyValue>

    suspend fun verifyPhone(code: String): SuccessMessageResponse

    /**
     * The only method here taking an ApiAction, the type ActionHandlerManagerImpl hands to each
     * RetryPredicate; it returns a list rather than a single result.
     */
    suspend fun calculateTariffs(action: ApiAction, orderAttributes: OrderAttributes): List<TariffCalculateResponse>

    suspend fun getAccountMovements(days: Int): List<AccountMovement>

    /**
     * Only pushMessage is required; messageId and tag may each be null.
     */
    suspend fun handlePushMessage(pushMessage: PushMessage, messageId: String?, tag: String? ): SuccessMessageResponse

    /**
     * Values are typed Any, so the map can mix strings, numbers and other objects under string
     * keys.
     */
    suspend fun getPushMessage(params: Map<String, Any>): PushMessage

    suspend fun getOrderDetails(orderId: Long): CancelReasonsResponse

    suspend fun getMessages(ticketId: Long): List<Message>

    suspend fun changePassword(oldPassword: String, newPassword: String): SuccessMessageResponse

    suspend fun setOptions(orderId: Long, options: List<Option>?): SuccessMessageResponse

    suspend fun setOrderComment(orderId: Long, comment: String): SuccessMessageResponse

    /**
     * orderId may be null while orderAttributes is required, so price details can be asked for
     * without an order id.
     */
    suspend fun getPriceDetails(orderId: Long?,
                                orderAttributes: OrderAttributes
    ): PriceDetails

    suspend fun getOrderCost(orderId: Long, currency: String): SuccessDoubleMessageResponse

    /**
     * Same parameter and result types as createOrderBro; both accept null attributes, unlike
     * makeOrder, which requires them.
     */
    suspend fun createOrder(orderAttributes: OrderAttributes?): MakeOrderResponse

    suspend fun createOrderBro(orderAttributes: OrderAttributes?): MakeOrderResponse

    suspend fun getPhoneCodes(): List<String>

    suspend fun sendFeedback(
        orderId: Long,
        fio: String,
        text: String
        ): SuccessMessageResponse

    suspend fun getTripStatus(orderId: Long): BaseTypedItem

    /**
     * Every argument may be null and nothing is returned, so a caller learns of success only by
     * the call returning without throwing.
     */
    suspend fun registerDevice(
            pushToken: String?,
            deviceId: String?,
            deviceModel: String?,
            osVersion: String?,
            appVersion: String?)

    /**
     * Both arguments are nullable, so a calculation can be requested with neither an order id nor
     * attributes.
     */
    suspend fun calculateOrder(
        orderId: Long?,
        orderAttributes: OrderAttributes?
    ): CalculateResponse

    suspend fun getIdentityRequirements(
        source: IdentityRequirements.RequirementSource?
    ): IdentityRequirements

    /**
     * code and keyValue may be null independently; only orderId is required.
     */
    suspend fun setOrderOption(
        orderId: Long,
        code: String?,
        keyValue: KeyValue?
    ): SuccessMessageResponse

    suspend fun activatePromoCode(promoCode: String): ActivatePromoCodeResponse

    suspend fun makeOrder(
            orderAttributes: OrderAttributes): MakeOrderResponse

    /**
     * Same signature as editOrder: a required order id and nullable attributes, returning
     * SuccessMessageResponse.
     */
    suspend fun updateOrder(
        orderId: Long,
        orderAttributes: OrderAttributes?): SuccessMessageResponse

    suspend fun editOrder(
            orderId: Long,
            orderAttributes: OrderAttributes?): SuccessMessageResponse

    /**
     * cancelOrder and cancelTrip share the same shape, a Long order id in and
     * SuccessMessageResponse out.
     */
    suspend fun cancelOrder(orderId: Long): SuccessMessageResponse

    suspend fun cancelTrip(orderId: Long): SuccessMessageResponse

    /**
     * Both location and clientId may be null.
     */
    suspend fun getNearbyDrivers(
        location: Location?,
        clientId: Int?
    ): List<DriverPosition>

    /**
     * Takes the order id first and a nullable rating, while rateDriver takes a required rating
     * first; switching between the two means changing both argument order and nullability.
     */
    suspend fun setDriverRating(
            orderId: Long?,
            rating: Int?): SuccessMessageResponse

    suspend fun rateDriver(
        rating: Int,
        orderId: Long?
    ): SuccessMessageResponse

    /**
     * Returns nothing; comment may be null.
     */
    suspend fun uploadComment(commentId: Long, comment: String?)

    suspend fun deleteOrder(orderId: Long): SuccessMessageResponse

    /**
     * Coordinates arrive as strings here, with latitude nullable but longitude required; query and
     * lang must always be given, and cityId is the only other nullable argument.
     */
    suspend fun getRoutePoints(
        typeId: Int,
        query: String,
        cityId: Int?,
        geo: Boolean,
        latitude: String?,
        longitude: String,
        lang: String
    ): List<RoutePointResponse>

    /**
     * Unlike getRoutePoints, coordinates are nullable Doubles and a single RoutePointResponse
     * comes back.
     */
    suspend fun getRoutePoint(
        latitude: Double?,
        longitude: Double?
    ): RoutePointResponse

    /**
     * Coordinates are strings, as in getRoutePoints, and every argument is required; the call
     * returns nothing.
     */
    suspend fun updateRoutePoint(
        address: String,
        orderId: Long,
        routePointId: Long,
        pointType: Int,
        latitude: String,
        longitude: String
    )

    /**
     * All three arguments are nullable, so a city can be asked for by id, by coordinates or by
     * neither.
     */
    suspend fun getCity(
        cityId: Int?,
        latitude: Double?,
        longitude: Double?
    ): City

    /**
     * Coordinates, radius, lang, currency and fromMap are required; cityId and placeId are Long
     * here though other methods take Int city ids, and the remaining filters may be null.
     */
    suspend fun searchAddresses(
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
        fromMap: Boolean): AddressesResponse

    /**
     * accountId defaults to null, so getFavorites() needs no argument.
     */
    suspend fun getFavorites(accountId: Int? = null): List<Template>

    suspend fun getCallTypes(
        orderId: Long,
        isFromMap: Boolean,
        orderBy: String
    ): CallTypesResponse

    suspend fun checkOrder(orderAttributes: OrderAttributes): SuccessMessageResponse

    suspend fun addFavorite(orderId: Long?): SuccessMessageResponse

    /**
     * orderId is a String here, where most other methods take a Long.
     */
    suspend fun checkCode(
        orderId: String,
        code: String
    ): AcquiringResponse

    suspend fun sendEmergencyPhone(emergencyPhone: EmergencyPhone): SuccessMessageResponse

    suspend fun getTrackOrder(orderId: Long): TrackOrder

    suspend fun getSendCodeTypes(user: User?): SendCodeTypes

    /**
     * Besides the phone and channel, takes an isResend flag and a nullable throwable alongside the
     * nullable user.
     */
    suspend fun sendAuthCode(user: User?, phone: String?, channel: SendCodeType.SendCodeChannel?, isResend: Boolean, throwable: Throwable?): CodeResponse

    /**
     * Every argument may be null.
     */
    suspend fun confirmAuthKey(user: User?, authKey: String?, code: String?, authToken: String?): ConfirmAuthKeyResponse

    suspend fun changePhone(oldPhone: String, newPhone: String): SuccessMessageResponse

    suspend fun deletePaymentMethod(id: Int): SuccessMessageResponse

    suspend fun getTrips(): TripsResponse

    suspend fun getDorteNexInfo(orderId: Long?): DorteNexInfo

    suspend fun removeFavoriteDriver(driverId: Long): SuccessMessageResponse


    /**
     * Favorites are removed by an Int templateId, whereas removeFavoriteDriver takes a Long
     * driverId.
     */
    suspend fun removeFavorite(templateId: Int): SuccessMessageResponse

    suspend fun saveFavorite(order: OrderAttributes?): SuccessMessageResponse

    suspend fun rateTrip(templateId: Int, action: Int): SuccessMessageResponse
    /**
     * searchJointTrips and getJointTripsCount take identical arguments: two required route points
     * plus a nullable session id and language.
     */
    suspend fun searchJointTrips(
        startPoint: DorteNexRoutePoint,
        endPoint: DorteNexRoutePoint,
        sessionId: String?,
        language: String?
    ): SearchJointTripsResponse

    suspend fun getJointTripsCount(
        startPoint: DorteNexRoutePoint,
        endPoint: DorteNexRoutePoint,
        sessionId: String?,
        language: String?
    ): JointTripsCountResponse

    suspend fun getAddressHistory(): List<TariffCategory>

    /**
     * orderId is optional but uids must be passed, possibly as an empty list.
     */
    suspend fun getPaymentMethods(orderId: Long?, uids: List<Int>): List<PaymentMethod>

    suspend fun getReplenishmentInfo(): ReplenishmentInfo

    suspend fun getTicketMessages(ticketId: Long): List<TicketMessage>

    suspend fun addTip(orderId: Long, amount: Double): SuccessMessageResponse

    suspend fun getBankCards(type: Int): List<BankCard>

    suspend fun getConfig(): Settings2

    suspend fun getStringByCode(type: Int, code: Int): String

    suspend fun getOrderInfo(type: Int): AcquiringResponse

    suspend fun cancelTicket(ticketId: Long): SuccessMessageResponse

    suspend fun getTickets(orderId: Long?): List<Ticket>

    suspend fun sendTicket(ticketMessage: TicketMessage2): SendTicketResponse

    /**
     * ids may be null as well as empty.
     */
    suspend fun markNotificationsRead(ids: List<Int>?): SuccessMessageResponse

    suspend fun updateTicket(ticketId: Long, message: String): SuccessMessageResponse

    suspend fun setTicketRead(ticketId: Long, channel: String): SuccessMessageResponse

    /**
     * Both ids are strings and only accessToken may be null; the result is a StringResponse.
     */
    suspend fun requestPaymentUrl(orderId: String, cardId: String, accessToken: String?): StringResponse

    suspend fun getTripDetails(statusId: Int, currency: Long): AcquiringResponse

    suspend fun getEmergencyScreen(): EmergencyScreen

    /**
     * type is a Set, which cannot hold duplicate strings; every argument is required.
     */
    suspend fun updateNotifications(orderId: Long, id: Boolean, type: Set<String>, language: String): SuccessMessageResponse

    suspend fun getSharePromo(): SharePromoResponse

    suspend fun getSharePromoList(): List<SharePromoResponseEx>

    suspend fun deleteAccount(): SuccessMessageResponse

    suspend fun verifyNumber(
        userId: Int,
        cardId: Int): SuccessMessageResponse

    /**
     * house is required, while cityId and streetId may be null.
     */
    suspend fun getMeetPoints(cityId: Int?,
                              streetId: Int?,
                              house: String
    ): List<String>

    suspend fun getCalsavoTopUpMethods(): CalsavoTopUpMethodsList

    /**
     * Only loginCalsavo takes credentials; it and the two getters that follow all return a
     * CalsavoAccount.
     */
    suspend fun loginCalsavo(login: String, password: String): CalsavoAccount

    suspend fun getCalsavoAccount(): CalsavoAccount

    suspend fun getCalsavoAccountInfo(): CalsavoAccount

    /**
     * Returns CountryInfo items, a different type from the Country list of getCountries.
     */
    suspend fun getCountryInfos(): List<CountryInfo>
}
