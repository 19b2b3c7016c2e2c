/*
 * Models a payment option that Gson reads from JSON, with balance and bonus texts, a list of bank
 * cards and ownership flags. Three computed properties derive from the stored fields: a default
 * card, a payment kind string and an owned non-cash test. The class is Parcelable, and
 * writeToParcel and createFromParcel mirror each other field for field. Nullable numbers, booleans
 * and the card list are preceded by a 0/1 presence int, while strings are written directly.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PaymentMethod(
    @SerializedName("ID")
    val id: Int? = 0,
    @SerializedName("Type")
    val type: String? = null,
    @SerializedName("Active")
    val active: Boolean? = false,
    @SerializedName("Name")
    val name: String? = null,
    @SerializedName("ShortName")
    val shortName: String? = null,
    @SerializedName("Description")
    val description: String? = null,
    @SerializedName("Balance")
    val balance: Double? = 0.0,
    @SerializedName("RealBalanceString")
    val realBalanceString: String? = null,
    @SerializedName("BalanceString")
    val balanceString: String? = null,
    @SerializedName("BonusString")
    val bonusString: String? = null,
    @SerializedName("BonusPrompt")
    val bonusPrompt: String? = null,
    @SerializedName("BonusSum")
    val bonusSum: String? = null,
    @SerializedName("BonusesExpiredIn")
    var bonusDescription: String? = null,
    @SerializedName("CardStatus")
    val cardStatus: String? = null,
    @SerializedName("BankCards")
    val cards: MutableList<BankCard>? = null,
    @SerializedName("IsCurrent")
    val personal: Boolean? = false,
    @SerializedName("Owned")
    val owned: Boolean? = false,
    @SerializedName("ReplenishmentScreenSupported")
    val replenishmentScreenSupported: Boolean? = false
) : Parcelable {

    /**
     * First card whose isActive is true, or null when cards is null, empty or has no active card.
     */
    val defaultCard: BankCard?
        get() = cards?.firstOrNull { it.isActive == true }

    /**
     * A non-null type always wins. Otherwise id 0 gives Cash, and any other id, null included,
     * gives Card if defaultCard exists and Account if not. For example, type null with id 7 and no
     * active card yields Account.
     */
    val paymentType: String?
        get() = type ?: if (id == 0) "Cash" else if (defaultCard != null) "Card" else "Account"

    /**
     * True when id is not 0 and owned is exactly true. A null id counts as not 0, and a null owned
     * gives false.
     */
    val isOwnedNonCash: Boolean
        get() = id != 0 && owned == true

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }
        out.writeString(type)
        // A boolean travels as an int 1 or 0 after the presence flag, so a stored false writes 1
        // then 0, and null writes a lone 0.
        if (active == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (active) 1 else 0)
        }
        out.writeString(name)
        out.writeString(shortName)
        out.writeString(description)
        if (balance == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(balance)
        }
        out.writeString(realBalanceString)
        out.writeString(balanceString)
        out.writeString(bonusString)
        out.writeString(bonusPrompt)
        out.writeString(bonusSum)
        out.writeString(bonusDescription)
        out.writeString(cardStatus)
        if (cards == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size comes before the cards so that createFromParcel knows how many BankCard
            // records to read. Each card writes itself with the same flags.
            out.writeInt(cards.size)
            cards.forEach { it.writeToParcel(out, flags) }
        }
        if (personal == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (personal) 1 else 0)
        }
        if (owned == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (owned) 1 else 0)
        }
        if (replenishmentScreenSupported == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (replenishmentScreenSupported) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentMethod> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<PaymentMethod> {
        override fun createFromParcel(`in`: Parcel): PaymentMethod {
            // The argument order must match the write sequence exactly, because Parcel reads are
            // positional and one mismatch shifts every later field.
            return PaymentMethod(
                if (`in`.readInt() == 0) null else `in`.readInt(),
                `in`.readString(),
                if (`in`.readInt() == 0) null else `in`.readInt() != 0,
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                if (`in`.readInt() == 0) null else `in`.readDouble(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                if (`in`.readInt() == 0) null else `in`.readInt().let { size ->
                    ArrayList<BankCard>(size).apply {
                        // Reads size cards through BankCard.CREATOR, in the order they were
                        // written.
                        for (i in 0 until size) {
                            add(BankCard.CREATOR.createFromParcel(`in`))
                        }
                    }
                },
                if (`in`.readInt() == 0) null else `in`.readInt() != 0,
                if (`in`.readInt() == 0) null else `in`.readInt() != 0,
                if (`in`.readInt() == 0) null else `in`.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PaymentMethod?> = arrayOfNulls(size)
    }
}
