/*
 * Contract for the order fields that callers read; the phone is the only value that can be set
 * through it.
 */
package app.model

import com.priravik.priravik.struct.Option

interface OrderObject {

    fun setPhone(phone: String?)

    val isRoundTrip: Boolean
    val address: String?
    val destination: String?
    val options: List<Option>?
    val comment: String?
    val attributes: OrderAttributes?
    val isEditable: Boolean
    val tariffIds: List<Int>?
}
