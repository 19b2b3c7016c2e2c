/*
 * Holds the state of an order being built (tariffs, carrier, options, route points, payment and
 * reference ids) and turns it into a request parameter map through attributes. Route queries such
 * as hasRoute, getBrariTixIndex and isSpecialOrder read the same routePoints list that attributes
 * serialises, so a change to how points are stored affects all of them. The guid is assigned at
 * construction unless one is passed in, and both clone and the parcel creator carry it over.
 * writeToParcel and OrderCreator share one field order with 0/1 presence flags, so a field added
 * to one must be added to the other at the same position.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import androidx.collection.ArrayMap
import app.model.OrderAttributes
import app.model.OrderObject
import app.ui2.AppUtils
import app.ui2.ParamsMap
import com.priravik.priravik.PriravikApplication
import com.priravik.priravik.struct.query.PaymentInfo
import com.priravik.priravik.struct.query.RoutePoint
import com.priravik.tools.DeviceInfo
import java.util.UUID

/**
 * routePoints may hold null entries for points not yet chosen. attributes keeps a null at index 0
 * but drops later nulls.
 */
class Order(
    var serverId: Long? = null,
    var tariffs: List<Tariff>? = null,
    var carrier: Carrier? = null,
    override var options: List<Option>? = null,
    var routePoints: MutableList<RoutePointResponse?> = ArrayList(),
    var paymentMethod: PaymentMethod? = null,
    var date: String? = null,
    override var comment: String? = null,
    var guid: String? = null,
    var refOrgId: String? = null,
    var refOrderId: String? = null,
    var anotherPhone: String? = null,
    var deliveryInfo: DeliveryInfo? = null,
    var paymentToken: String? = null,
    var confirmed: Boolean? = null,
    var reserved: Boolean? = null,
    var price: Double? = null,
) : Parcelable, Cloneable, OrderObject {

    // A construction without a guid gets a fresh one; a given or restored guid is kept
    init {
        if (guid == null) {
            generateGuid()
        }
    }

    /**
     * Null when options is null. Otherwise keeps only the options whose resolveVisibility against
     * this order gives VISIBLE, which is what attributes sends.
     */
    private fun getVisibleOptions() = options?.filter {
        it.resolveVisibility(this) == VisibilityState.VISIBLE
    }

    /**
     * Builds a fresh list of tariff classIds that is empty rather than null when tariffs is null,
     * unlike tariffIds, which returns null in that case.
     */
    fun getTariffTypes(): ArrayList<Int> {
        return ArrayList(
                tariffs?.map { it.classId } ?: emptyList()
        )
    }

    /**
     * True only when at least two points exist and the first two are non-null. Points after index
     * 1 are not checked.
     */
    fun hasRoute(): Boolean {
        return routePoints.size >= 2 && routePoints[0] != null && routePoints[1] != null
    }

    /**
     * Throws for an index outside routePoints. A null point counts as empty, and so does a null or
     * blank address.
     */
    fun isRoutePointEmpty(index: Int): Boolean {
        val point = routePoints[index]?.address
        return point.isNullOrBlank()
    }

    /**
     * The payment type is matched case-insensitively, so a null payment method or type gives
     * false. GooglePay with a null or blank token gives true.
     */
    fun isGooglePayWithoutToken() =
            paymentMethod?.paymentType.equals("GooglePay", ignoreCase = true) &&
                    paymentToken.isNullOrBlank()

    /**
     * Overwrites any existing guid, so calling it on an order that already has one produces a
     * different identifier.
     */
    fun generateGuid() {
        guid = UUID.randomUUID().toString()
    }

    /**
     * getOrNull keeps an empty route list from throwing and yields null instead.
     */
    override val address: String? get() {
        val firstRoutePoint = routePoints.getOrNull(0)
        return firstRoutePoint?.fullAddress
    }

    override val destination: String? get() = comment

    override val isRoundTrip get() =
        paymentMethod?.id == 0

    fun getOrderOptions() = options

    fun getContactPhone() = anotherPhone

    override fun setPhone(phone: String?) {
        this.comment = phone
    }

    /**
     * Builds a new map on every read, including the IMEI and Wi-Fi lookups, so each repeated read
     * repeats that work.
     */
    override val attributes: OrderAttributes get() {
        val attributes = ArrayMap<String, Any?>()

        attributes["date"] = date
        attributes["tariffTypes"] = getTariffTypes()

        if (carrier != null) {
            attributes["carrier"] = carrier!!.carrierId
        }

        // The first point is kept even when null so that the start stays at index 0, while later
        // nulls are dropped. For example, [A, null, B] becomes [A, B] and [null, B] stays [null,
        // B].
        attributes["route"] = routePoints
            .filterIndexed { index, point -> index == 0 || point != null }
            .map { RoutePoint.FACTORY.fromResponse(it) }

        attributes["comment"] = AppUtils.prepareComment(comment)

        // Payment info is sent only when a method is chosen. bindingId and token are set only when
        // a default card or a token exists.
        paymentMethod?.let { method ->
            val paymentInfo = PaymentInfo().apply {
                this.accountId = method.id
                this.type = method.paymentType
                method.defaultCard?.let { this.bindingId = it.bindingId }
                paymentToken?.let { this.token = it }
            }
            attributes["paymentInfo"] = paymentInfo
        }

        // Only visible options with a non-blank value are sent, each as its optionId string paired
        // with the value.
        getVisibleOptions()?.let { options ->
            attributes["options"] = options.filterNot { it.value.isNullOrBlank() }.map {
                KeyValue(it.optionId.toString(), it.value)
            }
        }

        attributes["guid"] = guid

        // Device identifiers are added only when the lookup returns a value. SSID and BSSID are
        // also skipped when blank.
        DeviceInfo.getImei(PriravikApplication.context)?.let {
            attributes["imei"] = it
        }

        // Reference ids and the other phone are left out when blank rather than sent as empty
        // strings.
        if (!refOrgId.isNullOrBlank()) {
            attributes["refOrgId"] = refOrgId
        }

        if (!refOrderId.isNullOrBlank()) {
            attributes["refOrderId"] = refOrderId
        }

        if (!anotherPhone.isNullOrBlank()) {
            attributes["anotherPhone"] = anotherPhone
        }

        if (deliveryInfo != null) {
            attributes["deliveryInfo"] = deliveryInfo
        }

        DeviceInfo.getWifiSSID(PriravikApplication.context)?.let {
            if (it.isNotBlank()) {
                attributes["ssid"] = it
            }
        }

        DeviceInfo.getWifiBSSID(PriravikApplication.context)?.let {
            if (it.isNotBlank()) {
                attributes["bssid"] = it
            }
        }

        // Price is included, possibly as null, only when AppUtils.shouldSendPrice allows it.
        if (AppUtils.shouldSendPrice()) {
            attributes["price"] = price
        }

        return ParamsMap(attributes as Map<String, Any>)
    }

    /**
     * An order counts as editable only once it has a non-blank date.
     */
    override val isEditable get() = !date.isNullOrBlank()

    override val tariffIds: List<Int>? get() = tariffs?.map { it.classId }

    // Index of the last point that needs a meet point but has no address yet, or -1
    fun getBrariTixIndex(): Int {
        // Walks the first tariff's route metadata by index against routePoints. A point missing
        // from routePoints, or one with a null address, counts as blank, so metadata longer than
        // the route can match past its end. Example: three metadata points that all have a meet
        // hint and need a set, with routePoints [A, B] both filled, match at index 2.
        val meetHintFilled = tariffs
            ?.firstOrNull()
            ?.routeMeta
            ?.points
            ?.withIndex()
            ?.lastOrNull { (index, point) ->
                point.hasMeetHint && point.brariTixMeta?.isSetNeeded == true &&
                        routePoints.getOrNull(index)?.address?.isBlank() != false
            }
            ?.index

        // -1 also covers a missing tariff list, missing route metadata and no matching point.
        return meetHintFilled ?: -1
    }

    /**
     * Example: [null, null] without a taximeter tariff gives false. [A] with a taximeter tariff
     * gives true. [null, B] gives true whatever the tariffs are.
     */
    fun isSpecialOrder(): Boolean {
        val isTaximeter = tariffs?.find { it.taximeter == 1 } != null
        val isEmptyRestOrderNotEmpty =
            routePoints.size >= 2 && routePoints.filterNotNull().isNotEmpty()
        val isEmptyABNotEmpty = routePoints.size >= 1 && routePoints.firstOrNull() != null

        return (isTaximeter && isEmptyABNotEmpty) || isEmptyRestOrderNotEmpty
    }

    /**
     * Starts from Order(), which generates a guid, then copies this guid over it. Options are
     * cloned one by one and routePoints gets its own list. Tariffs, carrier, payment method,
     * delivery info and the route point objects themselves stay shared with the original.
     */
    public override fun clone(): Order {
        val order = Order()
        order.serverId = serverId
        order.guid = guid
        order.tariffs = tariffs
        order.carrier = carrier
        if (options != null) {
            val clonedOptions = mutableListOf<Option>()
            order.options = clonedOptions
            clonedOptions.addAll(options!!.map { it.clone() })
        }
        order.comment = comment
        order.paymentMethod = paymentMethod
        order.date = date
        order.routePoints = ArrayList(routePoints)
        order.refOrgId = refOrgId
        order.refOrderId = refOrderId
        order.anotherPhone = anotherPhone
        order.deliveryInfo = deliveryInfo
        order.paymentToken = paymentToken
        order.confirmed = confirmed
        order.reserved = reserved
        order.price = price
        return order
    }

    override fun describeContents() = 0

    /**
     * Each nullable object or number is preceded by a 0/1 presence flag, and each list is preceded
     * by its size. Strings rely on writeString's own null handling. OrderCreator reads in exactly
     * this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (serverId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(serverId!!)
        }

        if (tariffs == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(tariffs!!.size)
            for (tariff in tariffs!!) {
                tariff.writeToParcel(out, flags)
            }
        }

        if (carrier == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            carrier!!.writeToParcel(out, flags)
        }

        if (options == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(options!!.size)
            for (option in options!!) {
                option.writeToParcel(out, flags)
            }
        }

        // routePoints itself is never null, so only its size is written, followed by a flag per
        // point because entries may be null.
        out.writeInt(routePoints.size)

        for (routePoint in routePoints) {
            if (routePoint == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                routePoint.writeToParcel(out, flags)
            }
        }

        if (paymentMethod == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            paymentMethod?.writeToParcel(out, flags)
        }

        out.writeString(date)
        out.writeString(comment)
        out.writeString(guid)
        out.writeString(refOrgId)
        out.writeString(refOrderId)
        out.writeString(anotherPhone)

        if (deliveryInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            deliveryInfo!!.writeToParcel(out, flags)
        }

        out.writeString(paymentToken)

        // A nullable Boolean takes two ints: the presence flag, then 1 for true or 0 for false.
        if (confirmed == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)

            out.writeInt(if (confirmed!!) {
                1
            } else {
                0
            })
        }

        if (reserved == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)

            out.writeInt(if (reserved!!) {
                1
            } else {
                0
            })
        }

        if (price == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(price!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Order> = OrderCreator()
    }

    class OrderCreator : Parcelable.Creator<Order> {
        /**
         * Reads fields in the same order writeToParcel wrote them. Any mismatch shifts every later
         * read.
         */
        override fun createFromParcel(`in`: Parcel): Order {

            var serverId: Long? = null
            if (`in`.readInt() == 0) {
                serverId = null
            } else {
                serverId = `in`.readLong()
            }

            var tariffs: ArrayList<Tariff>? = null
            if (`in`.readInt() == 0) {
                tariffs = null
            } else {
                val count11 = `in`.readInt()
                tariffs = ArrayList(count11)
                for (i in 0..count11 - 1) {

                    val type = Tariff.CREATOR.createFromParcel(`in`)
                    tariffs!!.add(type)
                }
            }

            var carrier: Carrier? = null
            if (`in`.readInt() == 0) {
                carrier = null
            } else {
                carrier = Carrier.CREATOR.createFromParcel(`in`)
            }

            var options: ArrayList<Option>? = null
            if (`in`.readInt() == 0) {
                options = null
            } else {
                val count12 = `in`.readInt()
                options = ArrayList(count12)
                for (i in 0..count12 - 1) {

                    val type = Option.CREATOR.createFromParcel(`in`)
                    options!!.add(type)
                }
            }

            val count10 = `in`.readInt()
            val routePoints = ArrayList<RoutePointResponse?>(count10)
            for (i in 0 until count10) {
                val routePoint = if (`in`.readInt() == 0) {
                    null
                } else {
                    RoutePointResponse.CREATOR.createFromParcel(`in`)
                }

                routePoints.add(routePoint)
            }

            var paymentMethod: PaymentMethod? = null
            if (`in`.readInt() == 0) {
                paymentMethod = null
            } else {
                paymentMethod = PaymentMethod.CREATOR.createFromParcel(`in`)
            }

            val date = `in`.readString()
            val comment = `in`.readString()
            // init keeps a non-null guid read here, while a null one makes init generate a new
            // guid.
            val guid = `in`.readString()
            val orgId = `in`.readString()
            val orderId = `in`.readString()
            val anotherPhone = `in`.readString()
            val deliveryInfo = if (`in`.readInt() == 0) {
                null
            } else {
                DeliveryInfo.CREATOR.createFromParcel(`in`)
            }

            val paymentToken = `in`.readString()

            val confirmed = if (`in`.readInt() == 0) {
                null
            } else {
                // Any non-zero value reads as true.
                `in`.readInt() != 0
            }

            val reserved = if (`in`.readInt() == 0) {
                null
            } else {
                `in`.readInt() != 0
            }

            val price = if (`in`.readInt() == 0) {
                null
            } else {
                `in`.readDouble()
            }

            return Order(serverId, tariffs, carrier, options, routePoints, paymentMethod, date,
                    comment, guid, orgId, orderId,
                    anotherPhone, deliveryInfo, paymentToken, confirmed, reserved, price)
        }

        override fun newArray(size: Int): Array<Order?> {
            return arrayOfNulls(size)
        }
    }
}
