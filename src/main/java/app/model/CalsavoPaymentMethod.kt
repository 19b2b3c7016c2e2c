/*
 * Maps payment-method keys from a response to a fixed set of singleton payment methods, each with
 * a drawable icon. fromKey is the only lookup, and it returns null for any key it does not
 * recognize.
 */
package app.model

import androidx.annotation.DrawableRes
import com.priravik.base.R

/**
 * iconRes is nullable in its type, but every object below passes a drawable.
 */
sealed class CalsavoPaymentMethod(
    @param:DrawableRes @get:DrawableRes val iconRes: Int?
) {
    object CalsavoMobileBanking : CalsavoPaymentMethod(R.drawable.ic_calsavo_mobile_banking)
    object CalsavoMinimart : CalsavoPaymentMethod(R.drawable.ic_calsavo_minimart)
    object CalsavoWarung : CalsavoPaymentMethod(R.drawable.ic_calsavo_warung)
    object CalsavoInternetBanking : CalsavoPaymentMethod(R.drawable.ic_calsavo_internet_banking)
    object CalsavoAtm : CalsavoPaymentMethod(R.drawable.ic_calsavo_atm)
    object CalsavoSmsBanking : CalsavoPaymentMethod(R.drawable.ic_calsavo_sms_banking)

    companion object {
        /**
         * Keys match only without separators, e.g. "WarungKaspro" gives CalsavoWarung, while
         * "warung" or "mobile_banking" returns null.
         */
        @JvmStatic
        fun fromKey(responseKey: String?): CalsavoPaymentMethod? {
            // lowercase() ignores the device locale, so "ATM" and "atm" both give CalsavoAtm; null
            // or unknown keys return null.
            return when (responseKey?.lowercase()) {
                "internetbanking" -> CalsavoInternetBanking
                "minimart" -> CalsavoMinimart
                "mobilebanking" -> CalsavoMobileBanking
                "smsbanking" -> CalsavoSmsBanking
                "warungkaspro" -> CalsavoWarung
                "atm" -> CalsavoAtm
                else -> null
            }
        }
    }
}
