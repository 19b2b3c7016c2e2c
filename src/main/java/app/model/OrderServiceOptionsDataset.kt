/*
 * Bundles an order with its service options and with the settings for the comment and the
 * other-phone inputs.
 */
package app.model

import com.priravik.priravik.feature.phones.PhoneFormatter
import com.priravik.priravik.struct.Option

data class OrderServiceOptionsDataset(
    val options: List<Option>?,
    val otherOptions: OtherOptionsSettings?,
    val orderObject: OrderObject
) {
    /**
     * Both inputs default to unavailable; the formatter, comment and phone default to null.
     */
    data class OtherOptionsSettings(
        val isCommentAvailable: Boolean = false,
        val isOtherPhoneAvailable: Boolean = false,
        val phoneFormatter: PhoneFormatter? = null,
        val comment: String? = null,
        val phone: String? = null
    )
}
