/*
 * Maps each named server operation to a request path or bare method name, plus its relations. Both
 * fields are var and can be reassigned. copy writes a constant's action and a new array of its
 * relations into the shared EMPTY constant and returns EMPTY. format then replaces that action
 * with the formatted string, so both methods hand back EMPTY rather than the constant they were
 * called on.
 */
package com.priravik.priravik.api

import java.util.Locale

/**
 * action is either a relative path, sometimes with %s placeholders, or a bare name. relations
 * defaults to an empty array. Since both are var, an assignment changes the constant for all code
 * in the process.
 */
enum class ApiAction(var action: String, var relations: Array<ApiRelation> = emptyArray()) {
    /**
     * Starts with an empty action and no relations; copy and format write into this constant and
     * return it.
     */
    EMPTY(""),
    ACCEPT_OFFER("AcceptOffer", arrayOf(ApiRelation.TRIP)),

    ACCOUNT_MOVEMENTS("AccountMovementsEx"),

    ACQUIRING_ADD_PAY("AcquiringAddPay"),

    ACTIVATE_PROMO("ActivatePromoEx"),

    ADDRESSES_EX("AddressesEx"),

    ADD_WAIT_TIME("AddWaitTime", arrayOf(ApiRelation.TRIP)),

    ALFA_CREATE_BINDING("AlfaCreateBinding"),
    ALFA_DELETE_BINDING("AlfadeleteBinding"),

    BANK_CARDS("GetBankCards"),

    /**
     * The first %s comes before the version segment, and the TRIP variants take a second %s after
     * order/, so they need two arguments in that order.
     */
    CALCULATE("api/%s/v2/order/price/calculate"),
    CALCULATE_TRIP("api/%s/v2/order/%s/price/calculate"),
    CALCULATE_BRO("api/%s/v1/order/price/calculate"),
    CALCULATE_BRO_TRIP("api/%s/v1/order/%s/price/calculate"),

    CALL_TO("CallTo", arrayOf(ApiRelation.TRIP)),
    CANCEL_ORDER("api/%s/v1/order/%s/cancel", arrayOf(ApiRelation.TRIP)),
    CANCEL_REASONS("GetOrderCancelTypeEx", arrayOf(ApiRelation.TRIP)),

    CHAT_MESSAGES("ChatMessages", arrayOf(ApiRelation.TRIP)),

    CITIES_EX("CitiesEx"),

    CLEAR_HISTORY_ADDRESSES("ClearHistoryAddresses"),

    CLIENT_GO_OUT("WaitMe", arrayOf(ApiRelation.TRIP, ApiRelation.JOINT_TRIP)),

    CONFIRM_AUTH_KEY("api/v2/login/code/%s/confirm"),

    COUNTRIES("api/v2/countries"),

    CREATED_TICKETS("CreatedTickets", arrayOf(ApiRelation.TRIP)),

    DECLINE_OFFER("DeclineOffer", arrayOf(ApiRelation.TRIP)),

    EDIT("EditPost"),

    CHECK_CPF("/api/v1/checkcpf"),

    EMERGENCY_ADD("api/v1/emergency-phones"),
    /**
     * EMERGENCY_EDIT and EMERGENCY_DEL hold the same path, as do EMERGENCY_ADD and
     * EMERGENCY_PHONES, so only the constant itself tells them apart.
     */
    EMERGENCY_EDIT("api/v1/emergency-phones/%s"),
    EMERGENCY_DEL("api/v1/emergency-phones/%s"),
    EMERGENCY_PHONES("api/v1/emergency-phones"),

    FAVORITES("Templates"),
    FAVORITES_DEL("TemplateDel"),
    FAVORITES_SET("TemplateSetPost"),

    GET_CALL_CONTACTS("api/v1/order/%s/call/%s/types", arrayOf(ApiRelation.TRIP)),

    GET_CITY("GetCityEx"),

    GET_MAP_ADDRESSES("api/v1/addresses/map"),
    GET_MAP_ADDRESSES_V2("api/v2/addresses/map"),

    GET_MARKER_COLORS("GetMarkerColors"),
    GET_MEET_POINTS("MeetPoints"),

    GET_MY_LOCATION("GetMyLocation"),

    GET_MY_PROMO("GetMyPromoEx"),
    GET_MY_PROMO_OLD("GetMyPromo"),

    GET_PAYMENT_METHODS("GetPaymentMethodsPost", arrayOf(ApiRelation.TRIP)),

    GET_SEND_CODE_TYPES("api/v2/login/code/types"),

    GET_TARIFF_DESCRIPTION("GetTariffDescription"),

    GET_CALDALIN_LINK("GetCaldalinLoginLinkEx"),

    HELLO("api/%s/v5/login"),

    HISTORY_DELETE("MarkDeleted", arrayOf(ApiRelation.TRIP, ApiRelation.JOINT_TRIP)),

    NEAR_DRIVERS("NearDrivers"),
    NOTIFY("Notify", arrayOf(ApiRelation.TRIP)),

    OFFER_FROM_COMMENT("api/%s/v1/order/suggestion-by-comment"),

    ORDER("api/%s/v1/order/create"),
    ORDER_PAID("OrderPaid", arrayOf(ApiRelation.TRIP)),
    ORDER_SET("api/%s/v1/order/%s/edit"),
    ORDER_BRO("api/%s/v1/order/create"),
    ORDER_SET_BRO("api/%s/v1/order/%s/edit"),
    ORDER_PRICE_EDIT_BRO("api/%s/v1/order/%s/price/edit"),

    PING("Ping"),
    PROFILE("Profile"),

    REPLENISHMENT_INFO("ReplenishmentInfo"),

    SAVE_ORDER_REVIEW_POST("SaveOrderReviewPost"),
    SEND_CHAT_MESSAGE("SendChatMessage", arrayOf(ApiRelation.TRIP)),
    SEND_CODE2("api/v2/login/code/%s/send"),
    SEND_INSTALL_REFERRER("SetInstallInfo"),
    SEND_PUSH_TOKEN("SetPushTokenPost"),
    SEND_RECEIPT("SendReceipt", arrayOf(ApiRelation.TRIP)),
    SEND_TICKET_POST("SendTicketPost"),
    SETTINGS("Settings"),
    SET_DEFAULT_BANK_CARD("SetDefaultBankCard"),
    SET_MESSAGE_STATUS("SetMessageStatusEx", arrayOf(ApiRelation.TRIP)),
    SET_SERVICES("api/%s/v1/order/%s/options/set", arrayOf(ApiRelation.TRIP)),
    START_AUCTION("OpenAuction", arrayOf(ApiRelation.TRIP)),
    STATUS("api/v1/status", arrayOf(ApiRelation.TRIP, ApiRelation.JOINT_TRIP)),
    STOP_AUCTION("CloseAuction", arrayOf(ApiRelation.TRIP)),

    TARIFFS_CALCULATE("api/%s/v1/order/price/calculate-for-tariffs"),
    CARRIERS_CALCULATE("api/%s/v1/order/price/calculate-for-carriers"),
    TEMPLATE_SET_ORDER("TemplateSetOrder"),
    TICKET_MESSAGES("TicketMessages"),
    TICKET_TYPES("TicketTypes"),
    TRACK_ORDER("TrackOrderById", arrayOf(ApiRelation.TRIP)),

    TARIFFS("TariffsEx"),

    GET_JOINT_TRIPS_COUNT("api/v1/shared-intercity/search/count", arrayOf(ApiRelation.JOINT_TRIP)),
    GET_JOINT_TRIPS("api/v1/shared-intercity/search", arrayOf(ApiRelation.JOINT_TRIP)),
    GET_JOINT_TRIP_INFO("api/v1/shared-intercity/orders/%s", arrayOf(ApiRelation.JOINT_TRIP)),
    ENTER_JOINT_TRIP("api/v1/shared-intercity/order/%s/enter", arrayOf(ApiRelation.JOINT_TRIP)),
    LEAVE_JOINT_TRIP("api/v1/shared-intercity/order/%s/leave", arrayOf(ApiRelation.JOINT_TRIP)),


    CALSAVO_REQUEST_CONFIRM_CODE("api/v1/calsavo/code/request"),
    CALSAVO_CHECK_CONFIRM_CODE("api/v1/calsavo/code/confirm"),
    CALSAVO_CREATE_ACCOUNT("api/v1/calsavo/account/create"),
    CALSAVO_GET_ACCOUNT("api/v1/calsavo/account"),
    CALSAVO_REFRESH_ACCOUNT("api/v1/calsavo/account/refresh"),
    CALSAVO_GET_TOP_UP_METHODS("api/v1/calsavo/top-up-methods"),

    GET_IDENTITY_REQUIREMENTS("api/v1/IdentityRequirements"),

    /**
     * Takes three arguments in order: the path segment, then the prefix and code values, which
     * String.format inserts as given without URL encoding.
     */
    GET_STRING_RESOURCE("api/v1/%s/string?prefix=%s&code=%s");

    /**
     * The relations are rebuilt into a new array, so changing elements of the returned array
     * leaves this constant's array as it was.
     */
    fun copy(): ApiAction =
            EMPTY.apply {
                action = this@ApiAction.action
                relations = this@ApiAction.relations.toList().toTypedArray()
            }

    /**
     * Arguments fill the %s slots left to right, e.g. CANCEL_ORDER.format("a", 42) gives
     * api/a/v1/order/42/cancel. Too few arguments make String.format throw
     * MissingFormatArgumentException, extra ones are ignored, and an action without % comes back
     * unchanged.
     */
    fun format(vararg args: Any?): ApiAction {
        return copy().also {
            it.action = String.format(Locale.US, it.action, *args)
        }
    }
}
