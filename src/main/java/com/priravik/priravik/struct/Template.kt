/*
 * Holds a saved order template deserialized by Gson and exposes it as an OrderObject, turning its
 * fields into an attributes map for order requests. Setters and getters mutate the private fields,
 * and updateName derives the display name from the first and last route points. matchesTrip checks
 * a running trip against the template through Status.toTemplate(). Instances cross process
 * boundaries through writeToParcel and TemplateCreator, which must keep the same field order and
 * the same presence flags.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import androidx.collection.ArrayMap
import com.google.gson.annotations.SerializedName
import com.priravik.priravik.struct.status.Status
import app.model.OrderAttributes
import app.model.OrderObject
import app.text.StringUtils
import app.ui2.AppUtils
import app.ui2.ParamsMap
import app.ui2.RoutePoints

data class Template(
    @JvmField
    @SerializedName("ID")
    var templateId: Int? = null,
    @JvmField
    @SerializedName("Position")
    var position: Int = 0,
    @JvmField
    @SerializedName("Name")
    var name: String? = null,
    @JvmField
    @SerializedName("Route")
    var route: ArrayList<RoutePointResponse?> = arrayListOf(),
    @SerializedName("AccountId")
    private var accountId: Int? = null,
    @SerializedName("PaymentType")
    private var paymentType: String? = null,
    @JvmField
    @SerializedName("MarkerColor")
    var markerColor: String? = null,
    @SerializedName("Services")
    private var services: String? = null,
    @SerializedName("ServicesEx")
    private var servicesEx: List<Option>? = null,
    @SerializedName("Tariffs")
    private var tariffs: ArrayList<Int>? = null,
    @JvmField
    @SerializedName("Type")
    var type: Int = 0,
    @SerializedName("Rem")
    private var rem: String? = null,
    @SerializedName("DeliveryInfo")
    private var deliveryInfo: DeliveryInfo? = null
) : Parcelable, Cloneable, OrderObject {

    fun setServices(services: String?) {
        this.services = services
    }

    fun setTariffs(tariffs: ArrayList<Int>?) {
        this.tariffs = tariffs
    }

    // OrderObject
    override val address get() = route.firstOrNull()?.address
    override val destination get() = rem
    /**
     * A null accountId is reported as 0, so isRoundTrip is true both when no account is set and
     * when the account id is 0.
     */
    fun getAccountId(): Int = accountId ?: 0
    override val comment: String? get() = null
    override val isEditable: Boolean get() = false
    override val isRoundTrip: Boolean get() = getAccountId() == 0
    override val options: List<Option>? get() = servicesEx

    /**
     * templateId is stored as a string under both "id" and "templateId". rem is added only when it
     * is not blank, and tariffs and deliveryInfo only when they are non-null. Each option is
     * passed through clone() before it goes into the map.
     */
    override val attributes: OrderAttributes get() = ParamsMap(ArrayMap<String, Any?>().apply {
        templateId?.let {
            put("id", it.toString())
            put("templateId", it.toString())
        }
        put("name", name)
        rem?.takeIf { !StringUtils.isBlank(it) }?.let { put("rem", it) }
        put("markerColor", markerColor)
        tariffs?.let { put("tariffs", it) }
        put("account", getAccountId().toString())
        put("paymentType", paymentType)
        servicesEx?.let {
            put("servicesex", it.map { option -> option.clone() })
        }
        // putAll runs after the earlier puts, so any route parameter key that has the same name as
        // an earlier key replaces that value.
        putAll(RoutePoints.buildParams(route).params())
        deliveryInfo?.let {
            put("deliveryInfo", it)
        }
    } as Map<String, Any>)

    override val tariffIds get() = tariffs

    // Public
    fun updateName() {
        // For a route [A, null, B], the nulls are dropped and the name becomes A's address, a
        // non-breaking space, "→ ", then B's address. A single point gives just its address, and
        // an empty route gives "".
        var result: String? = ""
        route.filterNotNull().also {
            if (it.isNotEmpty()) {
                result = it[0].getAddress(null)
                if (it.size > 1) {
                    result += "\u00A0→ "
                    result += it[it.size - 1].getAddress(null)
                }
            }
        }
        name = result
    }

    override fun setPhone(phone: String?) {
        rem = phone
    }

    fun setRemStub(rem: String?) {}

    fun setDeliveryInfo(deliveryInfo: DeliveryInfo?) {
        this.deliveryInfo = deliveryInfo
    }

    fun setAccountId(accountId: Int?) {
        // A null argument is stored as 0. Because equals compares the raw field, a template set
        // through this method is not equal to an otherwise identical one whose accountId is still
        // null.
        this.accountId = accountId ?: 0
    }

    fun setPaymentType(paymentType: String?) {
        this.paymentType = paymentType
    }

    fun setRem(rem: String?) {
        this.rem = rem
    }

    /**
     * By default the incoming options are merged into the existing ones through
     * AppUtils.mergeOptions. With rewrite set to true the list is replaced outright, and passing
     * null clears it.
     */
    fun setServicesEx(servicesEx: List<Option>?, rewrite: Boolean = false) {
        this.servicesEx = if (!rewrite) {
            AppUtils.mergeOptions(this.servicesEx, servicesEx, true)
        } else {
            servicesEx
        }
    }

    fun getTariffs() = tariffs
    fun getPaymentType() = paymentType
    fun getRem() = rem
    fun getServicesEx() = servicesEx
    fun getDeliveryInfo(): DeliveryInfo? = deliveryInfo

    // MARK: Equals
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as Template

        if (position != other.position) return false
        if (type != other.type) return false
        if (templateId != other.templateId) return false
        if (name != other.name) return false
        // The list fields are compared through AppUtils.listsEqual rather than with ==.
        if (!AppUtils.listsEqual(route, other.route)) return false
        if (accountId != other.accountId) return false
        if (paymentType != other.paymentType) return false
        if (markerColor != other.markerColor) return false
        if (services != other.services) return false
        if (!AppUtils.listsEqual(servicesEx, other.servicesEx)) return false
        if (!AppUtils.listsEqual(tariffs, other.tariffs)) return false
        if (rem != other.rem) return false
        if (deliveryInfo != other.deliveryInfo) return false

        return true
    }

    /**
     * This uses the usual 31-multiplier fold. accountId goes through getAccountId(), so null and 0
     * contribute the same value.
     */
    override fun hashCode(): Int {
        var result = templateId ?: 0
        result = 31 * result + position
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + route.hashCode()
        result = 31 * result + getAccountId()
        result = 31 * result + (paymentType?.hashCode() ?: 0)
        result = 31 * result + (markerColor?.hashCode() ?: 0)
        result = 31 * result + (services?.hashCode() ?: 0)
        result = 31 * result + (servicesEx?.hashCode() ?: 0)
        result = 31 * result + (tariffs?.hashCode() ?: 0)
        result = 31 * result + type
        result = 31 * result + (rem?.hashCode() ?: 0)
        result = 31 * result + (deliveryInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Template(id=$templateId, position=$position, name=$name, route=$route, account=$accountId" +
                ", paymentType=$paymentType, markerColor=$markerColor, servicesString=$services, services=$servicesEx" +
                ", tariffs=$tariffs, type=$type, rem=$rem, deliveryInfo=$deliveryInfo)"
    }

    override fun describeContents(): Int {
        return 0
    }

    // Public
    public override fun clone(): Template {
        // Route points and options are cloned item by item. The tariffs list and deliveryInfo are
        // copied by reference, so mutating them through the clone also changes the original.
        return Template().also {
            it.templateId = templateId
            it.position = position
            it.name = name
            it.route = ArrayList()
            it.route.addAll(route.map { item -> item?.clone() })
            it.accountId = accountId
            it.paymentType = paymentType
            it.markerColor = markerColor
            it.services = services
            it.servicesEx = servicesEx?.map { item -> item.clone() }?.toList()
            it.tariffs = tariffs
            it.type = type
            it.rem = rem
            it.deliveryInfo = deliveryInfo
        }
    }

    /**
     * Only the route, the account id (with null read as 0) and the tariff list are compared. Name,
     * payment type, options, rem and delivery info are ignored.
     */
    fun matchesTrip(trip: Status): Boolean {
        val tripTemplate = trip.toTemplate()
        if (!AppUtils.listsEqual(route, tripTemplate.route)) return false
        if (getAccountId() != tripTemplate.getAccountId()) return false
        if (!AppUtils.listsEqual(tariffs, tripTemplate.tariffs)) return false

        return true
    }

    class TemplateCreator : Parcelable.Creator<Template> {
        /**
         * Values are read in exactly the order writeToParcel writes them, and the arguments follow
         * the constructor's declaration order. Each nullable non-String field is preceded by an
         * int flag, where 0 means null. Strings rely on readString's own null handling.
         */
        override fun createFromParcel(parcel: Parcel): Template {
            return Template(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                arrayListOf<RoutePointResponse?>().also { list ->
                    repeat(parcel.readInt()) {
                        // Each route point has its own presence flag, so null entries survive the
                        // round trip in place.
                        list.add(
                            if (parcel.readInt() == 0) null
                            else RoutePointResponse.CREATOR.createFromParcel(parcel)
                        )
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else arrayListOf<Option>().also { list ->
                    repeat(parcel.readInt()) {
                        // Options carry no per-item flag, only one flag for the whole list
                        // followed by its size.
                        list.add(Option.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else arrayListOf<Int>().also { list ->
                    repeat(parcel.readInt()) {
                        list.add(parcel.readInt())
                    }
                },
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else DeliveryInfo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Template?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * For example, templateId = 5 writes the ints 1 and 5, while a null templateId writes a single
     * 0. The reader depends on that flag to know whether a value follows.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        templateId.let {
            if (it == null) out.writeInt(0)
            else {out.writeInt(1); out.writeInt(it)}
        }
        out.writeInt(position)
        out.writeString(name)
        // The count is written before the items because createFromParcel loops over it. Every item
        // is then prefixed by 1 or 0.
        out.writeInt(route.size)
        route.map { item ->
            if (item == null) out.writeInt(0)
            else {out.writeInt(1); item.writeToParcel(out, flags)}
        }
        accountId.let {
            if (it == null) out.writeInt(0)
            else {out.writeInt(1); out.writeInt(it)}
        }
        out.writeString(paymentType)
        out.writeString(markerColor)
        out.writeString(services)
        servicesEx.let {
            if (it == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(it.size)
                // map is used only for its side effect of writing each option in list order.
                it.map { item -> item.writeToParcel(out, flags) }
            }
        }
        tariffs.let {
            if (it == null) out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(it.size)
                it.map { item -> out.writeInt(item) }
            }
        }
        out.writeInt(type)
        out.writeString(rem)
        deliveryInfo.let {
            if (it == null) out.writeInt(0)
            else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = TemplateCreator()
    }
}
