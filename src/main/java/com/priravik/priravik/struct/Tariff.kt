/*
 * Describes one orderable service class, which Gson fills from the server keys, and carries it
 * between Android components through a Parcel. The code string drives the derived flags and the
 * drawable picked for it, while classId and name are what toString shows. clone builds a new
 * Tariff field by field, giving the lists and the route metadata their own copies. equals and
 * hashCode walk the same set of fields, so equal tariffs hash alike. writeToParcel and
 * TariffCreator share one field order, with a 0/1 marker ahead of each nullable list or nested
 * object.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.priravik.base.R
import com.priravik.priravik.struct.route_meta.PointMeta
import com.priravik.priravik.struct.route_meta.RouteMeta
import app.model.BaseEntity

class Tariff(
    @SerializedName("ClassID")
    var classId: Int = 0,

    @SerializedName("Code")
    var code: String? = null,

    @SerializedName("Name")
    var name: String = "",

    @SerializedName("PricePrefix")
    var pricePrefix: String? = null,

    @SerializedName("MinPriceString")
    var minPriceString: String? = null,

    @SerializedName("Description")
    var description: String? = null,

    @SerializedName("SelectedDescription")
    var selectedDescription: String? = null,

    @SerializedName("IsDefault")
    var isDefault: Int = 0,

    @SerializedName("Taximeter")
    var taximeter: Int = 0,

    @SerializedName("Services")
    var services: List<Option>? = null,

    @SerializedName("Carriers")
    var carriers: List<Carrier>? = null,

    @SerializedName("ClientHint")
    var clientHint: String? = null,

    @SerializedName("RouteMeta")
    var routeMeta: RouteMeta? = null,

    @SerializedName("NeedShowingCommentInAdditionals")
    var needShowingCommentInAdditionals: Boolean = true,

    @SerializedName("MarketPlaceMeta")
    var marketPlaceMeta: MarketPlaceMeta? = null,

    // Сюда можем просто сложить какой-то текст
    var extraText: String? = null

): BaseEntity(), Parcelable, Cloneable {
    /**
     * True for either the COURIER_NEW or the BRING_A_PURCHASE_NEW code; both checks are exact,
     * case-sensitive string matches.
     */
    val isCourierOrPurchase: Boolean
        get() = this.isCourier || this.isBringAPurchase

    /**
     * Delegates to isCourierNew, so changing the courier code there also changes this flag and
     * isCourierOrPurchase.
     */
    val isCourier: Boolean
        get() = isCourierNew

    val isFoodsAndGoods: Boolean
        get() = code == "Foods_and_Goods"

    /**
     * Starts from a default Tariff and sets each field by hand, so a new field stays at its
     * default in the copy unless it is also set here.
     */
    public override fun clone(): Tariff {
        val tariff = Tariff()
        tariff.classId = classId
        tariff.code = code
        tariff.name = name
        tariff.pricePrefix = pricePrefix
        tariff.minPriceString = minPriceString
        tariff.description = description
        tariff.selectedDescription = selectedDescription
        tariff.extraText = extraText
        tariff.isDefault = isDefault
        tariff.taximeter = taximeter

        // A null list stays null in the copy; otherwise each Option gets its own clone call, so
        // editing the copied list leaves the original list untouched.
        services?.let {
            val services = ArrayList<Option>()
            for (service in it)
                services.add(service.clone())
            tariff.services = services
        }

        // Carriers are copied one by one with copy(); an empty list gives an empty list, not null.
        carriers?.let {
            val carriers = ArrayList<Carrier>()
            for (carrier in it)
                carriers.add(carrier.copy())
            tariff.carriers = carriers
        }

        tariff.clientHint = clientHint
        tariff.routeMeta = routeMeta?.clone()
        tariff.needShowingCommentInAdditionals = needShowingCommentInAdditionals
        // Only the reference is copied here, so the clone and the original point at the same
        // MarketPlaceMeta object.
        tariff.marketPlaceMeta = marketPlaceMeta
        return tariff
    }

    /**
     * Scans the carriers in order and returns true at the first one whose carrierId matches; a
     * null or empty list gives false.
     */
    fun hasCarrier(carrierId: Int): Boolean {
        carriers?.let {
            for (carrier in it)
                if (carrier.carrierId == carrierId)
                    return true
        }

        return false
    }

    /**
     * An exact class match is required, so a subclass instance never equals a Tariff. The paired
     * null checks on strings behave like Kotlin's ==, and comparing lists and metadata relies on
     * the elements' own equals.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        if (classId != (o as Tariff).classId) return false
        if (if (code != null) code != o.code else o.code != null) return false
        if (name != o.name) return false
        if (if (pricePrefix != null) pricePrefix != o.pricePrefix else o.pricePrefix != null) return false
        if (if (minPriceString != null) minPriceString != o.minPriceString else o.minPriceString != null) return false
        if (if (description != null) description != o.description else o.description != null) return false
        if (if (selectedDescription != null) selectedDescription != o.selectedDescription else o.selectedDescription != null) return false
        if (isDefault != o.isDefault) return false
        if (taximeter != o.taximeter) return false
        if (services != o.services) return false
        if (carriers != o.carriers) return false
        if (if (clientHint != null) clientHint != o.clientHint else o.clientHint != null) return false
        if (routeMeta != o.routeMeta) return false
        if (needShowingCommentInAdditionals != o.needShowingCommentInAdditionals) return false
        if (if (extraText != null) extraText != o.extraText else o.extraText != null) return false
        return marketPlaceMeta == o.marketPlaceMeta
    }

    /**
     * Mixes the same fields that equals compares: each step multiplies by 31 and adds the next
     * hash, with 0 for null. For example, classId 3 and a null code give 93 after the second step.
     * Keep this method and equals in step when adding fields.
     */
    override fun hashCode(): Int {
        var result: Int
        result = classId
        result = 31 * result + if (code != null) code.hashCode() else 0
        result = 31 * result + name.hashCode()
        result = 31 * result + if (pricePrefix != null) pricePrefix.hashCode() else 0
        result = 31 * result + if (minPriceString != null) minPriceString.hashCode() else 0
        result = 31 * result + if (description != null) description.hashCode() else 0
        result = 31 * result + if (selectedDescription != null) selectedDescription.hashCode() else 0
        result = 31 * result + isDefault
        result = 31 * result + taximeter
        result = 31 * result + if (services != null) services.hashCode() else 0
        result = 31 * result + if (carriers != null) carriers.hashCode() else 0
        result = 31 * result + if (clientHint != null) clientHint.hashCode() else 0
        result = 31 * result + if (routeMeta != null) routeMeta.hashCode() else 0
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        result = 31 * result + needShowingCommentInAdditionals.hashCode()
        result = 31 * result + if (extraText != null) extraText.hashCode() else 0
        result = 31 * result + if (marketPlaceMeta != null) marketPlaceMeta.hashCode() else 0
        return result
    }

    fun getIconRes(): Int = iconResForCode(code)

    /**
     * Matches the code exactly, case included. Null or any unlisted code, such as "car_economy",
     * falls back to the economy car drawable, as does "CAR_ECONOMY" itself.
     */
    fun iconResForCode(tariffCode: String?): Int {
        return when (tariffCode) {
            "CAR_ECONOMY" -> R.drawable.ic_car
            "CAR_COMFORT" -> R.drawable.ic_comfort
            "CAR_BUSINESS" -> R.drawable.ic_business
            "PORTER" -> R.drawable.ic_loader
            "BUS_13" -> R.drawable.ic_bus_13_seats
            "BUS_25" -> R.drawable.ic_bus
            "EVACUATOR" -> R.drawable.ic_wrecker
            "VAN_7" -> R.drawable.ic_minivan
            "Kompaktven_6" -> R.drawable.ic_compactvan
            "Standard_body" -> R.drawable.ic_standard
            "Towing" -> R.drawable.ic_towing
            "Small_body" -> R.drawable.ic_small_body
            "Large_body" -> R.drawable.ic_large_body
            "Extended_body" -> R.drawable.ic_elongated_body
            "High_tonnage_body" -> R.drawable.ic_high_tonnage_body
            "Personal_driver" -> R.drawable.ic_private_driver
            "Hourly_payment" -> R.drawable.ic_hourly_rate
            "Engine_starting" -> R.drawable.ic_engine_run
            else -> R.drawable.ic_car
        }
    }

    /**
     * Returns null instead of throwing when routeMeta or its points are null, or when the index
     * falls outside 0 until the point count.
     */
    fun getPointMeta(index: Int): PointMeta? {
        return routeMeta?.points?.getOrNull(index)
    }

    /**
     * Gives, for example, "5 Economy" for classId 5 and the name Economy.
     */
    override fun toString(): String {
        return String.format("%d %s", classId, name)
    }

    val isBringAPurchase: Boolean
        get() = code == "BRING_A_PURCHASE_NEW"

    /**
     * True for any of four cleaning codes, each matched exactly.
     */
    val isCleaning: Boolean
        get() = (code == "APARTMENT_CLEANING"
                || code == "HOUSE_CLEANING"
                || code == "OFFICE_CLEANING"
                || code == "DRYCLEANING")

    val isCourierNew: Boolean
        get() = code == "COURIER_NEW"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(classId)
        out.writeString(code)
        out.writeString(name)
        out.writeString(pricePrefix)
        out.writeString(minPriceString)
        out.writeString(description)
        out.writeString(selectedDescription)
        out.writeInt(isDefault)
        out.writeInt(taximeter)
        // A 0 marks a null list; otherwise the method writes 1, then the size, then each element.
        // TariffCreator mirrors this with MutableList(size), so the element count stays in step.
        if (services == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(services!!.size)
            for (i in services!!)
                i.writeToParcel(out, flags)
        }
        if (carriers == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.carriers!!.size)
            for (carrier in this.carriers!!)
                carrier.writeToParcel(out, flags)
        }
        out.writeString(clientHint)

        // Uses the same 0/1 presence marker as the lists; the creator reads it to decide whether
        // to call RouteMeta.CREATOR.
        if (routeMeta == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            routeMeta?.writeToParcel(out, flags)
        }

        out.writeInt(if (needShowingCommentInAdditionals) 1 else 0)

        if (marketPlaceMeta == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            marketPlaceMeta?.writeToParcel(out, flags)
        }

        // extraText is written last, so the creator must also read it last.
        out.writeString(extraText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tariff> = TariffCreator()

        /**
         * Compares two lists by classId, ignoring order: both null gives true, while one null or
         * different sizes gives false. Because intersect yields a set, duplicates shrink its size,
         * so [1, 1] against [1, 1] gives false, while [1, 2] against [2, 1] gives true.
         */
        fun haveSameClassIds(list1: List<Tariff>?, list2: List<Tariff>?): Boolean {
            if (list1 == null && list2 == null) {
                return true
            }
            if (list1 == null || list2 == null) {
                return false
            }
            if (list1.size != list2.size) {
                return false
            }

            val ids1 = list1.map { it.classId }
            val ids2 = list2.map { it.classId }
            return ids1.intersect(ids2).size == list1.size
        }
    }

    class TariffCreator : Parcelable.Creator<Tariff> {
        /**
         * Reads the fields in exactly the order writeToParcel wrote them; name uses !! because
         * writeToParcel writes the non-null name.
         */
        override fun createFromParcel(parcel: Parcel): Tariff {
            return Tariff(classId = parcel.readInt(),
                code = parcel.readString(),
                name = parcel.readString()!!,
                pricePrefix = parcel.readString(),
                minPriceString = parcel.readString(),
                description = parcel.readString(),
                selectedDescription = parcel.readString(),
                isDefault = parcel.readInt(),
                taximeter = parcel.readInt(),
                services = if (parcel.readInt() == 0)
                    null
                else
                    MutableList(parcel.readInt()) { Option.CREATOR.createFromParcel(parcel) },
                carriers = if (parcel.readInt() == 0)
                    null
                else
                    MutableList(parcel.readInt()) { Carrier.CREATOR.createFromParcel(parcel) },
                clientHint = parcel.readString(),
                routeMeta = if (parcel.readInt() == 0) null else RouteMeta.CREATOR.createFromParcel(parcel),
                needShowingCommentInAdditionals = parcel.readInt() != 0,
                marketPlaceMeta = if (parcel.readInt() == 0) null else MarketPlaceMeta.CREATOR.createFromParcel(parcel),
                extraText = parcel.readString())
        }

        override fun newArray(size: Int): Array<Tariff?> = arrayOfNulls(size)
    }
}
