/*
 * Contract for the additional-options presenter: init binds a view together with four behaviour
 * flags, after which the view reads tariff, phone, comment and note data, saves the chosen options
 * and asks for a price calculation.
 */
package app.options.additional

import com.priravik.priravik.feature.phones.PhoneFormatter
import com.priravik.priravik.struct.Tariff

interface AdditionalOptionsPresenter {
    fun init(view: AdditionalOptionsView, commentEditable: Boolean, calculateEnabled: Boolean,
             skipAuthCheck: Boolean, showAllOptions: Boolean)

    fun updateComment(newCommentValue: String?)

    fun setOrderComment(comment: String?)

    fun getTariff(): Tariff?

    fun getPhoneInfo(): PhoneFormatter?

    fun isPhoneConfirmed(): Boolean

    fun isTariffPriceOnly(): Boolean

    fun getComment(): String?

    fun getOrderNote(): String?

    fun saveOptions(comment: String, otherPhone: String?)

    fun calculate()
}
