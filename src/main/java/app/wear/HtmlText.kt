/*
 * Text helpers: turn HTML into link-aware TextView text, swap newlines for <br>, and turn HTML
 * into plain text. setHtmlTextWithLinks parses the HTML, linkifies contacts with linkifyContacts,
 * and then puts back the links the HTML already had.
 */
package app.wear

import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.URLSpan
import android.text.util.Linkify
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.text.util.LinkifyCompat
import app.map.SafeLinkMovementMethod
import java.util.regex.Pattern

fun Spannable.linkifyContacts() {
    // Linkify web links and e-mail addresses
    LinkifyCompat.addLinks(this, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
    // Linkify phone numbers
    LinkifyCompat.addLinks(
        this,
        Pattern.compile("(\\+)?([- _():=+]?\\d[- _():=+]?){10,14}"),
        "tel:",
    )

    //Linkify web links
    LinkifyCompat.addLinks(
        this,
        Pattern.compile("(https|http)?://(www.)?[-a-zA-Z0-9@:%._+~#=]{1,256}.[a-zA-Z0-9()]{1,6}\\b([-a-zA-Z0-9()@:%_+.~#?&/=]*)"),
        ""
    )
}

fun TextView.setHtmlTextWithLinks(htmlText: String) {
    val spanned: Spanned = try {
        // Newlines are turned into <br> first because HTML parsing would otherwise collapse them
        // into spaces.
        val fromHtml = HtmlCompat.fromHtml(
            htmlText.replaceNewlinesWithBr(),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
        val tempSpannable = SpannableString.valueOf(fromHtml)

        //Extract URLSpans to reapply links after linkifying contacts, since linkifying
        //overrides existing link spans
        val existedUrlSpans = fromHtml.getSpans(0, fromHtml.length, URLSpan::class.java).map {
            Triple(it, fromHtml.getSpanStart(it), fromHtml.getSpanEnd(it))
        }
        tempSpannable.linkifyContacts()
        existedUrlSpans.forEach {
            tempSpannable.setSpan(
                URLSpan(it.first.url), it.second, it.third,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        tempSpannable
    } catch (exc: Exception) {
        HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    text = spanned
    // Without a link movement method, the URL spans are drawn but cannot be tapped.
    movementMethod = SafeLinkMovementMethod.getInstance()
}

fun String.replaceNewlinesWithBr() =
    this
        .replace("\r\n", "<br>")
        .replace("\n", "<br>")

/**
 * Returns null for null input. API 24 and newer use the flag-based Html.fromHtml, and older
 * versions use the deprecated overload.
 */
fun String?.htmlToPlainText(): String? = this?.let {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY).toString()
    } else {
        @Suppress("DEPRECATION") Html.fromHtml(it).toString()
    }
}
