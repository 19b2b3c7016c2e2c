/*
 * Models one additional order option as Gson reads it from JSON: its price, type, list of
 * key-value choices, current value, bounds and visibility rules. isMissingRequired, isValueValid
 * and getValidationMessage check the current value. resolveVisibility takes an order and uses the
 * nested OptionVisibleParams to decide how the option is shown. Instances travel as a Parcel, so
 * writeToParcel and OptionCreator must handle the same fields in the same order, including the 0/1
 * presence flags before keyValues and visibleParams. clone copies every field one by one into a
 * new instance.
 */
package com.priravik.priravik.struct

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.priravik.base.R
import app.wear.formatted
import app.model.OrderObject
import app.ui2.AppUtils
import utils.OptionValidator

/**
 * Класс, описывающий дополнительную опцию
 */
    class Option(
        //ID
        @SerializedName("ID")
        var optionId: Int = 0,
        //Название
        @SerializedName("Name")
        var name: String? = null,
        //Цена
        @SerializedName("Price")
        var price: Double = 0.0,
        //Тип опции
        @SerializedName("Type")
        var type: String? = "boolean",
        //Список
        @SerializedName("List")
        var keyValues: List<KeyValue>? = null,
        //Комментарий
        @SerializedName("Rem")
        var rem: String? = null,
        //Текст для отображения цены, @price заменяется на цену
        @SerializedName("PriceTextSelected")
        var priceTextSelected: String? = null,
        //Ключ выбранного значения
        @SerializedName("SelectedKey")
        var selectedKey: String? = null,
        @SerializedName("UseNoRepeat")
        var useNoRepeat: Int = 0,
        //Отображать ли предложение сохранять опцию до отправления заказа
        @SerializedName("SuggestBeforeCreate")
        var suggestBeforeCreate: Boolean = false,
        //Видимость опции
        @SerializedName("Visible")
        var visible: Boolean = true,
        //Значение
        @SerializedName("Value")
        var value: String? = null,
        //Подсказка
        @SerializedName("Hint")
        var hint: String? = null,
        //Если задано, опция обязательна
        @SerializedName("Required")
        var required: String? = null,
        //Минимальное значение
        @SerializedName("Min")
        var min: String? = null,
        //Максимальное значение
        @SerializedName("Max")
        var max: String? = null,
        //Сообщение, если не выполнены условия Min и Max
        @SerializedName("MinMaxValidation")
        var minMaxValidation: String? = null,
        //Где показывать опцию
        @SerializedName("ShowingPlace")
        var showingPlace: String? = "additional_screen",
        //Параметр для отображение условий видимости доп.опций
        @SerializedName("VisibleParams")
        var visibleParams: OptionVisibleParams? = null,
        @SerializedName("ShowCurrency")
        var isShowCurrency: Boolean = false
    ) : Parcelable, Cloneable {

        // True only when required holds non-blank text, value is still null and the option is
        // visible. A null or blank required means the option is optional, and an empty string in
        // value counts as filled. Example: required="1", value=null and visible=true give true;
        // the same with visible=false gives false.
        fun isMissingRequired() = required?.let {
            !it.isBlank() && value == null && visible
        } ?: false

        fun isValueValid(): Boolean {
            // Range and format rules live in OptionValidator; this passes the raw value,
            // not a formatted one.
            return OptionValidator.isOptionValueValid(this, value)
        }

        /**
         * resolve visibility type of an additional option for the given order
         * @param order order object to check compatibility
         * @return visibility state
         */
        fun resolveVisibility(order: OrderObject?): VisibilityState {
            // Copied into a local val because visibleParams is a var property, and Kotlin does not
            // smart-cast a var to non-null after the check below.
            val visibleParams = this.visibleParams
            // Without an order, or with no conditions set, no checks run: the option takes
            // defaultVisibleType if it is given, otherwise VISIBLE.
            if (order == null || visibleParams == null || visibleParams.params == null)
                return this.visibleParams?.defaultVisibleType ?: VisibilityState.VISIBLE

            val defaultType = visibleParams.defaultVisibleType ?: VisibilityState.VISIBLE
            val params = visibleParams.params
            // A null firstAddressTypes list puts no limit on the address; otherwise order.address
            // must be in that list. When it is not, visibleType applies, falling back to
            // defaultType, whereas the two checks below fall back to VISIBLE.
            val validAddress = params.firstAddressTypes?.contains(order.address) ?: true
            if (!validAddress) {
                return visibleParams.visibleType ?: defaultType
            }

            // A null preliminary skips this check; a non-null value must equal order.isEditable,
            // otherwise visibleType is returned, or VISIBLE if it is null.
            if (params.preliminary != null && params.preliminary != order.isEditable)
                return visibleParams.visibleType ?: VisibilityState.VISIBLE

            // The same pattern as the check above: a non-null cashPaymentType must equal
            // order.isRoundTrip for the option to stay visible.
            if (params.cashPaymentType != null && params.cashPaymentType != order.isRoundTrip)
                return visibleParams.visibleType ?: VisibilityState.VISIBLE

            // Reached only when every condition that is set has matched, so visibleType and
            // defaultVisibleType play no part here. Example: firstAddressTypes=null,
            // preliminary=true with order.isEditable=true, and cashPaymentType=null give VISIBLE.
            return VisibilityState.VISIBLE
        }

        // Copies each constructor field into a new Option. keyValues and visibleParams are
        // assigned by reference, so the clone shares the same list and OptionVisibleParams object
        // with this instance.
        public override fun clone(): Option {
            val clone = Option()
            clone.optionId = optionId
            clone.name = name
            clone.price = price
            clone.type = type
            clone.keyValues = keyValues
            clone.value = value
            clone.rem = rem
            clone.priceTextSelected = priceTextSelected
            clone.selectedKey = selectedKey
            clone.useNoRepeat = useNoRepeat
            clone.suggestBeforeCreate = suggestBeforeCreate
            clone.visible = visible
            clone.hint = hint
            clone.required = required
            clone.min = min
            clone.max = max
            clone.minMaxValidation = minMaxValidation
            clone.showingPlace = showingPlace
            clone.visibleParams = visibleParams
            clone.isShowCurrency = isShowCurrency
            return clone
        }

        // Compares all twenty constructor fields. keyValues goes through AppUtils.listsEqual, and
        // visibleParams through the equals that the OptionVisibleParams data class generates.
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            // Rejects null and any other class, so the cast below cannot fail.
            if (javaClass != other?.javaClass) {
                return false
            }
            val option = other as Option
            if (optionId != option.optionId) {
                return false
            }
            if (name != option.name) {
                return false
            }
            if (price != option.price) {
                return false
            }
            if (type != option.type) {
                return false
            }
            if (!AppUtils.listsEqual(keyValues, option.keyValues)) {
                return false
            }
            if (rem != option.rem) {
                return false
            }
            if (priceTextSelected != option.priceTextSelected) {
                return false
            }
            if (selectedKey != option.selectedKey) {
                return false
            }
            if (useNoRepeat != option.useNoRepeat) {
                return false
            }
            if (suggestBeforeCreate != option.suggestBeforeCreate) {
                return false
            }
            if (visible != option.visible) {
                return false
            }
            if (value != option.value) {
                return false
            }
            if (hint != option.hint) {
                return false
            }
            if (required != option.required) {
                return false
            }
            if (min != option.min) {
                return false
            }
            if (max != option.max) {
                return false
            }
            if (minMaxValidation != option.minMaxValidation) {
                return false
            }
            if (showingPlace != option.showingPlace) {
                return false
            }
            return if (visibleParams != option.visibleParams) {
                false
            } else isShowCurrency == option.isShowCurrency
        }

        // Folds every field in with the usual multiplier 31, where null adds 0; Int arithmetic
        // wraps on overflow. Example: optionId=5 and name=null give 31*5+0=155 after the second
        // step.
        override fun hashCode(): Int {
            var result = optionId
            result = 31 * result + (name?.hashCode() ?: 0)
            result = 31 * result + price.hashCode()
            result = 31 * result + (type?.hashCode() ?: 0)
            result = 31 * result + (keyValues?.hashCode() ?: 0)
            result = 31 * result + (rem?.hashCode() ?: 0)
            result = 31 * result + (priceTextSelected?.hashCode() ?: 0)
            result = 31 * result + (selectedKey?.hashCode() ?: 0)
            result = 31 * result + useNoRepeat
            result = 31 * result + suggestBeforeCreate.hashCode()
            result = 31 * result + visible.hashCode()
            result = 31 * result + (value?.hashCode() ?: 0)
            result = 31 * result + (hint?.hashCode() ?: 0)
            result = 31 * result + (required?.hashCode() ?: 0)
            result = 31 * result + (min?.hashCode() ?: 0)
            result = 31 * result + (max?.hashCode() ?: 0)
            result = 31 * result + (minMaxValidation?.hashCode() ?: 0)
            result = 31 * result + (showingPlace?.hashCode() ?: 0)
            result = 31 * result + (visibleParams?.hashCode() ?: 0)
            result = 31 * result + isShowCurrency.hashCode()
            return result
        }

        // Only a price strictly above zero counts; 0.0 and negative prices give false.
        fun checkHasPrice(): Boolean {
            return price > 0.0
        }

        // Replaces every "@price" with price.formatted, matched case-sensitively. Returns an
        // empty string when priceTextSelected is null.
        fun getFormattedPriceText(): String {
            return (priceTextSelected?.let {
                return@let it.replace(
                    "@price",
                    price.formatted,
                    false
                )
            } ?: "")
        }

        // Returns minMaxValidation when it is not blank. Otherwise it picks a string resource by
        // which bounds are present. If min is null or blank, it uses the max-only message. If only
        // max is missing, it uses the min-only message. If both are set, it uses the combined
        // message. Example: min="1" and max=null give options_min_value_error with "1"; min=null
        // and max=null give the max-only message with a null argument.
        fun getValidationMessage(context: Context): String {
            return minMaxValidation?.takeIf { !it.isBlank() }
                ?: run {
                    val minEmpty = min?.let { it.isBlank() } ?: true
                    val maxEmpty = max?.let { it.isBlank() } ?: true
                    if (minEmpty || maxEmpty) {
                        // True when min is null or blank, because a null result of the let is not
                        // equal to false.
                        if (min?.let { it.isBlank() } != false) {
                            return@run context.getString(R.string.options_max_value_error, max)
                        }
                        return@run context.getString(R.string.options_min_value_error, min)
                    }
                    return@run context.getString(R.string.options_min_max_value_error, min, max)
                }
        }

        fun isMinMaxEmpty(): Boolean {
            return !(min?.let { it.isBlank() } ?: true) || !(max?.let { it.isBlank() } ?: true)
        }

        // region Parcelable implementation

        override fun describeContents(): Int = 0

        // The order of these writes is the format that OptionCreator reads back. Adding, removing
        // or moving a write without the matching read shifts every later field. Booleans are
        // written as the ints 1 and 0.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(optionId)
            out.writeString(name)
            out.writeDouble(price)
            out.writeString(type)
            // The 0/1 flag keeps null and an empty list apart: an empty list writes 1 followed by
            // size 0.
            if (keyValues == null) {
                out.writeInt(0) // keyValues == null
            } else {
                out.writeInt(1) // keyValues != null
                out.writeInt(keyValues!!.size)
                for (keyValue in keyValues!!) {
                    out.writeParcelable(keyValue, flags)
                }
            }
            out.writeString(rem)
            out.writeString(priceTextSelected)
            out.writeString(selectedKey)
            out.writeInt(useNoRepeat)
            out.writeInt(if (suggestBeforeCreate) 1 else 0)
            out.writeInt(if (visible) 1 else 0)
            out.writeString(value)
            out.writeString(hint)
            out.writeString(required)
            out.writeString(min)
            out.writeString(max)
            out.writeString(minMaxValidation)
            out.writeString(showingPlace)
            if (visibleParams == null) {
                out.writeInt(0) // visibleParams == null
            } else {
                out.writeInt(1) // visibleParams != null
                // Written inline through its own writeToParcel, with no class name, so the reader
                // has to call OptionVisibleParams.CREATOR directly.
                visibleParams!!.writeToParcel(out, flags)
            }
            out.writeInt(if (isShowCurrency) 1 else 0)
        }

        // Rebuilds an Option by reading the fields in exactly the order writeToParcel wrote them,
        // then passes them to the constructor by name.
        class OptionCreator : Parcelable.Creator<Option> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Option {
                val optionId = parcel.readInt()
                val name = parcel.readString()
                val price = parcel.readDouble()
                val type = parcel.readString()
                // Declared with nullable elements because readParcelable returns a nullable
                // KeyValue. The unchecked cast in the constructor call below, whose warning is
                // suppressed above, treats the list as List<KeyValue>.
                var keyValues: ArrayList<KeyValue?>? = null
                if (parcel.readInt() != 0) { // keyValues != null
                    val size = parcel.readInt()
                    keyValues = ArrayList(size)
                    for (i in 0 until size) {
                        // Option's class loader is used to load the KeyValue class that
                        // writeParcelable named in the parcel.
                        keyValues.add(parcel.readParcelable<KeyValue>(Option::class.java.classLoader))
                    }
                }
                val rem = parcel.readString()
                val priceTextSelected = parcel.readString()
                val selectedKey = parcel.readString()
                val useNoRepeat = parcel.readInt()
                val suggestBeforeCreate = parcel.readInt() != 0
                val visible = parcel.readInt() != 0
                val value = parcel.readString()
                val hint = parcel.readString()
                val required = parcel.readString()
                val min = parcel.readString()
                val max = parcel.readString()
                val minMaxValidation = parcel.readString()
                val showingPlace = parcel.readString()
                var optionVisibleParams: OptionVisibleParams? = null
                if (parcel.readInt() != 0) { // visibleParams != null
                    optionVisibleParams = OptionVisibleParams.CREATOR.createFromParcel(parcel)
                }
                val showCurrency = parcel.readInt() != 0

                return Option(
                    optionId = optionId,
                    name = name,
                    price = price,
                    type = type,
                    keyValues = keyValues as List<KeyValue>?,
                    value = value,
                    rem = rem,
                    priceTextSelected = priceTextSelected,
                    selectedKey = selectedKey,
                    useNoRepeat = useNoRepeat,
                    suggestBeforeCreate = suggestBeforeCreate,
                    visible = visible,
                    hint = hint,
                    required = required,
                    min = min,
                    max = max,
                    minMaxValidation = minMaxValidation,
                    showingPlace = showingPlace,
                    visibleParams = optionVisibleParams,
                    isShowCurrency = showCurrency
                )
            }

            override fun newArray(size: Int): Array<Option?> {
                return arrayOfNulls(size)
            }
        }

        // Android finds this static CREATOR field by name when it unparcels an Option; @JvmField
        // exposes it as a plain static field instead of a getter.
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Option> = OptionCreator()
        }

        // endregion
}
