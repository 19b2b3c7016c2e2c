/*
 * Holds one order as the server describes it, read by Gson through the @SerializedName keys, and
 * adapts it to the app's order, notification and request interfaces. Time-dependent answers (the
 * extend-wait expiry, the DRIVER_SET wait message and the three feature windows) multiply server
 * seconds by 1000 and compare them with tripExternalOptions.effectiveTimestamp, so they depend on
 * that transient field being set. toRequestParams and toTemplate turn the order back into outgoing
 * parameters or a template. writeToParcel and CREATOR must list fields in the same order, and
 * clone, equals and hashCode each name every field by hand, so a new field has to be added to all
 * of them.
 */
package com.priravik.priravik.struct.status

import android.content.Context
import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import androidx.collection.ArrayMap
import com.google.gson.annotations.SerializedName
import com.priravik.priravik.struct.DeliveryInfo
import com.priravik.priravik.struct.KeyValue
import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.OrderPayment
import com.priravik.priravik.struct.PaymentMethod
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.Template
import com.priravik.priravik.struct.TripExternalOptions
import com.priravik.priravik.struct.TripType
import com.priravik.priravik.struct.VisibilityState
import com.priravik.priravik.struct.query.PaymentInfo
import com.priravik.priravik.struct.query.RoutePoint
import com.priravik.tools.StringExtension
import app.model.AlertLevels
import app.model.BaseTypedItem
import app.model.OrderAttributes
import app.model.OrderObject
import app.ui2.AppUtils
import app.ui2.ParamsMap

/**
 * Every constructor parameter has a default, so Status() builds an empty order that clone then
 * fills field by field. carrierId defaults to -1, which toRequestParams treats as no carrier, and
 * driverAccept defaults to 1 rather than 0.
 */
class Status(
    @SerializedName(
        "ID"
    ) var id: Long = 0,
    @SerializedName(
        "CityId"
    ) var cityId: Int = 0,
    @SerializedName(
        "DateCreateTimeStamp"
    ) var dateCreateTimeStamp: Long = 0,
    @SerializedName(
        "AllowReview"
    ) var allowReview: Boolean = false,
    @SerializedName(
        "AllowCancel"
    ) var allowCancel: Boolean = false,
    @SerializedName(
        "AllowedOrderChanges"
    ) var allowedChangesResponse: AllowedChangesResponse? = null,
    @SerializedName(
        "Arrive"
    ) var arrive: String? = null,
    @SerializedName(
        "Closed"
    ) var closed: Boolean = false,
    @SerializedName(
        "Date"
    ) var date: String? = null,
    @SerializedName(
        "DateStart"
    ) var dateStart: String? = null,
    @SerializedName(
        "Status"
    ) var status: String? = null,
    @SerializedName(
        "StatusShort"
    ) var statusShort: String? = null,
    @SerializedName(
        "Payment"
    ) var payment: List<OrderPayment>? = null,
    @SerializedName(
        "Route"
    ) var route: String? = null,
    @SerializedName(
        "RouteEx"
    ) var routeEx: ArrayList<RoutePointResponse?> = arrayListOf(),
    @SerializedName(
        "DriverAccept"
    ) var driverAccept: Int = 1,
    @SerializedName(
        "CarInfoShort"
    ) var carInfoShort: String? = null,
    @SerializedName(
        "Tariff"
    ) var tariff: String? = null,
    @SerializedName(
        "Tariffs"
    ) override var tariffIds: ArrayList<Int>? = null,
    @SerializedName(
        "CurrencyCode"
    ) var currencyCode: String? = null,
    @SerializedName(
        "Price"
    ) var price: Double = 0.0,
    @SerializedName(
        "PriceString"
    ) var priceString: String? = null,
    @SerializedName(
        "PriceStringEx"
    ) var priceStringEx: String? = null,
    @SerializedName(
        "Rem"
    ) var rem: String? = null,
    @SerializedName(
        "RemString"
    ) var remString: String? = null,
    @SerializedName(
        "NegativeReview"
    ) var negativeReview: String? = null,
    @SerializedName(
        "PositiveReview"
    ) var positiveReview: String? = null,
    @SerializedName(
        "DateEx"
    ) var dateEx: String? = null,
    @SerializedName(
        "Account"
    ) var account: Int? = null,
    @SerializedName(
        "PaymentType"
    ) var paymentType: String? = null,
    @SerializedName(
        "Services"
    ) var services: String? = null,
    @SerializedName(
        "ServicesEx"
    ) var servicesEx: List<Option>? = null,
    @SerializedName(
        "ServicesText"
    ) var servicesText: String? = null,
    @SerializedName(
        "WaitStatus"
    ) var waitStatus: String? = null,
    @SerializedName(
        "TrackUrl"
    ) var trackUrl: String? = null,
    @SerializedName(
        "NewMessages"
    ) var newMessages: Int? = null,
    @SerializedName(
        "StatusCode"
    ) override var statusCode: String? = null,
    @SerializedName(
        "ExtendWaitTimeEx"
    ) var extendWaitTimeEx: Long = 0L,
    @SerializedName(
        "IsArchived"
    ) var isArchived: Int = 0,
    @SerializedName(
        "AddEndPointPrompt"
    ) var addEndPointPrompt: Boolean = false,
    @SerializedName(
        "CarrierId"
    ) var carrierId: Int = -1,
    @SerializedName(
        "DriverPhone"
    ) var driverPhone: String? = null,
    @SerializedName(
        "Driver"
    ) var driver: String? = null,
    @SerializedName(
        "Car"
    ) var car: String? = null,
    @SerializedName(
        "CarColor"
    ) var carColor: String? = null,
    @SerializedName(
        "CarNumber"
    ) var carNumber: String? = null,
    @SerializedName(
        "ServicesDialogEx"
    ) var servicesDialogEx: ArrayList<ServicesDialog>? = null,
    @SerializedName(
        "Phone2"
    ) var phone2: String? = null,
    @SerializedName(
        "PointEditingAlert"
    ) var pointEditingAlert: String? = null,
    @SerializedName(
        "Pay2Driver"
    ) var pay2Driver: Pay2Driver? = null,
    @SerializedName(
        "WaitingDeadline"
    ) override var timestamp: Long = 0,
    @SerializedName(
        "StatusIAmOut"
    ) var statusIAmOut: String? = null,
    @SerializedName(
        "Plate"
    ) var plate: Plate? = null,
    @SerializedName(
        "DriverPhoto"
    ) var driverPhoto: DriverPhoto? = null,
    @SerializedName(
        "FeaturesTimestamps"
    ) var featuresTimestamps: FeaturesTimestamps? = null,
    @SerializedName(
        "AuctionButton"
    ) var auctionButton: ServicesDialog? = null,
    @SerializedName(
        "AuctionInProgress"
    ) var auctionInProgress: Boolean = false,
    @SerializedName(
        "PurchasePriceText"
    ) var purchasePriceText: String? = null,
    @SerializedName(
        "DeliveryInfo"
    ) var deliveryInfo: DeliveryInfo? = null,
    @SerializedName(
        "AdditionalInfoIAmOut"
    ) var additionalInfoIAmOut: String? = null,
    @SerializedName(
        "PriceWasIncreased"
    ) var priceWasIncreased: Boolean? = null,
    @SerializedName(
        "DriverEvp"
    ) var driverEvp: String? = null,
    @SerializedName(
        "IsReturnRouteAvailable"
    ) var isReturnRouteAvailable: Boolean = false,
    @SerializedName(
        "ConfirmationCode"
    ) var confirmationCode: ConfirmationCode? = null,
    @SerializedName(
        "HoldingInformation"
    ) var holdingInformation: String? = null,
) : BaseTypedItem(TripType.COMMON_TRIP), Parcelable, Cloneable, OrderObject {

    // Gson skips transient fields by default, and writeToParcel does not write this one either, so
    // a Status that was just deserialized or unparcelled has null options. Only clone carries them
    // over. While the field is null every time check sees an effective timestamp of 0, and the
    // limit passed to AlertLevels is 0.
    @Transient
    var tripExternalOptions: TripExternalOptions? = null

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Status> {
            // Reads values in exactly the order writeToParcel writes them. A nullable object or
            // number is preceded by an int flag, where 0 means null. A nullable list has a flag
            // and then its size. Example: tariffIds [3, 7] arrives as the ints 1, 2, 3, 7, and a
            // null tariffIds arrives as a lone 0.
            override fun createFromParcel(parcel: Parcel) = Status(
                id = parcel.readLong(),
                cityId = parcel.readInt(),
                dateCreateTimeStamp = parcel.readLong(),
                allowReview = parcel.readInt() != 0,
                allowCancel = parcel.readInt() != 0,
                allowedChangesResponse = if (parcel.readInt() != 0) {
                    // Delegates to the nested type's own creator, which has to consume exactly
                    // what its writeToParcel produced, or every later field here is read from the
                    // wrong position.
                    AllowedChangesResponse.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                arrive = parcel.readString(),
                closed = parcel.readInt() != 0,
                date = parcel.readString(),
                dateStart = parcel.readString(),
                status = parcel.readString(),
                statusShort = parcel.readString(),
                payment = if (parcel.readInt() != 0) {
                    // The size follows the presence flag, and the list is presized to it before
                    // each payment is read in turn.
                    val size = parcel.readInt()
                    ArrayList<OrderPayment>(size).apply {
                        repeat(size) { add(OrderPayment.CREATOR.createFromParcel(parcel)) }
                    }
                } else {
                    null
                },
                route = parcel.readString(),
                routeEx = run {
                    // routeEx has no list-level null flag because the property is non-null. Only
                    // the size is read, then one presence flag per element, so null points inside
                    // the list survive the round trip.
                    val size = parcel.readInt()
                    // List(size) reads the points in order, and the result is wrapped in an
                    // ArrayList because routeEx is declared with that type.
                    ArrayList(List(size) {
                        if (parcel.readInt() != 0) {
                            RoutePointResponse.CREATOR.createFromParcel(parcel)
                        } else {
                            null
                        }
                    })
                },
                driverAccept = parcel.readInt(),
                carInfoShort = parcel.readString(),
                tariff = parcel.readString(),
                tariffIds = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    // Plain ints follow the size, one per tariff id, with no per-element flags.
                    ArrayList<Int>(size).apply { repeat(size) { add(parcel.readInt()) } }
                } else {
                    null
                },
                currencyCode = parcel.readString(),
                price = parcel.readDouble(),
                priceString = parcel.readString(),
                priceStringEx = parcel.readString(),
                rem = parcel.readString(),
                remString = parcel.readString(),
                negativeReview = parcel.readString(),
                positiveReview = parcel.readString(),
                dateEx = parcel.readString(),
                account = if (parcel.readInt() != 0) {
                    // The flag decides whether a value follows, so a null account and an account
                    // of 0 stay distinct after the round trip.
                    parcel.readInt()
                } else {
                    null
                },
                paymentType = parcel.readString(),
                services = parcel.readString(),
                servicesEx = if (parcel.readInt() != 0) {
                    // Same layout as payment: a flag, then the size, then each Option through its
                    // own creator.
                    val size = parcel.readInt()
                    ArrayList<Option>(size).apply {
                        repeat(size) { add(Option.CREATOR.createFromParcel(parcel)) }
                    }
                } else {
                    null
                },
                servicesText = parcel.readString(),
                waitStatus = parcel.readString(),
                trackUrl = parcel.readString(),
                newMessages = if (parcel.readInt() != 0) {
                    parcel.readInt()
                } else {
                    null
                },
                statusCode = parcel.readString(),
                extendWaitTimeEx = parcel.readLong(),
                isArchived = parcel.readInt(),
                addEndPointPrompt = parcel.readInt() != 0,
                carrierId = parcel.readInt(),
                driverPhone = parcel.readString(),
                driver = parcel.readString(),
                car = parcel.readString(),
                carColor = parcel.readString(),
                carNumber = parcel.readString(),
                servicesDialogEx = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    ArrayList<ServicesDialog>(size).apply {
                        repeat(size) { add(ServicesDialog.CREATOR.createFromParcel(parcel)) }
                    }
                } else {
                    null
                },
                phone2 = parcel.readString(),
                pointEditingAlert = parcel.readString(),
                pay2Driver = if (parcel.readInt() != 0) {
                    // Each nested object from here on is read only when its flag was 1, mirroring
                    // the let blocks in writeToParcel.
                    Pay2Driver.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                timestamp = parcel.readLong(),
                statusIAmOut = parcel.readString(),
                plate = if (parcel.readInt() != 0) {
                    Plate.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                driverPhoto = if (parcel.readInt() != 0) {
                    DriverPhoto.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                featuresTimestamps = if (parcel.readInt() != 0) {
                    FeaturesTimestamps.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                auctionButton = if (parcel.readInt() != 0) {
                    ServicesDialog.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                auctionInProgress = parcel.readInt() != 0,
                purchasePriceText = parcel.readString(),
                deliveryInfo = if (parcel.readInt() != 0) {
                    DeliveryInfo.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                additionalInfoIAmOut = parcel.readString(),
                priceWasIncreased = if (parcel.readInt() != 0) {
                    // Uses two ints, presence and then 1 for true, so null, false and true are
                    // each restored as written.
                    parcel.readInt() != 0
                } else {
                    null
                },
                driverEvp = parcel.readString(),
                isReturnRouteAvailable = parcel.readInt() != 0,
                confirmationCode = if (parcel.readInt() != 0) {
                    ConfirmationCode.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                holdingInformation = parcel.readString(),
            )

            // Returns an array of nulls for the framework to fill.
            override fun newArray(size: Int) = arrayOfNulls<Status?>(size)
        }
    }

    // The first route point's address, or null when routeEx is empty or its first entry is null.
    override val address get() = routeEx.getOrNull(0)?.getAddress()

    override fun getStartTime() = dateCreateTimeStamp

    override fun getEndTime() = id

    fun getTariffs(): List<Int>? = tariffIds

    // timestamp holds the server's WaitingDeadline. getDisplayStatus multiplies it by 1000 before
    // subtracting the effective time.
    fun getDeadlineTimestamp() = timestamp

    // An order is editable only when dateEx holds non-blank text. toRequestParams sends the same
    // field under the date key.
    override val isEditable get() = !dateEx.isNullOrBlank()

    // The phone is stored in rem, the same field that comment and destination return and that
    // toRequestParams sends as comment, so setting a phone replaces any comment text.
    override fun setPhone(phone: String?) {
        rem = phone
    }

    override val options get() = servicesEx

    override val comment get() = rem

    override val destination get() = rem

    override fun getTitle() = statusCode

    // Closed orders carrying CLOSED_CANCEL are excluded, so isFinished and isClosedCancel are
    // never both true for the same state.
    fun isFinished() = closed && !isClosedCancel()

    override fun isActive() = closed

    // Uses the same two codes as needConfirmDriver.
    override fun isCancelable() = statusCode == "DRIVER_WAIT" || statusCode == "DRIVER_WAIT_ARE"

    // Also requires closed, so a CLOSED_CANCEL code on an order that is not closed returns false.
    fun isClosedCancel() = closed && statusCode == "CLOSED_CANCEL"

    // Built anew on each read with no payment method, so the result never has a paymentInfo entry.
    override val attributes get() = toRequestParams(null)

    // True when there is nothing to compare with, or when the waiting state,
    // status text or feature flags differ from the other status.
    fun hasChangesComparedTo(other: Status?, externalTimestamp: Long?): Boolean {
        if (other != null && externalTimestamp != null) {
            // Before any time-based comparison, the given time is stored as overrideTimestamp in
            // other's options. Nothing is stored when other has no options, and this order's own
            // options are left untouched.
            other.tripExternalOptions?.overrideTimestamp = externalTimestamp
            // Being in a waiting state is enough to count as a change, whatever other holds, so
            // these calls return true on every comparison while waiting.
            if (isWaiting()) {
                return true
            }
            // For DRIVER_SET the display text depends on time, so this can differ even when both
            // status strings are the same.
            if (getDisplayStatus() != other.getDisplayStatus()) {
                return true
            }
            // Checked on this order only: once its extend-wait deadline has passed, every call
            // reports a change.
            if (isWaitTimeExceeded()) {
                return true
            }
            // The feature windows close as time moves on, so comparing each flag with other's flag
            // reports the moment one of them flips.
            if (isFeatureStartPassed() != other.isFeatureStartPassed()) {
                return true
            }
            if (isChatWithDriverAllowed() != other.isChatWithDriverAllowed()) {
                return true
            }
            return isSosAllowed() != other.isSosAllowed()
        }
        return true
    }

    val isWaitingClient: Boolean
        get() = statusCode == "WAIT_CLIENT" || statusCode == "WAIT_CLIENT_A" || statusCode == "WAIT_CLIENT_RE"

    val isDoing: Boolean
        get() = statusCode == "DOING"

    val isDriverSet: Boolean
        get() = statusCode == "DRIVER_SET" || statusCode == "DRIVER_SET_PRE"

    // True for an index past the end, for a null point, and for a point with a null or blank place
    // name. Example: with two points, index 5 gives true.
    fun isRoutePointEmpty(index: Int) =
        routeEx.getOrNull(index)?.placeName.isNullOrBlank()

    // With the default false, servicesEx is returned unfiltered, and it may be null. With true,
    // only the services whose resolveVisibility for this order is VISIBLE are kept.
    // toRequestParams uses the default, so a hidden service with a value is still sent.
    fun getVisibleServices(withParentAlways: Boolean = false): List<Option>? = if (withParentAlways) {
        servicesEx
            ?.filter { service -> service.resolveVisibility(this) == VisibilityState.VISIBLE }
            ?.toList()
    } else {
        servicesEx
    }

    val isEntered: Boolean
        get() = statusCode == "ENTERED"

    // Requires both the server flag and at least two route points.
    val hasReturnRoute: Boolean
        get() = isReturnRouteAvailable && routeEx.size > 1

    // What the tracking service's notification and the watch show of this trip, from the fields
    // above. The driver waits in DRIVER_WAIT(_ARE) until the client confirms (then WAIT_CLIENT);
    // a search whose extend-wait time passed asks to be continued.
    val statusText: String?
        get() = getDisplayStatus()

    // @get:JvmName fixes the Java getter name as getNotificationTitle. The short display status is
    // preferred and the full one is the fallback. #plate# is replaced by the car number, or by
    // nothing when it is unknown, and the HTML is then flattened to plain text.
    @get:JvmName("getNotificationTitle")
    val title: String?
        get() = StringExtension.fromHtml((getDisplayStatusShort() ?: statusText)?.replace("#plate#", carNumber ?: "")).toString()

    // carInfoShort wins whenever it is non-null, even if it is blank. Otherwise colour and car are
    // joined by a space, so "White" and "Sedan" give "White Sedan". The result is null when both
    // are missing.
    val subtitle: String?
        get() = carInfoShort ?: listOfNotNull(carColor, car).joinToString(" ").ifBlank { null }

    val doingSubtitle: String?
        get() = route

    val isDriverOnWay: Boolean
        get() = isDriverSet

    val needConfirmDriver: Boolean
        get() = statusCode == "DRIVER_WAIT" || statusCode == "DRIVER_WAIT_ARE"

    val confirmText: String?
        get() = statusIAmOut

    val isInProgress: Boolean
        get() = isWaiting()

    // Prompts to continue the search only while the order is ENTERED and its extend-wait deadline
    // has passed. Without options the deadline never counts as passed, so the prompt stays off.
    val needContinueSearch: Boolean
        get() = isEntered && isWaitTimeExceeded()

    // Continuing the search starts its wait anew (0 clears it until the server sends the next).
    fun setSearchTimeout(seconds: Long) {
        // isWaitTimeExceeded reads this value as seconds, multiplies it by 1000 and compares the
        // result with the effective time. A value of 0 or less means there is no deadline.
        extendWaitTimeEx = seconds
    }

    // The wait status heads the trip's text while the driver waits, as on the trip screen.
    val alert: String?
        get() = waitStatus?.takeIf { isWaiting() && it.isNotBlank() }

    val alertTitle: String?
        get() = alert

    // A deadline of 0 or less never expires, whatever the current time.
    fun isWaitTimeExceeded(): Boolean {
        val time = extendWaitTimeEx

        if (time > 0) {
            // Without options the effective time is 0, so a positive deadline never counts as
            // passed. Example: a deadline of 1000 becomes 1,000,000, and it is exceeded once the
            // effective timestamp reaches 1,000,001.
            val effectiveTimestamp = tripExternalOptions?.effectiveTimestamp ?: 0L
            return time * 1000 < effectiveTimestamp
        }
        return false
    }

    fun isWaiting(): Boolean {
        // MIS_DO_WAITING counts as waiting alongside the three WAIT_CLIENT codes. alert,
        // isInProgress and hasChangesComparedTo all rely on this one test.
        return isWaitingClient || statusCode == "MIS_DO_WAITING"
    }

    fun getAccount(): Int {
        // A null account reads as 0, and isRoundTrip treats 0 as a round trip.
        return account ?: 0
    }

    override val isRoundTrip: Boolean
        get() = getAccount() == 0

    // Only DRIVER_SET gets a time-dependent message, and every other code returns status as sent.
    // For DRIVER_SET, status must be non-null, because the !! below throws otherwise.
    fun getDisplayStatus(): String? {
        return if (statusCode == "DRIVER_SET") {
            val effectiveTimestamp = tripExternalOptions?.effectiveTimestamp ?: 0L
            // Remaining milliseconds until the waiting deadline, which is stored in seconds.
            // Example: timestamp 1000 and effective time 400,000 give 1,000,000 − 400,000 =
            // 600,000. The result goes negative once the deadline has passed, and it is 0 when no
            // effective time is known.
            val timeToFree = if (effectiveTimestamp != 0L) timestamp * 1000 - effectiveTimestamp else 0L
            // Passes the text, the remaining time and the options' minute limit to
            // AlertLevels.pickWaitMessage, which chooses the final wording. The limit is 0 when
            // there are no options.
            AlertLevels.pickWaitMessage(
                status!!,
                timeToFree,
                tripExternalOptions?.minutesLimitForDriverSet ?: 0
            )
        } else {
            status
        }
    }

    // Mirrors getDisplayStatus for statusShort, with the same time arithmetic and the same
    // requirement that the text be non-null for DRIVER_SET. title prefers this result.
    fun getDisplayStatusShort(): String? {
        return if (statusCode == "DRIVER_SET") {
            val effectiveTimestamp = tripExternalOptions?.effectiveTimestamp ?: 0L
            val timeToFree = if (effectiveTimestamp != 0L) timestamp * 1000 - effectiveTimestamp else 0L
            AlertLevels.pickWaitMessage(
                statusShort!!,
                timeToFree,
                tripExternalOptions?.minutesLimitForDriverSet ?: 0
            )
        } else {
            statusShort
        }
    }

    // A null display status first becomes an empty string. The plate-styled text is built from the
    // raw status text only when both a badge and a plate exist. In that case #plate# is not
    // replaced here and no HTML is parsed.
    fun buildStatusText(context: Context, badge: Bitmap?): SpannableString {
        val statusText = getDisplayStatus() ?: ""
        return if (badge != null && plate != null) {
            SpannableString.valueOf(
                AppUtils.buildPlateText(
                    context,
                    statusText,
                    badge,
                    plate!!
                )
            )
        } else {
            // Without a badge or plate, #plate# becomes the car number, or is removed when the car
            // number is null, and the HTML is then parsed into the spannable.
            val resultString =
                statusText.replace(
                    oldValue = "#plate#",
                    newValue = carNumber ?: ""
                )

            SpannableString.valueOf(StringExtension.fromHtml(resultString))
        }
    }

    // Unlike buildStatusText, the badge branch checks only the badge. Whenever a badge is passed,
    // both statusIAmOut and plate must be non-null or !! throws.
    fun buildStatusIAmOutText(context: Context, badge: Bitmap?): SpannableString {
        return if (badge != null) {
            SpannableString.valueOf(
                AppUtils.buildPlateText(
                    context,
                    statusIAmOut!!,
                    badge,
                    plate!!
                )
            )
        } else {
            // A null or blank text shows a question mark instead of the confirmation text.
            val text = if (statusIAmOut.isNullOrBlank()) {
                "?"
            } else {
                StringExtension.fromHtml(
                    statusIAmOut!!
                        .replace(
                            oldValue = "#plate#",
                            newValue = carNumber ?: ""
                        )
                )
            }

            SpannableString.valueOf(text)
        }
    }

    // Reads allowCallToDriverUntilDate in seconds and is true only while the effective time is
    // still earlier than that date × 1000. No features, a null, zero or negative date, or no
    // effective time all give false. Example: date 2000 and effective time 1,999,999 give true,
    // and 2,000,000 gives false.
    fun isFeatureStartPassed(): Boolean {
        var passed = false

        featuresTimestamps?.let { timestamps ->
            val effectiveTimestamp = tripExternalOptions?.effectiveTimestamp ?: 0L
            val dateStart = timestamps.allowCallToDriverUntilDate

            if (dateStart != null && dateStart > 0 && effectiveTimestamp > 0) {
                passed = effectiveTimestamp < dateStart * 1000
            }
        }

        return passed
    }

    // Same rule as isFeatureStartPassed, applied to allowChatWithDriverUntilDate.
    fun isChatWithDriverAllowed(): Boolean {
        var passed = false

        featuresTimestamps?.let { timestamps ->
            val effectiveTimestamp = tripExternalOptions?.effectiveTimestamp ?: 0L
            val chatUntil = timestamps.allowChatWithDriverUntilDate

            if (chatUntil != null && chatUntil > 0 && effectiveTimestamp > 0) {
                passed = effectiveTimestamp < chatUntil * 1000
            }
        }

        return passed
    }

    // Same rule again, applied to allowSosUntilDate. hasChangesComparedTo compares its result for
    // both orders.
    fun isSosAllowed(): Boolean {
        var passed = false

        featuresTimestamps?.let { timestamps ->
            val effectiveTimestamp = tripExternalOptions?.effectiveTimestamp ?: 0L
            val sosUntil = timestamps.allowSosUntilDate

            if (sosUntil != null && sosUntil > 0 && effectiveTimestamp > 0) {
                passed = effectiveTimestamp < sosUntil * 1000
            }
        }

        return passed
    }

    // With replace true the given list is taken as it is, so null clears the services. Otherwise
    // AppUtils.mergeOptions combines the current and incoming lists, with true as its third
    // argument.
    fun mergeServices(services: List<Option>?, replace: Boolean = false) {
        servicesEx = if (replace) {
            services
        } else {
            AppUtils.mergeOptions(servicesEx, services, true)
        }
    }

    // Collects the outgoing order fields in an ArrayMap keyed by the request names. Optional text
    // fields are added only when non-blank, so a blank value leaves its key out entirely, exactly
    // as a null value does.
    fun toRequestParams(paymentMethod: PaymentMethod?): OrderAttributes {
        val params = ArrayMap<String, Any?>()

        if (!dateEx.isNullOrBlank()) {
            params["date"] = dateEx
        }
        // The first point is always sent, later ones only when present
        params["route"] = routeEx.filterIndexed { index, point -> index == 0 || point != null }
            .map { RoutePoint.FACTORY.fromResponse(it) }

        if (!rem.isNullOrBlank()) {
            params["comment"] = rem
        }

        // paymentInfo appears only when a method is passed. The attributes property passes null,
        // so it never gets one.
        paymentMethod?.let { method ->
            params["paymentInfo"] = PaymentInfo().apply {
                accountId = method.id
                type = method.paymentType
                // bindingId is set only when the method has a default card, and token only when
                // the options carry payment data. Otherwise they keep PaymentInfo's own defaults.
                method.defaultCard?.let { card -> bindingId = card.bindingId }
                tripExternalOptions?.paymentData?.let { token = it }
            }
        }

        // tariffTypes is always put, even when tariffIds is null.
        params["tariffTypes"] = tariffIds

        // -1 marks the absence of a carrier. Any other id, including 0, is sent as its decimal
        // text.
        if (carrierId != -1) {
            params["carrier"] = carrierId.toString()
        }

        // Services with a null or blank value are dropped, and the rest go as optionId/value
        // pairs. A null servicesEx adds no options key, while a list whose values are all blank
        // still adds an empty list.
        getVisibleServices()
            ?.filterNot { it.value.isNullOrBlank() }
            ?.map { KeyValue(it.optionId.toString(), it.value) }
            ?.let { params["options"] = it }

        if (!phone2.isNullOrBlank()) {
            params["anotherPhone"] = phone2
        }

        deliveryInfo?.let { delivery ->
            params["deliveryInfo"] = delivery
        }

        return ParamsMap(params as Map<String, Any>)
    }

    // phone2 is the same field that toRequestParams sends as anotherPhone.
    fun getOtherPhone() = phone2

    fun setOtherPhone(phone: String?) {
        phone2 = phone
    }

    // Copies the reusable parts of the order into a new Template. Route points are cloned and null
    // points stay null, while the delivery info, tariff list and services list are passed from
    // here by reference. updateName runs last, after the route and the other fields are in place.
    fun toTemplate(): Template {
        return Template().apply {
            setDeliveryInfo(this@Status.deliveryInfo)
            setAccountId(this@Status.account)
            setPaymentType(this@Status.paymentType)

            route = ArrayList(this@Status.routeEx.map { point -> point?.clone() })

            setTariffs(this@Status.tariffIds)
            setServices(this@Status.services)

            setServicesEx(this@Status.servicesEx)

            setRem(this@Status.rem)
            updateName()
        }
    }

    // Copies every constructor field into a fresh Status. Route points, services, service dialogs
    // and pay2Driver get their own clones. tariffIds, plate, driverPhoto, featuresTimestamps,
    // deliveryInfo, confirmationCode and allowedChangesResponse are shared with the original, so a
    // change made to them in place shows in both.
    public override fun clone() = Status().also { copy ->
        copy.id = this.id
        copy.cityId = this.cityId
        copy.dateCreateTimeStamp = this.dateCreateTimeStamp
        copy.allowReview = this.allowReview
        copy.allowCancel = this.allowCancel
        copy.allowedChangesResponse = this.allowedChangesResponse
        copy.arrive = this.arrive
        copy.closed = this.closed
        copy.date = this.date
        copy.dateStart = this.dateStart
        copy.status = this.status
        copy.statusShort = this.statusShort
        copy.payment = this.payment?.map { it.clone() }
        copy.payment = this.payment
        copy.route = this.route
        // A new ArrayList is needed because routeEx is declared with that type, and null points
        // stay null.
        copy.routeEx = ArrayList(this.routeEx.map { it?.clone() })
        copy.driverAccept = this.driverAccept
        copy.carInfoShort = this.carInfoShort
        copy.tariff = this.tariff
        copy.tariffIds = this.tariffIds
        copy.currencyCode = this.currencyCode
        copy.price = this.price
        copy.priceString = this.priceString
        copy.priceStringEx = this.priceStringEx
        copy.rem = this.rem
        copy.remString = this.remString
        copy.negativeReview = this.negativeReview
        copy.positiveReview = this.positiveReview
        copy.account = this.account
        copy.paymentType = this.paymentType
        copy.dateEx = this.dateEx
        copy.services = this.services
        // Each Option is cloned, so merging or editing services on the copy leaves the original's
        // option objects alone.
        copy.servicesEx = this.servicesEx?.map { it.clone() }?.toList()
        copy.servicesText = this.servicesText
        copy.waitStatus = this.waitStatus
        copy.trackUrl = this.trackUrl
        copy.newMessages = this.newMessages
        copy.statusCode = this.statusCode
        copy.extendWaitTimeEx = this.extendWaitTimeEx
        copy.isArchived = this.isArchived
        copy.addEndPointPrompt = this.addEndPointPrompt
        copy.carrierId = this.carrierId
        copy.driverPhone = this.driverPhone
        copy.driver = this.driver
        copy.car = this.car
        copy.carColor = this.carColor
        copy.carNumber = this.carNumber
        // ::ArrayList turns the mapped list back into the declared ArrayList type, and a null list
        // stays null.
        copy.servicesDialogEx = this.servicesDialogEx?.map { it.clone() }?.let(::ArrayList)
        copy.phone2 = this.phone2
        copy.pointEditingAlert = this.pointEditingAlert
        copy.pay2Driver = this.pay2Driver?.clone()
        copy.timestamp = this.timestamp
        copy.statusIAmOut = this.statusIAmOut
        copy.plate = this.plate
        copy.driverPhoto = this.driverPhoto
        copy.featuresTimestamps = this.featuresTimestamps
        copy.auctionButton = this.auctionButton
        copy.auctionInProgress = this.auctionInProgress
        copy.purchasePriceText = this.purchasePriceText
        copy.deliveryInfo = this.deliveryInfo
        copy.additionalInfoIAmOut = this.additionalInfoIAmOut
        copy.priceWasIncreased = this.priceWasIncreased
        copy.driverEvp = this.driverEvp
        copy.isReturnRouteAvailable = this.isReturnRouteAvailable
        copy.confirmationCode = this.confirmationCode
        copy.holdingInformation = this.holdingInformation

        // The transient options object is shared, not cloned, so the copy answers time-based
        // checks from the same object as the original.
        copy.tripExternalOptions = this.tripExternalOptions
    }

    // Compares every data field except tripExternalOptions, so the same order seen at two
    // different effective times still compares equal. tariffIds, payment, routeEx and servicesEx
    // go through AppUtils.equalsTo, and the rest use ==. The classes must match exactly, so a
    // subclass instance never equals a Status.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Status

        if (id != other.id) return false
        if (cityId != other.cityId) return false
        if (dateCreateTimeStamp != other.dateCreateTimeStamp) return false
        if (allowReview != other.allowReview) return false
        if (allowCancel != other.allowCancel) return false
        if (closed != other.closed) return false
        if (driverAccept != other.driverAccept) return false
        if (!AppUtils.equalsTo(tariffIds, other.tariffIds)) return false
        // compareTo on Double treats NaN as equal to NaN and 0.0 as different from -0.0, which
        // agrees with the bit-based hash of price.
        if (price.compareTo(other.price) != 0) return false
        if (extendWaitTimeEx != other.extendWaitTimeEx) return false
        if (isArchived != other.isArchived) return false
        if (addEndPointPrompt != other.addEndPointPrompt) return false
        if (carrierId != other.carrierId) return false
        if (timestamp != other.timestamp) return false
        if (allowedChangesResponse != other.allowedChangesResponse) return false
        if (arrive != other.arrive) return false
        if (date != other.date) return false
        if (dateStart != other.dateStart) return false
        if (status != other.status) return false
        if (statusShort != other.statusShort) return false
        if (currencyCode != other.currencyCode) return false
        if (!AppUtils.equalsTo(payment, other.payment)) return false
        if (route != other.route) return false
        if (!AppUtils.equalsTo(routeEx, other.routeEx)) return false
        if (carInfoShort != other.carInfoShort) return false
        if (tariff != other.tariff) return false
        if (priceString != other.priceString) return false
        if (priceStringEx != other.priceStringEx) return false
        if (rem != other.rem) return false
        if (remString != other.remString) return false
        if (negativeReview != other.negativeReview) return false
        if (positiveReview != other.positiveReview) return false
        if (dateEx != other.dateEx) return false
        if (account != other.account) return false
        if (paymentType != other.paymentType) return false
        if (services != other.services) return false
        if (!AppUtils.equalsTo(servicesEx, other.servicesEx)) return false
        if (servicesText != other.servicesText) return false
        if (waitStatus != other.waitStatus) return false
        if (trackUrl != other.trackUrl) return false
        if (newMessages != other.newMessages) return false
        if (statusCode != other.statusCode) return false
        if (driverPhone != other.driverPhone) return false
        if (driver != other.driver) return false
        if (car != other.car) return false
        if (carColor != other.carColor) return false
        if (carNumber != other.carNumber) return false
        if (servicesDialogEx != other.servicesDialogEx) return false
        if (phone2 != other.phone2) return false
        if (pointEditingAlert != other.pointEditingAlert) return false
        if (pay2Driver != other.pay2Driver) return false
        if (statusIAmOut != other.statusIAmOut) return false
        if (plate != other.plate) return false
        if (driverPhoto != other.driverPhoto) return false
        if (featuresTimestamps != other.featuresTimestamps) return false
        if (auctionButton != other.auctionButton) return false
        if (auctionInProgress != other.auctionInProgress) return false
        // A null and a blank purchasePriceText count as equal here. Two non-blank values have to
        // match exactly.
        if (!purchasePriceText.isNullOrBlank()) {
            if (purchasePriceText != other.purchasePriceText) return false
        } else if (!other.purchasePriceText.isNullOrBlank()) {
            return false
        }
        if (deliveryInfo != other.deliveryInfo) return false
        if (additionalInfoIAmOut != other.additionalInfoIAmOut) return false
        if (priceWasIncreased != other.priceWasIncreased) return false
        if (driverEvp != other.driverEvp) return false
        if (isReturnRouteAvailable != other.isReturnRouteAvailable) return false
        if (confirmationCode != other.confirmationCode) return false
        if (holdingInformation != other.holdingInformation) return false

        return true
    }

    // Combines the data fields with the usual multiply-by-31 step, in declaration order, and
    // leaves tripExternalOptions out as equals does.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + cityId
        result = 31 * result + dateCreateTimeStamp.hashCode()
        result = 31 * result + (if (allowReview) 1 else 0)
        result = 31 * result + (if (allowCancel) 1 else 0)
        result = 31 * result + (allowedChangesResponse?.hashCode() ?: 0)
        result = 31 * result + (arrive?.hashCode() ?: 0)
        result = 31 * result + (if (closed) 1 else 0)
        result = 31 * result + (date?.hashCode() ?: 0)
        result = 31 * result + (dateStart?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (statusShort?.hashCode() ?: 0)
        result = 31 * result + (payment?.hashCode() ?: 0)
        result = 31 * result + (route?.hashCode() ?: 0)
        result = 31 * result + routeEx.hashCode()
        result = 31 * result + driverAccept
        result = 31 * result + (carInfoShort?.hashCode() ?: 0)
        result = 31 * result + (tariff?.hashCode() ?: 0)
        result = 31 * result + (tariffIds?.hashCode() ?: 0)
        // Folds the 64 bits of the double into 32 by xoring the high half into the low half, the
        // scheme that java.lang.Double.hashCode uses.
        val longBits = java.lang.Double.doubleToLongBits(price)
        result = (result * 31).toInt() + (longBits xor (longBits ushr 32)).toInt()
        result = 31 * result + (priceString?.hashCode() ?: 0)
        result = 31 * result + (currencyCode?.hashCode() ?: 0)
        result = 31 * result + (priceStringEx?.hashCode() ?: 0)
        result = 31 * result + (rem?.hashCode() ?: 0)
        result = 31 * result + (remString?.hashCode() ?: 0)
        result = 31 * result + (negativeReview?.hashCode() ?: 0)
        result = 31 * result + (positiveReview?.hashCode() ?: 0)
        result = 31 * result + (dateEx?.hashCode() ?: 0)
        // Nullable ints add their value directly, with null counted as 0, so a null account and an
        // account of 0 hash alike.
        result = 31 * result + (account ?: 0)
        result = 31 * result + (paymentType?.hashCode() ?: 0)
        result = 31 * result + (services?.hashCode() ?: 0)
        result = 31 * result + (servicesEx?.hashCode() ?: 0)
        result = 31 * result + (servicesText?.hashCode() ?: 0)
        result = 31 * result + (waitStatus?.hashCode() ?: 0)
        result = 31 * result + (trackUrl?.hashCode() ?: 0)
        result = 31 * result + (newMessages ?: 0)
        result = 31 * result + (statusCode?.hashCode() ?: 0)
        // The same 64-to-32 fold is applied to the Long deadline, directly on its value.
        result = (result * 31).toInt() + (extendWaitTimeEx xor (extendWaitTimeEx ushr 32)).toInt()
        result = 31 * result + isArchived
        result = 31 * result + (if (addEndPointPrompt) 1 else 0)
        result = 31 * result + carrierId
        result = 31 * result + (driverPhone?.hashCode() ?: 0)
        result = 31 * result + (driver?.hashCode() ?: 0)
        result = 31 * result + (car?.hashCode() ?: 0)
        result = 31 * result + (carColor?.hashCode() ?: 0)
        result = 31 * result + (carNumber?.hashCode() ?: 0)
        result = 31 * result + (servicesDialogEx?.hashCode() ?: 0)
        result = 31 * result + (phone2?.hashCode() ?: 0)
        result = 31 * result + (pointEditingAlert?.hashCode() ?: 0)
        result = 31 * result + (pay2Driver?.hashCode() ?: 0)
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + (statusIAmOut?.hashCode() ?: 0)
        result = 31 * result + (plate?.hashCode() ?: 0)
        result = 31 * result + (driverPhoto?.hashCode() ?: 0)
        result = 31 * result + (featuresTimestamps?.hashCode() ?: 0)
        result = 31 * result + (auctionButton?.hashCode() ?: 0)
        result = 31 * result + (if (auctionInProgress) 1 else 0)
        result = 31 * result + (purchasePriceText?.hashCode() ?: 0)
        result = 31 * result + (deliveryInfo?.hashCode() ?: 0)
        result = 31 * result + (additionalInfoIAmOut?.hashCode() ?: 0)
        result = 31 * result + (priceWasIncreased?.hashCode() ?: 0)
        result = 31 * result + (driverEvp?.hashCode() ?: 0)
        result = 31 * result + isReturnRouteAvailable.hashCode()
        result = 31 * result + (confirmationCode?.hashCode() ?: 0)
        result = 31 * result + (holdingInformation?.hashCode() ?: 0)
        return result
    }

    // No file descriptors are written, so no content flags are reported.
    override fun describeContents() = 0

    // Some log labels differ from the property names: baseId is cityId, enableReceipt is
    // isArchived, deadlineTimeStamp is timestamp and otherPhone is phone2.
    override fun toString(): String {
        return "Status(id=$id" +
                ", baseId=$cityId" +
                ", dateCreateTimeStamp=$dateCreateTimeStamp" +
                ", allowReview=$allowReview" +
                ", allowCancel=$allowCancel" +
                ", allowedChangesResponse=$allowedChangesResponse" +
                ", arrive=$arrive" +
                ", isClosed=$closed" +
                ", date=$date" +
                ", dateStart=$dateStart" +
                ", status=$status" +
                ", statusShort=$statusShort" +
                ", payment=$payment" +
                ", route=$route" +
                ", routeEx=$routeEx" +
                ", driverAccept=$driverAccept" +
                ", carInfoShort=$carInfoShort" +
                ", tariff=$tariff" +
                ", tariffs=$tariffIds" +
                ", currencyCode=$currencyCode" +
                ", price=$price" +
                ", priceString=$priceString" +
                ", priceStringEx=$priceStringEx" +
                ", rem=$rem" +
                ", remString=$remString" +
                ", negativeReview=$negativeReview" +
                ", positiveReview=$positiveReview" +
                ", dateExString=$dateEx" +
                ", account=$account" +
                ", paymentType=$paymentType" +
                ", servicesString=$services" +
                ", services=$servicesEx" +
                ", servicesText=$servicesText" +
                ", waitStatus=$waitStatus" +
                ", trackUrl=$trackUrl" +
                ", newMessages=$newMessages" +
                ", statusCode=$statusCode" +
                ", extendWaitTime=$extendWaitTimeEx" +
                ", enableReceipt=$isArchived" +
                ", addEndPointPrompt=$addEndPointPrompt" +
                ", carrierId=$carrierId" +
                ", driverPhone=$driverPhone" +
                ", driver=$driver" +
                ", car=$car" +
                ", carColor=$carColor" +
                ", carNumber=$carNumber" +
                ", servicesDialogs=$servicesDialogEx" +
                ", otherPhone=$phone2" +
                ", pointEditingAlert=$pointEditingAlert" +
                ", pay2Driver=$pay2Driver" +
                ", deadlineTimeStamp=$timestamp" +
                ", statusIAmOut=$statusIAmOut" +
                ", plate=$plate" +
                ", driverPhoto=$driverPhoto" +
                ", featuresTimestamps=$featuresTimestamps" +
                ", auctionButton=$auctionButton" +
                ", auctionInProgress=$auctionInProgress" +
                ", purchasePriceText=$purchasePriceText" +
                ", deliveryInfo=$deliveryInfo" +
                ", additionalInfoIAmOut=$additionalInfoIAmOut" +
                ", priceWasIncreased=$priceWasIncreased" +
                ", driverEvp=$driverEvp" +
                ", isReturnRouteAvailable=$isReturnRouteAvailable" +
                ", confirmationCode=$confirmationCode" +
                ", holdingInformation=$holdingInformation" +
                ")"
    }

    // The write order is the contract with CREATOR.createFromParcel, so any field added, removed
    // or moved here must change there in the same way. Booleans go as 1 or 0 ints, nullable values
    // get a 1 or 0 presence int first, and nullable lists get a presence int followed by their
    // size.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(cityId)
        parcel.writeLong(dateCreateTimeStamp)
        parcel.writeInt(if (allowReview) 1 else 0)
        parcel.writeInt(if (allowCancel) 1 else 0)

        // let only names the value as it, and the null check inside chooses between writing a lone
        // 0 and writing 1 followed by the object.
        allowedChangesResponse.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }

        parcel.writeString(arrive)
        parcel.writeInt(if (closed) 1 else 0)
        parcel.writeString(date)
        parcel.writeString(dateStart)
        parcel.writeString(status)
        parcel.writeString(statusShort)

        payment.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { orderPayment -> orderPayment.writeToParcel(parcel, flags) }
            }
        }

        parcel.writeString(route)
        // routeEx is non-null, so only its size is written, followed by a presence flag and the
        // data for each point.
        parcel.writeInt(routeEx.size)

        routeEx.forEach { routePoint ->
            if (routePoint == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                routePoint.writeToParcel(parcel, flags)
            }
        }

        parcel.writeInt(driverAccept)

        parcel.writeString(carInfoShort)
        parcel.writeString(tariff)

        tariffIds.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { value -> parcel.writeInt(value) }
            }
        }

        parcel.writeString(currencyCode)
        parcel.writeDouble(price)
        parcel.writeString(priceString)
        parcel.writeString(priceStringEx)
        parcel.writeString(rem)
        parcel.writeString(remString)
        parcel.writeString(negativeReview)
        parcel.writeString(positiveReview)
        parcel.writeString(dateEx)

        account.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The flag and the value are separate ints, so an account of 0 is written as 1, 0
                // and a null account as a lone 0.
                parcel.writeInt(it)
            }
        }

        parcel.writeString(paymentType)
        parcel.writeString(services)

        servicesEx.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { option -> option.writeToParcel(parcel, flags) }
            }
        }

        parcel.writeString(servicesText)
        parcel.writeString(waitStatus)
        parcel.writeString(trackUrl)

        newMessages.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }

        parcel.writeString(statusCode)
        parcel.writeLong(extendWaitTimeEx)
        parcel.writeInt(isArchived)
        parcel.writeInt(if (addEndPointPrompt) 1 else 0)
        parcel.writeInt(carrierId)
        parcel.writeString(driverPhone)
        parcel.writeString(driver)
        parcel.writeString(car)
        parcel.writeString(carColor)
        parcel.writeString(carNumber)

        servicesDialogEx.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { service -> service.writeToParcel(parcel, flags) }
            }
        }

        parcel.writeString(phone2)
        parcel.writeString(pointEditingAlert)

        pay2Driver.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }

        parcel.writeLong(timestamp)
        parcel.writeString(statusIAmOut)

        plate.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }

        driverPhoto.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }

        featuresTimestamps.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }

        auctionButton.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }

        parcel.writeInt(if (auctionInProgress) 1 else 0)
        parcel.writeString(purchasePriceText)

        deliveryInfo.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }

        parcel.writeString(additionalInfoIAmOut)

        priceWasIncreased.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // true is written as 1, 1, false as 1, 0 and null as a lone 0, matching the two
                // reads in the creator.
                parcel.writeInt(if (it) 1 else 0)
            }
        }

        parcel.writeString(driverEvp)
        parcel.writeInt(if (isReturnRouteAvailable) 1 else 0)

        confirmationCode.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }

        // holdingInformation is written last, matching the last read in createFromParcel.
        parcel.writeString(holdingInformation)
    }
}
