package model

import com.priravik.priravik.feature.phones.PhoneFormatter
import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.Order

/**
 * What an options panel of the order service form shows: its options, of the order given, and
 * for the tariff panel the price and contact facts of the tariff.
 */
data class OptionsPanel(
    val options: List<Option>?,
    val tariffSummary: TariffSummary?,
    val order: Order
) {
    data class TariffSummary(
        val isPriceDisabled: Boolean,
        val cardBindingAllowed: Boolean,
        val phoneFormatter: PhoneFormatter,
        val passengerPhone: String?,
        val passengerName: String?
    )
}
