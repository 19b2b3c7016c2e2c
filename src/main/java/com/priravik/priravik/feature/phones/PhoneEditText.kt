/*
 * An EditText that keeps a phone number formatted while the user types, with a leading plus while
 * the addPhonePrefix attribute is on. Before each change the text watcher records the old text,
 * cursor and whether it was a deletion. After the change it converts local digits to Latin,
 * restores the old text if a character is not allowed, cuts digits beyond the matched format's
 * mask and runs the PhoneFormatter. applyFormattedText writes the result and moves the cursor by
 * counting digits. Until setPhoneFormatter is called, the number is only stripped of plus signs
 * and given one plus at the front.
 */
package com.priravik.priravik.feature.phones

import android.content.Context
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.priravik.base.R
import com.priravik.tools.AbsTextWatcher
import app.ui2.DigitConverter
import app.ui2.LanguageHandler
import utils.parse

class PhoneEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs), PhoneFormatter.PhoneFormatListener {
    private var formatter: PhoneFormatter? = null
    /**
     * Selection end captured in beforeTextChanged; applyFormattedText reads it together with
     * previousText.
     */
    private var cursorPos: Int = 0

    /**
     * True when a change removed more characters than it inserted; reset after each onTextChanged.
     */
    private  var deleting: Boolean = false
    private var addPhonePrefix = true

    private var previousText: String = ""

    /**
     * Current text with local digits turned into Latin ones, or empty when there is no text.
     */
    private val normalText: String
        get() = super.getText()?.let {
            if (LanguageHandler.usesLocalDigits()) {
                DigitConverter.toLatinDigits(it.toString())?.toString() ?: ""
            } else {
                it.toString()
            }
        } ?: ""

    private val allowedChars =
        mutableListOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '(', ')', '-', ' ', '+')

    init {
        readAttributes(context, attrs)

        // Typed keys are limited to digits, in both scripts when local digits are in use;
        // brackets, dashes and spaces only appear through formatting.
        keyListener = DigitsKeyListener.getInstance(
                if (LanguageHandler.usesLocalDigits())
                    "0123456789" + DigitConverter.toPersianDigits("0123456789")
                else
                    "0123456789")

        // The field starts as "+" so the prefix is visible before any input.
        if (addPhonePrefix) {
            applyFormattedText("+")
        }

        addTextChangedListener(object : AbsTextWatcher() {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
                previousText = sequence?.toString() ?: ""
                cursorPos = selectionEnd
                // A single backspace gives count 1 and after 0, so it counts as deleting.
                deleting = count > after
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
                // Detached so the setText calls below do not re-enter this watcher; it is added
                // back at the end.
                removeTextChangedListener(this)

                var text = ""
                var isMasked = false
                try {
                    text = normalText
                    // Characters the field does not accept
                    val rejectedChars = text.filterNot { it in allowedChars }

                    if (rejectedChars.isBlank()) {
                        // A pure insertion of several characters. Only the part after the old
                        // length is taken, and it replaces the text only if it fully matches a
                        // known format.
                        if (count == 0 && after > 1) {

                            val txt = formatter?.normalizePrefix(sequence?.let {
                                it.subSequence(previousText.length, it.length).toString()
                            } ?: previousText) ?: previousText

                            if (formatter?.findPhoneFormat(txt) != null && formatter?.matchState(txt) == PhoneFormatter.MatchResult.MatchesCompletely) {
                                text = txt
                            }

                        } else {
                            // For other edits, a number longer than the format allows is cut. With
                            // a max mask length of 12 and 13 digits, the first 12 are formatted
                            // and shown, and isMasked skips the later write.
                            val t = phone
                            formatter?.findPhoneFormat(t)?.let { format ->
                                val len = format.maxMaskLength()
                                if (len > 0) {
                                    if (t.length > len) {
                                        formatter?.format(t.substring(0, len))?.let { txt ->
                                            if (txt.isNotEmpty()) {
                                                isMasked = true
                                                applyFormattedText(txt, 0)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        isMasked = true
                        // Input with a disallowed character is undone by showing the old text
                        // again.
                        applyFormattedText(previousText, 0)
                    }

                    formatter?.format(text)?.let {
                        text = it
                    }

                    // Every plus is removed, then one is put back unless the prefix is off and the
                    // text is blank.
                    text = text.replace("+", "", true)
                    if (addPhonePrefix || text.isNotBlank()) {
                        text = "+" + text
                    }

                    if (!isMasked) {
                        // The larger of inserted or removed counts tells how many digits the
                        // cursor should move.
                        applyFormattedText(text, after.coerceAtLeast(count))
                    }
                } catch (ignored: Throwable) {
                }

                addTextChangedListener(this)
                deleting = false
            }
        })

    }

    private fun countDigits(str: String?): Int {
        var size = 0
            str?.let {
                size = DigitConverter.toLatinDigits(str)?.filter { ch ->
                    ch in '0'..'9'
                }?.length ?: 0
            }
        return size
    }

    /**
     * Gives the index just after the value-th digit. For "+1 (23" and value 2, '2' sits at index
     * 4, so 5 is returned. It returns 0 when there are fewer digits or value is 0.
     */
    private fun positionOfDigit(str: String, value: Int): Int {
        var digit = 0
        DigitConverter.toLatinDigits(str)?.forEachIndexed { index, ch ->
            if (ch in '0'..'9') {
                digit++
                if (digit == value) {
                    return index + 1
                }
            }
        }
        return 0
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val attrsArray = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.PhoneEditText, 0, 0)
        attrsArray.parse {
            addPhonePrefix = getBoolean(R.styleable.PhoneEditText_addPhonePrefix, true)
        }
    }

    // Sets the text and keeps the cursor next to the same digit it was next to before
    private fun applyFormattedText(value: String, offset: Int = 0) {
        // A cursor at the end of the old text goes to the end of the new text. Otherwise it stays
        // after the same digit count. For old "+12" with the cursor at 2 and one digit typed, the
        // count is 1+1, so it lands after the second digit.
        val isEndOfText = cursorPos == previousText.length
        var position = cursorPos
        if (!isEndOfText) {
            if (deleting) {
                // When the text is unchanged apart from digit script, the cursor just steps back
                // by offset characters.
                if (DigitConverter.toLatinDigits(previousText) == value) {
                    position -= offset
                } else {
                    val count = countDigits(previousText.substring(0, position))
                    position = positionOfDigit(value, count - offset)
                }
            } else {
                val count = countDigits(previousText.substring(0, position))
                position = positionOfDigit(value, count + offset)
            }
        }

        if (LanguageHandler.usesLocalDigits()) {
            setText(DigitConverter.toPersianDigits(value))
        } else {
            setText(value)
        }

        if (isEndOfText) {
            position = text?.length ?: 0
        }
        try {
            // Clamped to the new length, since the computed position can exceed it.
            setSelection(text?.let { it.length.coerceAtMost(position) } ?: 0)
        } catch (ignored: Throwable) {
        }

    }

    override fun onCountryInfoListUpdated() {
        // Rewriting the normalized digits lets the watcher format them again against the updated
        // country list.
        setText(interPhone)
    }

    val interPhone: String
        get() = normalText.let {
                var number: String = it.filter { ch ->
                    ch in '0'..'9'
                }
                formatter?.normalizeNumber(number)?.let {
                    number = it
                }
                number
            }

    val phone: String
        get() = normalText.filter { ch ->
                ch in '0'..'9'
            }

    /**
     * Prefix of the format that matches interPhone, or empty when there is no formatter or match.
     */
    val phonePrefix: String
        get() = formatter?.findPhoneFormat(interPhone)?.let {
                it.prefix ?: ""
            } ?: ""

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        formatter?.addListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        formatter?.removeListener(this)
    }

    fun setPhoneFormatter(formatter: PhoneFormatter) {
        this.formatter = formatter
        text?.let {
            if (it.isNotEmpty()) {
                // Setting the same text again runs the watcher so existing input is formatted with
                // the new formatter.
                setText(text)
            }
        }
        this.formatter?.addListener(this)
    }

}
