/*
 * Turns PaymentMethod objects into rows of the payment_methods table keyed by numeric id, with the
 * payment type and the Gson JSON of the whole object. toWrappers serializes a list with one shared
 * Gson and keeps only the methods toWrapper accepts.
 */
package app.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.priravik.priravik.struct.PaymentMethod

@Entity(tableName = "payment_methods")
data class PaymentMethodWrapper(
    @PrimaryKey @ColumnInfo(name = "id") var id: Int = 0,
    @ColumnInfo(name = "type") var type: String = "",
    @ColumnInfo(name = "json") val paymentMethodJson: String? = null,
) {
    companion object {
        fun toWrappers(list: List<PaymentMethod>?): List<PaymentMethodWrapper> {
            return try {
                val gson = Gson()
                ArrayList<PaymentMethodWrapper>().apply {
                    list?.forEach { paymentMethod ->
                        toWrapper(paymentMethod, gson = gson)?.let { wrapper -> add(wrapper) }
                    }
                }
            } catch (e: Throwable) {
                ArrayList()
            }
        }

        /**
         * Returns null, which toWrappers skips, when the method or its id is null or when
         * converting the id with toInt or serializing throws; a null paymentType is stored as an
         * empty string.
         */
        fun toWrapper(paymentMethod: PaymentMethod?, gson: Gson?): PaymentMethodWrapper? {
            return try {
                val paymentMethodId = paymentMethod?.id
                if (paymentMethod != null && paymentMethodId != null) {
                    val mGson = gson ?: Gson()
                    PaymentMethodWrapper(
                        id = paymentMethodId.toInt(),
                        type = paymentMethod.paymentType.orEmpty(),
                        paymentMethodJson = mGson.toJson(paymentMethod),
                    )
                } else {
                    null
                }
            } catch (e: Throwable) {
                null
            }
        }
    }
}
