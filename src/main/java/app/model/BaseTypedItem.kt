/*
 * Abstract base for Gson-read items with a "Type" field; subclasses supply the timestamp, times,
 * title, status code and the active and cancelable checks.
 */
package app.model

import com.google.gson.annotations.SerializedName
import com.priravik.priravik.struct.TripType

abstract class BaseTypedItem(
    @SerializedName("Type")
    private val type: TripType
) {
    // Gson may leave the field null despite the non-null declaration
    fun getType(): TripType = type ?: TripType.UNKNOWN

    abstract val timestamp: Long
    abstract fun isActive(): Boolean
    abstract fun isCancelable(): Boolean
    abstract fun getTitle(): String?
    abstract fun getStartTime(): Long
    abstract fun getEndTime(): Long
    abstract var statusCode: String?
}
