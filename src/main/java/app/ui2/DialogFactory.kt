/*
 * Builds AlertDialogs from an inflated default layout and wires its positive, negative and neutral
 * buttons to a DialogCallback. buildDialog inflates the layout, fills title and message, creates
 * the dialog and then sets up the buttons. setupButtons does only the button part, for an existing
 * container and DialogInterface. Both paths then run fitButtonsToWidth, which caps button maxWidth
 * values against 90% of the display width, and then shrinkMultilineButtons, which scales down text
 * that breaks inside words. Positive presses reach onButtonClick, negative presses reach onCancel
 * and neutral presses reach onShow.
 */
package app.ui2

import android.content.Context
import android.content.DialogInterface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.MarginLayoutParamsCompat
import app.ui3.FontManager
import app.wear.ViewUtils
import app.wear.booleanToInt
import com.priravik.base.R

class DialogFactory {

    companion object {

        fun buildDialog(
            context: Context? = null,
            title: CharSequence? = null,
            message: CharSequence? = null,
            cancelable: Boolean? = null,
            positiveText: CharSequence? = null,
            negativeText: CharSequence? = null,
            neutralText: CharSequence? = null,
            callback: DialogCallback? = null
        ): AlertDialog? {
            // Without a context nothing can be inflated, so null is returned instead of a dialog.
            if (context == null) {
                return null
            }

            val builder = AlertDialog.Builder(context, R.style.PriravikDialogTheme)
            val view: View? = LayoutInflater.from(context).inflate(R.layout.dialog_default, null)

            val tvTitle: TextView? = view?.findViewById(R.id.title)
            val tvMessage: TextView? = view?.findViewById(R.id.message)

            // Title and message views are only set when the matching argument is non-null, so an
            // empty string still passes.
            title?.let {
                ViewUtils.u(tvTitle)
                tvTitle?.text = title
                FontManager.applyBoldTo(tvTitle)
            }

            message?.let {
                ViewUtils.u(tvMessage)
                tvMessage?.text = message
                FontManager.applyRegularTo(tvMessage)
            }

            builder.setView(view)
            // Every dismissal of the dialog is forwarded to callback.onDismiss, whatever caused
            // it.
            builder.setOnDismissListener { dialogInterface ->
                onDialogDismiss(callback, dialogInterface)
            }
            // A null cancelable leaves the dialog cancelable.
            builder.setCancelable(cancelable ?: true)
            // The dialog is created before the buttons are wired because each click listener
            // captures dlg and hands it to the callback.
            val dlg = builder.create()

            val llDialogButtons = view?.findViewById<ViewGroup>(R.id.llDialogButtons)
            val bPositive: Button? = view?.findViewById(R.id.bPositive)
            val bNegative: Button? = view?.findViewById(R.id.bNegative)
            val bNeutral: Button? = view?.findViewById(R.id.bNeutral)
            ViewUtils.u(llDialogButtons)

            // Blank counts as absent here, so three labels made only of spaces fall back to a
            // single OK button.
            val needDefaultSetup = positiveText.isNullOrBlank() && negativeText.isNullOrBlank() && neutralText.isNullOrBlank()

            // In the default case only the positive button is configured, with the localized Ok
            // label; the negative and neutral buttons are left as inflated.
            if (needDefaultSetup) {
                bPositive?.let {
                    it.text = context.getString(R.string.Ok)
                    it.setOnClickListener { v -> onPositiveClick(callback, dlg, v) }

                    FontManager.applyRegularTo(it)
                    ViewUtils.u(it)
                }
            } else {
                if (!positiveText.isNullOrBlank()) {
                    bPositive?.let {
                        it.text = positiveText
                        it.setOnClickListener { v -> onPositiveClickAlt(callback, dlg, v) }

                        FontManager.applyRegularTo(it)
                        ViewUtils.u(it)
                    }
                }

                if (!negativeText.isNullOrBlank()) {
                    bNegative?.let {
                        it.text = negativeText
                        it.setOnClickListener { v -> onNegativeClick(callback, dlg, v) }

                        FontManager.applyRegularTo(it)
                        ViewUtils.u(it)
                    }
                }

                if (!neutralText.isNullOrBlank()) {
                    bNeutral?.let {
                        it.text = neutralText
                        it.setOnClickListener { v -> onNeutralClick(callback, dlg, v) }

                        FontManager.applyRegularTo(it)
                        ViewUtils.u(it)
                    }
                }
            }

            fitButtonsToWidth(llDialogButtons)
            shrinkMultilineButtons(llDialogButtons)

            return dlg
        }


        /**
         * The default OK button and a custom positive label both end in callback.onButtonClick
         * with the dialog.
         */
        private fun onPositiveClick(callback: DialogCallback?, dialog: AlertDialog, v: View?) {
            callback?.onButtonClick(dialog)
        }

        private fun onDialogDismiss(callback: DialogCallback?, dialogInterface: DialogInterface?) {
            callback?.onDismiss(dialogInterface)
        }

        private fun onPositiveClickAlt(callback: DialogCallback?, dialog: AlertDialog, v: View?) {
            callback?.onButtonClick(dialog)
        }

        /**
         * Negative presses report onCancel, and nothing here dismisses the dialog, so closing it
         * is left to the callback.
         */
        private fun onNegativeClick(callback: DialogCallback?, dialog: AlertDialog, v: View?) {
            callback?.onCancel(dialog)
        }

        private fun onNeutralClick(callback: DialogCallback?, dialog: AlertDialog, v: View?) {
            callback?.onShow(dialog)
        }

        /**
         * These DialogInterface variants serve setupButtons, where dlg may be null and is passed
         * through unchanged.
         */
        private fun onPositiveButtonClick(callback: DialogCallback?, dialogInterface: DialogInterface?, v: View?) {
            callback?.onButtonClick(dialogInterface)
        }

        private fun onNegativeButtonClick(callback: DialogCallback?, dialogInterface: DialogInterface?, v: View?) {
            callback?.onCancel(dialogInterface)
        }

        private fun onNeutralButtonClick(callback: DialogCallback?, dialogInterface: DialogInterface?, v: View?) {
            callback?.onShow(dialogInterface)
        }

        private fun onOkButtonClick(callback: DialogCallback?, dialogInterface: DialogInterface?, v: View?) {
            callback?.onButtonClick(dialogInterface)
        }

        private fun shrinkMultilineButtons(llDialogButtons: ViewGroup?) {
            if (llDialogButtons == null) {
                return
            }

            val bPositive: Button? = llDialogButtons.findViewById(R.id.bPositive)
            val bNegative: Button? = llDialogButtons.findViewById(R.id.bNegative)
            val bNeutral: Button? = llDialogButtons.findViewById(R.id.bNeutral)

            // This sums ViewUtils.l over the three buttons. With zero or one such button no text
            // is shrunk, so a lone long label keeps its size even when it wraps.
            val visibleCount = booleanToInt(ViewUtils.l(bPositive)) + booleanToInt(ViewUtils.l(bNegative)) + booleanToInt(ViewUtils.l(bNeutral))
            if (visibleCount <= 1) {
                return
            }

            shrinkTextWhenMultiline(bPositive)
            shrinkTextWhenMultiline(bNegative)
            shrinkTextWhenMultiline(bNeutral)
        }

        // True when the laid-out lines split the text inside words
        private object MultiLineCheck: (Button?) -> Boolean {
            override fun invoke(btn: Button?): Boolean {
                if (btn == null) {
                    return false
                }
                if (btn.lineCount <= 1) {
                    return false
                }
                // This compares the whitespace-split word count of the whole text with the sum of
                // word counts over the laid-out lines, and a word broken across lines counts
                // twice. For example, "Save draft" split one word per line gives 2 against 2, so
                // false. "Cancellation" split into "Cancel" and "lation" gives 1 against 2, so
                // true. Any exception, such as from a missing layout, yields false.
                return runCatching {
                    val rawWords = btn.text.split("\\s+".toRegex()).filter { it.isNotEmpty() }
                    val perLineWords = ArrayList<String>()
                    for (line in 0 until btn.lineCount) {
                        val text: String = btn.text.subSequence(btn.layout.getLineStart(line), btn.layout.getLineEnd(line)).toString()
                        perLineWords.addAll(text.split("\\s+".toRegex()).filter { it.isNotEmpty() })
                    }
                    rawWords.size != perLineWords.size
                }.getOrDefault(false)
            }
        }

        /**
         * The end margin counts only for a button that passes ViewUtils.l and has text. Any other
         * button gives 0, so it adds no space to the width sums.
         */
        private object MarginEndGetter: (Button?) -> Int {
            override fun invoke(btn: Button?): Int {
                return if (btn != null && ViewUtils.l(btn) && !btn.text.isNullOrEmpty()) {
                    btn.layoutParams?.let { lp ->
                        if (lp is ViewGroup.MarginLayoutParams) {
                            return@let MarginLayoutParamsCompat.getMarginEnd(lp)
                        }
                        return@let 0
                    } ?: 0
                } else {
                    0
                }
            }
        }

        /**
         * This mirrors MarginEndGetter for the start margin, under the same visibility and text
         * conditions.
         */
        private object MarginStartGetter: (Button?) -> Int {
            override fun invoke(btn: Button?): Int {
                return if (btn != null && ViewUtils.l(btn) && !btn.text.isNullOrEmpty()) {
                    btn.layoutParams?.let { lp ->
                        if (lp is ViewGroup.MarginLayoutParams) {
                            return@let MarginLayoutParamsCompat.getMarginStart(lp)
                        }
                        return@let 0
                    } ?: 0
                } else {
                    0
                }
            }
        }

        /**
         * measuredWidth is only meaningful after a measure call, like those at the top of
         * fitButtonsToWidth.
         */
        private object MeasuredWidthGetter: (Button?) -> Int {
            override fun invoke(btn: Button?): Int {
                return if (btn != null && ViewUtils.l(btn) && !btn.text.isNullOrEmpty()) {
                    btn.measuredWidth
                } else {
                    0
                }
            }
        }

        /**
         * Each qualifying button drops to 85% of its current pixel size on every call, so repeated
         * calls compound. For example, 20 px becomes 17 px, then 14.45 px.
         */
        private val shrinkTextWhenMultiline: (Button?) -> Unit = { b ->
            if (b != null && ViewUtils.l(b) && MultiLineCheck.invoke(b)) {
                b.setTextSize(TypedValue.COMPLEX_UNIT_PX, b.textSize * 0.85f)
            }
        }

        // Limits button widths so that the buttons fit into 90% of the screen width
        private fun fitButtonsToWidth(llDialogButtons: ViewGroup?): Boolean {
            if (llDialogButtons == null) {
                return false
            }

            return runCatching {
                val bPositive: Button? = llDialogButtons.findViewById(R.id.bPositive)
                val bNegative: Button? = llDialogButtons.findViewById(R.id.bNegative)
                val bNeutral: Button? = llDialogButtons.findViewById(R.id.bNeutral)

                // measure(0, 0) passes UNSPECIFIED specs, so each button reports its natural,
                // unconstrained size.
                bPositive?.measure(0, 0)
                bNegative?.measure(0, 0)
                bNeutral?.measure(0, 0)

                val widthOfButton = MeasuredWidthGetter
                val marginEnd = MarginEndGetter
                val marginStart = MarginStartGetter

                val totalWidth = llDialogButtons.context.resources.displayMetrics.widthPixels
                // Integer division truncates before scaling. A 1080 px display gives 1080 / 100 =
                // 10, times 90 = 900, not 972.
                val maxWidth = totalWidth / 100 * 90
                var totalSpace = widthOfButton(bPositive) + widthOfButton(bNegative) + widthOfButton(bNeutral)
                val minSpace = marginEnd(bPositive) + marginEnd(bNegative) + marginEnd(bNeutral)
                val startSpace = marginStart(bPositive) + marginStart(bNegative) + marginStart(bNeutral)
                totalSpace += minSpace + startSpace

                // Caps are only applied when the counted widths plus start and end margins exceed
                // maxWidth.
                val buttonsElapsed = totalSpace > maxWidth
                if (buttonsElapsed) {
                    // freeWidth is the room left after the positive button's width, end margin and
                    // start margin. The start margin here is read without the visibility or text
                    // check used by the getters.
                    val freeWidth = maxWidth - widthOfButton(bPositive) - marginEnd(bPositive) -
                        ((if (bPositive == null) {
                            0
                        } else {
                            val lp = bPositive.layoutParams
                            if (lp is ViewGroup.MarginLayoutParams) {
                                MarginLayoutParamsCompat.getMarginStart(lp)
                            } else {
                                0
                            }
                        }).let { left ->
                            left
                        })
                    var availableSpace = freeWidth
                    // halfButton is the positive width as a percentage of maxWidth. For example,
                    // 500 px against maxWidth 900 gives 500 / 9 = 55, which is above 50, so the
                    // positive button is capped at 9 * 50 = 450. availableSpace then becomes that
                    // cap instead of freeWidth.
                    val halfButton = widthOfButton(bPositive) / (maxWidth / 100)
                    if (halfButton > 50) {
                        val width = (maxWidth / 100) * 50
                        bPositive?.maxWidth = width
                        availableSpace = bPositive?.maxWidth ?: 0
                    }
                    // When the negative and neutral buttons do not fit, the wider one gets what
                    // the narrower one leaves, minus its own margins. If that is non-positive or
                    // larger than half of availableSpace, both buttons get half minus their own
                    // margins. Equal widths go straight to halves. For example, with 400
                    // available, 300 and 150 wide buttons and 16 px of margins each: 400 - 150 -
                    // 16 = 234 > 200, so both are capped at 184.
                    if (availableSpace < widthOfButton(bNegative) + widthOfButton(bNeutral)) {
                        val halfWidth = availableSpace / 2
                        val diffNegWidth = halfWidth - marginEnd(bNegative) - marginStart(bNegative)
                        val diffNeuWidth = halfWidth - marginEnd(bNeutral) - marginStart(bNeutral)
                        if (widthOfButton(bNegative) > widthOfButton(bNeutral)) {

                            bNegative?.maxWidth = availableSpace - widthOfButton(bNeutral) - marginEnd(bNegative) - marginStart(bNegative)
                            (bNegative?.maxWidth ?: 0).let { maxW ->
                                if (maxW <= 0 || maxW > halfWidth) {
                                    bNegative?.maxWidth = diffNegWidth
                                    bNeutral?.maxWidth = diffNeuWidth
                                }
                            }
                        } else if (widthOfButton(bNeutral) > widthOfButton(bNegative)) {
                            bNeutral?.maxWidth = availableSpace - widthOfButton(bNegative) - marginEnd(bNeutral) - ((bNeutral?.layoutParams)?.let { lp ->
                                if (lp is ViewGroup.MarginLayoutParams) {
                                    MarginLayoutParamsCompat.getMarginStart(lp)
                                } else {
                                    0
                                }
                            } ?: 0)
                            (bNeutral?.maxWidth ?: 0).let { maxW ->
                                if (maxW <= 0 || maxW > halfWidth) {
                                    bNegative?.maxWidth = diffNegWidth
                                    bNeutral?.maxWidth = diffNeuWidth
                                }
                            }
                        } else {
                            bNegative?.maxWidth = diffNegWidth
                            bNeutral?.maxWidth = diffNeuWidth
                        }
                    }
                }

                // Success needs a button passing ViewUtils.l and a positive measured width and
                // height; the container is then remeasured unconstrained. Any exception in the
                // block yields false.
                if (ViewUtils.l(bPositive) || ViewUtils.l(bNegative) || ViewUtils.l(bNeutral)) {
                    val sizeGood = (bPositive!!.measuredWidth > 0 || bNegative!!.measuredWidth > 0 || bNeutral!!.measuredWidth > 0)
                    if (sizeGood && (bPositive!!.measuredHeight > 0 || bNegative!!.measuredHeight > 0 || bNeutral!!.measuredHeight > 0)) {
                        llDialogButtons.measure(0, 0)
                        return true
                    } else {
                        return false
                    }
                } else {
                    return false
                }
            }.getOrDefault(false)
        }

        fun setupButtons(
            dlg: DialogInterface?,
            v: ViewGroup?,
            positiveButton: CharSequence?,
            negativeButton: CharSequence?,
            neutralButton: CharSequence?,
            callback: DialogCallback?
        ): Boolean {
            // The result is true only when width fitting succeeds and the container ends with a
            // positive measured size; otherwise the container is passed to ViewUtils.j.
            if (v == null) {
                return false
            }
            return runCatching {
                ViewUtils.u(v)
                v.findViewById<Button>(R.id.bPositive)?.let {
                    // Unlike buildDialog, only null or empty labels count as absent here, so a
                    // label of spaces still gets its button.
                    if (positiveButton == null || positiveButton.isEmpty()) {
                        ViewUtils.j(it)
                    } else {
                        FontManager.applyRegularTo(it)
                        it.text = positiveButton
                        it.setOnClickListener { v -> onPositiveButtonClick(callback, dlg, v) }
                        ViewUtils.u(it)
                    }
                }
                v.findViewById<Button>(R.id.bNegative)?.let {
                    if (negativeButton == null || negativeButton.isEmpty()) {
                        ViewUtils.j(it)
                    } else {
                        FontManager.applyRegularTo(it)
                        it.text = negativeButton
                        it.setOnClickListener { v -> onNegativeButtonClick(callback, dlg, v) }
                        ViewUtils.u(it)
                    }
                }
                v.findViewById<Button>(R.id.bNeutral)?.let {
                    if (neutralButton == null || neutralButton.isEmpty()) {
                        ViewUtils.j(it)
                    } else {
                        FontManager.applyRegularTo(it)
                        it.text = neutralButton
                        it.setOnClickListener { v -> onNeutralButtonClick(callback, dlg, v) }
                        ViewUtils.u(it)
                    }
                }
                // When all three labels are absent, the positive button is reconfigured with the
                // Ok label after ViewUtils.j was applied to it above, so ViewUtils.u runs on it
                // last.
                if ((positiveButton.isNullOrEmpty()) && (negativeButton.isNullOrEmpty() && neutralButton.isNullOrEmpty())) {
                    v.findViewById<Button>(R.id.bPositive)?.let {
                        FontManager.applyRegularTo(it)
                        it.text = it.context.getString(R.string.Ok)
                        it.setOnClickListener { view -> onOkButtonClick(callback, dlg, view) }
                        ViewUtils.u(it)
                    }
                }
                // ok keeps the fitting result, and shrinking runs either way.
                val ok = fitButtonsToWidth(v)
                shrinkMultilineButtons(v)
                return@runCatching if (ok && ViewUtils.l(v) && v.measuredWidth > 0 && v.measuredHeight > 0) {
                    true
                } else {
                    ViewUtils.j(v)
                    false
                }
            }.getOrElse { false }
        }

    }
}
