/*
 * Maps a possibly null PaymentMethod to an icon resource and to a display title. Both functions
 * compare paymentType against fixed names, ignoring case, and fall back to a default when nothing
 * matches. They share no state.
 */
package app.model

import android.content.Context
import androidx.annotation.DrawableRes
import com.priravik.base.R
import com.priravik.priravik.struct.PaymentMethod
import java.util.Locale

@DrawableRes
fun PaymentMethod?.paymentIcon(): Int {
    return when {
        // A null receiver and a null paymentType both give the cash icon, so every later branch
        // sees a non-null receiver.
        this?.paymentType == null -> R.drawable.ic_cash_new
        paymentType.equals("Cash", true) -> R.drawable.ic_cash_new
        paymentType.equals("Card", true) -> R.drawable.ic_card_new
        paymentType.equals("Sberbank", true) -> R.drawable.ic_card_sber_new
        paymentType.equals("Gcash", true) -> R.drawable.ic_gcash
        paymentType.equals("Kaspi", true) -> R.drawable.ic_card_kaspi_new
        paymentType.equals("Yape", true) -> R.drawable.ic_yape
        paymentType.equals("Pix", true) -> R.drawable.ic_pix
        paymentType.equals("PagoRut", true) -> R.drawable.ic_pagorut
        paymentType.equals("Terminal", true) -> R.drawable.ic_terminal
        paymentType.equals("Bancolombia", true) -> R.drawable.ic_bancolombia
        paymentType.equals("MercadoPago", true) -> R.drawable.ic_mercado_pago
        paymentType.equals("Papara", true) -> R.drawable.ic_papara
        paymentType.equals("GooglePay", true) -> R.drawable.ic_google_pay_mark
        paymentType.equals("Calsavo", true) -> R.drawable.ic_calsavo
        // "Account" gets the corporate icon only when personal is exactly false. True or null
        // personal goes to the default account icon, and so does any type not listed.
        paymentType.equals("Account", true) && personal == false -> R.drawable.ic_account_corp_new
        else -> R.drawable.ic_account_new
    }
}

fun PaymentMethod?.paymentTitle(context: Context): String {
    // A non-null shortName always wins, and the type-based titles are used only without it. For
    // example, a Card with no defaultCard or no maskedPan shows the fromBalance string with its
    // first letter title-cased.
    return this?.shortName ?: when {
        this?.paymentType.equals("Cash", true) -> context.getString(R.string.Cash)
        this?.paymentType.equals("Card", true) -> this?.defaultCard?.maskedPan
            ?: context.getString(R.string.fromBalance).replaceFirstChar { it.titlecase(Locale.getDefault()) }
        this?.paymentType.equals("Account", true) ->
            context.getString(R.string.fromBalance).replaceFirstChar { it.titlecase(Locale.getDefault()) }
        else -> this?.name ?: context.getString(R.string.Cash)
    }
}
