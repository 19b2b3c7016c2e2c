/*
 * Formats a numeric field as a digit-grouped amount followed by a currency suffix, which is read
 * from the injected store or set later through setCurrency. On each edit, the watcher takes the
 * digits and dots from getFilteredText, trims leading zeros, groups the digits with non-breaking
 * spaces and writes the result back. While the suffix is empty, nothing is reformatted.
 * onSelectionChanged then keeps a collapsed cursor in front of the suffix.
 */
package com.priravik.priravik.ui.widgets

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.debug2.DebugTagStore
import com.priravik.priravik.PriravikApplication
import com.priravik.tools.AbsTextWatcher
import javax.inject.Inject
import app.ui2.DigitMaps
import app.ui2.LanguageHandler
import utils.converToEnglish
import utils.converToPersian

class CurrencyEditText : AppCompatEditText {

    @Inject
    protected lateinit var memoryCache: DebugTagStore

    private var currency: String = ""

    constructor(context: Context, attrs: AttributeSet?)
            : super(context, attrs) {
        PriravikApplication.appComponent.injectCurrencyEditText(this)

        this.currency = memoryCache.get("CURRENCY") as String? ?: ""

        this.inputType = InputType.TYPE_CLASS_NUMBER

        addTextChangedListener(object: AbsTextWatcher() {

            override fun afterTextChanged(editable: Editable?) {
                // The watcher detaches itself while it rewrites the text so that its own setText
                // calls don't re-enter it, and it attaches again at the end of this method.
                this@CurrencyEditText.removeTextChangedListener(this)

                if (currency.isNotEmpty()) {

                    // The locale's zero digit is used below as both the regex character class and
                    // the replacement.
                    val sLocale = if (LanguageHandler.isPersianLocale()) {
                        DigitMaps.LatinToPersian['0'].toString()
                    } else {
                        "0"
                    }

                    // Strip leading zeros from the entered digits
                    var sValue: String

                    if (inputType and InputType.TYPE_NUMBER_FLAG_DECIMAL == InputType.TYPE_NUMBER_FLAG_DECIMAL) {

                        sValue = getFilteredText()

                        if (sValue.length > 1) {
                            // Text that starts with zero and a dot, such as "0.5", is kept. "005"
                            // collapses its zero run to "05", while "05" and "1.5" lose any
                            // leading zeros.
                            if (sValue[0].toString() != sLocale || sValue[1].toString() != ".") {
                                if (sValue[0].toString() == sLocale && sValue[1].toString() == sLocale) {
                                    val text = getFilteredText()
                                    sValue = text.replace("^([$sLocale]+)".toRegex(), sLocale)
                                } else {
                                    val text = getFilteredText()
                                    sValue = text.replace("^([$sLocale]+)".toRegex(), "")
                                }
                            }
                        } else {
                            // A lone dot is cleared.
                            if (sValue.contains(".")) {
                                sValue = ""
                            }
                        }
                    } else {
                        val text = getFilteredText()
                        // Every leading zero goes, so "007" becomes "7" and "000" becomes empty,
                        // which clears the field.
                        sValue = text.replace("^([$sLocale]+)".toRegex(), "")
                    }

                    if (sValue.isEmpty()) {
                        this@CurrencyEditText.setText("")
                    } else {
                        // Group digits by three and append the currency
                        var sPart1: String
                        var sPart2: String

                        if (sValue.contains(".")) {
                            sPart1 = sValue.substringBefore(".").trim()
                            sPart2 = sValue.substringAfter(".").trim()
                            // The fraction's chunks of three are taken from the left and joined
                            // with non-breaking spaces.
                            sPart2 = sPart2.replace("(.{3})".toRegex(), "$1\u00A0")
                            sValue = sPart1 + "." + sPart2
                        } else {
                            // A whole number's digits are grouped in threes from the right: "1 200".
                            sPart2 = sValue.trim()
                            sValue = sPart2.replace("(.)(?=(.{3})+$)".toRegex(), "$1\u00A0")
                        }

                        // For "1234567" and currency "T", this gives "1 234 567 T".
                        val sResult = (sValue.trim() + " " + currency).trimEnd()
                        setText(sResult)
                        // Moving the cursor to the end triggers onSelectionChanged, which pulls it
                        // back in front of the suffix.
                        this@CurrencyEditText.runCatching {
                            setSelection(sResult.length)
                        }

                    }

                }

                this@CurrencyEditText.addTextChangedListener(this)
            }
        })
    }

    /**
     * Keeps only dots and the characters that are keys of the active locale's DigitMaps table, so
     * grouping spaces and suffix letters drop out. In a Persian locale the text first passes
     * through converToPersian, and toLatin runs the result through converToEnglish.
     */
    fun getFilteredText(toLatin: Boolean = false): String {

        val sTmp = if (LanguageHandler.isPersianLocale()) (text?.toString()?.converToPersian() ?: "") else (text?.toString() ?: "")

        var sbTmp = StringBuilder()

        sTmp.forEach { c: Char ->
            if (c == '.' || (if (LanguageHandler.isPersianLocale()) DigitMaps.PersianToLatin.containsKey(c)
                        else DigitMaps.LatinToPersian.containsKey(c))) {
                sbTmp.append(c)
            }
        }

        return if (toLatin) (sbTmp.toString().converToEnglish() ?: "") else sbTmp.toString()
    }

    /**
     * Writing the text back fires the watcher, which reformats it with the new suffix. An empty
     * suffix makes the watcher leave the text untouched.
     */
    fun setCurrency(newCurrency: String?) {
        currency = newCurrency ?: ""
        text?.let { if (it.isNotEmpty()) setText(it) }
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)

        try {
            var text = text?.toString() ?: ""
            if (currency.isNotEmpty() && text.isNotEmpty()) {
                if (selStart == selEnd) {
                    // Keep the cursor in front of the currency suffix
                    val curPos = text.indexOf(currency, 0, true)
                    val pos: Int = curPos - 1
                    if (selStart == pos) {
                        return
                    }

                    if (pos < 0) {
                        return
                    }

                    runCatching {
                        setSelection(pos)
                    }

                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }
}
