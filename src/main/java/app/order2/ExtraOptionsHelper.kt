/*
 * Builds one row view per Option and reports each value change through the OptionChangeListener
 * given at construction. The row is a switch row, a horizontal list of entries with an on/off
 * switch, or a text field, chosen by the option's type. Values travel as strings: a boolean row
 * sends "1" or null, a list row sends the chosen KeyValue key or null, and a text row sends its
 * current text. List rows report their starting value while createView is still running, so the
 * listener must be ready before rows are built. Once rows are in a container, hideLastDivider
 * removes the divider under the last visible one.
 */
package app.order2

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import colors.contrastingColorForInt
import app.ui.binding.ExtraOptionsItemBinding
import app.ui3.FontManager
import app.ui2.ContextUtils
import utils.OptionValidator
import app.wear.ViewUtils

import com.priravik.base.R
import com.priravik.priravik.struct.KeyValue
import com.priravik.priravik.struct.Option
import com.priravik.priravik.ui.widgets.CurrencyEditText
import com.priravik.tools.AbsTextWatcher
import com.leinardi.android.speeddial.UiUtils
import com.priravik.tools.ui.PaddingItemDecoration

/**
 * Holds the inflater used for every row and the one listener that all rows report to; it keeps no
 * per-row state, so each createView call stands on its own.
 */
class ExtraOptionsHelper(
    private val context: Context,
    private val inflater: LayoutInflater,
    private val callBack: OptionChangeListener
) {
    /**
     * Receives the option and its new string value; the list and boolean rows pass null when the
     * option is switched off or has no match.
     */
    interface OptionChangeListener {
        fun onOptionValueChanged(option: Option, value: String?)
    }

    /**
     * Only "boolean" and "list" get their own rows; every other type, including "integer" and
     * "float", becomes a text row. hasNoneItem is used only by list rows and isRequired only by
     * text rows. Each row is inflated with attachToRoot false, so the caller must add the returned
     * view to vOptionsContainer itself.
     */
    fun createView(
        vOptionsContainer: ViewGroup,
        option: Option,
        isDisabled: Boolean,
        hasNoneItem: Boolean,
        isRequired: Boolean = false,
        showDivider: Boolean = true
    ): View {
        val optionView: View = when (option.type) {
            "boolean" -> {
                createBooleanView(vOptionsContainer, option, isDisabled, showDivider)
            }
            "list" -> {
                createListView(vOptionsContainer, option, isDisabled, hasNoneItem, showDivider)
            }
            else -> {
                createTextView(vOptionsContainer, option, isDisabled, isRequired, showDivider)
            }
        }

        return optionView
    }

    private fun createBooleanView(
        vOptionsContainer: ViewGroup,
        option: Option,
        isDisabled: Boolean,
        showDivider: Boolean
    ): View {
        val optionView = inflater.inflate(R.layout.option_item_checkbox, vOptionsContainer, false)
        val tvNameView = optionView.findViewById<TextView>(R.id.nameTextView)
        val tvDescriptionView = optionView.findViewById<TextView>(R.id.descriptionTextView)
        val priceTextView = optionView.findViewById<TextView>(R.id.priceTextView)
        val scSwitch = optionView.findViewById<SwitchCompat>(R.id.option_switch)
        val divider = optionView.findViewById<View>(R.id.divider)

        tvNameView.text = option.name
        scSwitch.contentDescription = option.name

        if (option.rem.isNullOrBlank()) {
            ViewUtils.hide(tvDescriptionView)
        } else {
            ViewUtils.show(tvDescriptionView)
            tvDescriptionView.text = option.rem
        }

        priceTextView.text = option.getFormattedPriceText()
        // The switch is on when either field is "1"; for example, value null and selectedKey "1"
        // gives a checked switch. This starting state is not sent to the listener.
        val checked = "1" == option.value || "1" == option.selectedKey
        scSwitch.isChecked = checked
        scSwitch.isEnabled = !isDisabled

        if (showDivider) {
            ViewUtils.show(divider)
        } else {
            ViewUtils.invisible(divider)
        }

        FontManager.applyRegularTo(tvNameView, priceTextView, tvDescriptionView)

        // Only enabled rows react to taps on the whole row; a disabled row gets no listener, and
        // its description is replaced by disableDescription when one is set.
        if (!isDisabled) {
            optionView.setOnClickListener { onSwitchRowClicked(scSwitch, this, option, it) }
        } else if (!option.visibleParams?.disableDescription.isNullOrBlank()) {
            tvDescriptionView.text = option.visibleParams?.disableDescription
        }
        return optionView
    }

    /**
     * The switch controls whether the entry list is shown; the list is built and wired only when
     * the row is enabled, while a disabled row shows the chosen entry's text in
     * chosenValueTextView instead.
     */
    private fun createListView(vOptionsContainer: ViewGroup, option: Option, isDisabled: Boolean, hasNoneItem: Boolean, showDivider: Boolean): View {
        val optionView = inflater.inflate(R.layout.option_item_number, vOptionsContainer, false)
        val tvNameView = optionView.findViewById<TextView>(R.id.nameTextView)
        val tvDescriptionView = optionView.findViewById<TextView>(R.id.descriptionTextView)
        val priceTextView = optionView.findViewById<TextView>(R.id.priceTextView)
        val chosenValueTextView = optionView.findViewById<TextView>(R.id.chosenValue)
        val rvValues = optionView.findViewById<RecyclerView>(R.id.rvValues)
        val scSwitch = optionView.findViewById<SwitchCompat>(R.id.scSwitch)
        val divider = optionView.findViewById<View>(R.id.divider)

        FontManager.applyRegularTo(tvNameView, tvDescriptionView, chosenValueTextView)

        tvNameView.text = option.name
        rvValues.contentDescription = option.name
        scSwitch.contentDescription = option.name

        priceTextView.text = option.getFormattedPriceText()
        chosenValueTextView.contentDescription = option.name
        // Tapping the chosen-value label toggles the switch, but only while the switch is visible.
        chosenValueTextView.setOnClickListener { onChosenValueClicked(scSwitch, it) }

        // This listener is attached before the starting isChecked assignments below. Setting the
        // switch to true from unchecked therefore runs onListSwitchChanged first, which selects
        // entry 0 and reports the first key, before the matching loop moves the selection and
        // reports again.
        scSwitch.setOnCheckedChangeListener { switch, isChecked -> onListSwitchChanged(rvValues, this, option, switch, isChecked) }

        // Keep the name label's height stable once it has been laid out
        tvNameView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes it run only once, on the first layout pass.
                tvNameView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Locks the label's height to the line count it first laid out with, so later
                // layouts cannot make it shorter.
                tvNameView.minLines = tvNameView.lineCount
            }
        })

        if (option.rem.isNullOrBlank()) {
            ViewUtils.hide(tvDescriptionView)
        } else {
            ViewUtils.show(tvDescriptionView)
            tvDescriptionView.text = option.rem
        }

        if (showDivider) {
            ViewUtils.show(divider)
        } else {
            ViewUtils.invisible(divider)
        }

        scSwitch.isEnabled = !isDisabled

        val selectedValue = option.value
        // Stays -1 while no entry matches; the disabled branch below reads it to pick the label
        // text.
        var currentPosition = -1

        // A null keyValues is treated as an empty list, so every search below finds nothing.
        val values = option.keyValues ?: arrayListOf()

        if (!isDisabled) {
            val adapter = KeyValueAdapter(values)
            adapter.setItemSelectedListener(object : KeyValueAdapter.OnItemSelectedListener {
                override fun onItemSelected(position: Int, item: KeyValue) {
                    adapter.setSelectedPosition(position)
                    // A tap only moves the highlight and reports the key; the switch state is left
                    // as it is.
                    callBack.onOptionValueChanged(option, item.key)
                }
            })
            rvValues.layoutManager = LinearLayoutManager(rvValues.context, RecyclerView.HORIZONTAL, false)
            // The two 16 dp paddings are converted to pixels for this context.
            rvValues.addItemDecoration(PaddingItemDecoration(
                1,
                UiUtils.dpToPx(rvValues.context, 16f),
                UiUtils.dpToPx(rvValues.context, 16f)))
            rvValues.adapter = adapter

            // A non-blank value takes precedence over selectedKey. For example, value "b" with
            // keys ["a", "b"] selects index 1, scrolls it in with a 16 dp offset and reports "b".
            // If no key matches, the switch stays on and the list stays shown, and the only report
            // is the one from the switch listener.
            if (!selectedValue.isNullOrBlank()) {
                scSwitch.isChecked = true
                for ((i, keyValue) in values.withIndex()) {
                    if (keyValue.key == selectedValue) {
                        adapter.setSelectedPosition(i)
                        val lm = rvValues.layoutManager as? LinearLayoutManager
                        lm?.scrollToPositionWithOffset(i, rvValues.context?.let { ContextUtils.dpToPx(it, 16) } ?: 0)

                        callBack.onOptionValueChanged(option, values[i].key)
                        break
                    }
                }
                ViewUtils.show(scSwitch)
                ViewUtils.show(rvValues)
            } else if (!option.selectedKey.isNullOrBlank()) {
                var isFound = false
                for (kv in values) {
                    if (option.selectedKey == kv.key) {
                        scSwitch.isChecked = true
                        currentPosition = values.indexOf(kv)
                        adapter.setSelectedPosition(currentPosition)
                        val lm = rvValues.layoutManager as? LinearLayoutManager
                        lm?.scrollToPositionWithOffset(currentPosition,
                            rvValues.context?.let { ContextUtils.dpToPx(it, 16) } ?: 0
                        )
                        callBack.onOptionValueChanged(option, kv.key)

                        ViewUtils.show(rvValues)
                        isFound = true
                        break
                    }
                }
                // Reporting null here clears whatever value the listener held for this option,
                // along with the unchecked switch and hidden list.
                if (!isFound) {
                    scSwitch.isChecked = false
                    adapter.setSelectedPosition(-1)
                    rvValues.scrollToPosition(0)
                    callBack.onOptionValueChanged(option, null)
                    ViewUtils.hide(rvValues)
                }
            } else {
                // With neither value nor selectedKey set, the row starts off and null is reported.
                scSwitch.isChecked = false
                adapter.setSelectedPosition(-1)
                rvValues.scrollToPosition(0)
                callBack.onOptionValueChanged(option, null)
                ViewUtils.hide(rvValues)
            }
        } else {
            // A disabled row with a value hides the switch and the list and shows only the
            // matching entry's text.
            if (!selectedValue.isNullOrBlank()) {
                scSwitch.isChecked = false
                ViewUtils.hide(scSwitch)
                ViewUtils.hide(rvValues)
                ViewUtils.show(chosenValueTextView)

                for ((i, keyValue) in values.withIndex()) {
                    if (keyValue.key == selectedValue) {
                        currentPosition = i
                        break
                    }
                }
                // The matching entry's text is shown. When no key matches, the label is left
                // empty.
                if (currentPosition >= 0) {
                    chosenValueTextView.text = values.getOrNull(currentPosition)?.value
                } else {
                    chosenValueTextView.text = null
                }
            } else {
                // A disabled row without a value keeps the unchecked switch visible and hides the
                // label, so the text set below is not on screen until the label is shown.
                scSwitch.isChecked = false
                ViewUtils.show(scSwitch)
                ViewUtils.hide(rvValues)
                ViewUtils.hide(chosenValueTextView)

                // && binds tighter than ||, so "0" counts as no selection only when hasNoneItem is
                // true.
                if (option.selectedKey.isNullOrBlank() || hasNoneItem && "0" == option.selectedKey) {
                    chosenValueTextView.text = context.getString(R.string.No)
                } else {
                    for ((i, keyValue) in values.withIndex()) {
                        if (keyValue.key == option.selectedKey) {
                            currentPosition = i
                            break
                        }
                    }
                    // The match index is shifted down by one when hasNoneItem is set. For example,
                    // a key found at index 2 shows values[1] with hasNoneItem and values[2]
                    // without it. A match at index 0, or no match, shows the first entry.
                    if (currentPosition > 0) {
                        chosenValueTextView.text = values.getOrNull(currentPosition - (if (hasNoneItem) 1 else 0))?.value
                    } else {
                        chosenValueTextView.text = values.getOrNull(0)?.value
                    }
                }
            }
        }
        return optionView
    }

    /**
     * When hasNoneItem is set, the count grows by one, position 0 shows the R.string.No text, and
     * every other position shows items[position - 1]. For example, 3 items give a count of 4, and
     * position 2 shows items[1].
     */
    class KeyValueSpinnerAdapter(context: Context, objects: List<KeyValue>, private val hasNoneItem: Boolean): ArrayAdapter<KeyValue>(context, 0, objects) {

        /**
         * Caches the android.R.id.text1 view and applies the regular font once for each newly
         * inflated row.
         */
        private inner class SpinnerViewHolder(itemView: View) {
            val textView: TextView

            init {
                textView = itemView.findViewById(android.R.id.text1)
                FontManager.applyRegularTo(textView)
            }
        }

        override fun getCount(): Int {
            return super.getCount() + (if (hasNoneItem) 1 else 0)
        }

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A reused convertView already carries its holder under R.attr.holder_tag; a new view
            // gets one created and stored there.
            val view = convertView ?: LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false)
            val binding: SpinnerViewHolder
            if (convertView == null) {
                binding = SpinnerViewHolder(view)
                view.setTag(R.attr.holder_tag, binding)
            } else {
                binding = view.getTag(R.attr.holder_tag) as SpinnerViewHolder
            }

            if (hasNoneItem) {
                binding.textView.text = if (position == 0) context.getString(R.string.No) else getItem(position - 1)!!.value
            } else {
                binding.textView.text = getItem(position)!!.value
            }

            return view
        }

        /**
         * Uses the same position mapping as the drop-down, but inflates R.layout.item_spinner for
         * the closed spinner.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_spinner, parent, false)
            val binding: SpinnerViewHolder
            if (convertView == null) {
                binding = SpinnerViewHolder(view)
                view.setTag(R.attr.holder_tag, binding)
            } else {
                binding = view.getTag(R.attr.holder_tag) as SpinnerViewHolder
            }

            if (hasNoneItem) {
                binding.textView.text = if (position == 0) context.getString(R.string.No) else getItem(position - 1)!!.value
            } else {
                binding.textView.text = getItem(position)!!.value
            }

            return view
        }
    }

    /**
     * selectedPosition -1 means no entry is highlighted; any index outside the list behaves the
     * same way, because no row matches it.
     */
    class KeyValueAdapter(private val items: List<KeyValue>, private var selectedPosition: Int = -1) : RecyclerView.Adapter<KeyValueAdapter.ItemViewHolder>() {
        private var clickListener: OnItemSelectedListener? = null

        interface OnItemSelectedListener {
            fun onItemSelected(position: Int, item: KeyValue)
        }

        inner class ItemViewHolder(val binding: ExtraOptionsItemBinding) : RecyclerView.ViewHolder(binding.root)

        fun setItemSelectedListener(callbacks: OnItemSelectedListener) {
            clickListener = callbacks
        }

        fun setSelectedPosition(position: Int) {
            // notifyDataSetChanged rebinds every row, so the old highlight is cleared as the new
            // one is drawn.
            selectedPosition = position
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val binding = ExtraOptionsItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ItemViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val item = items[position]

            // The click listener is re-created on each bind with that bind's position, so a reused
            // holder always reports its current item.
            holder.itemView.setOnClickListener { v -> onItemClicked(this, position, item, v) }
            holder.binding.value.text = item.value

            val backgroundColor: Int
            // The selected entry gets the Accent background and a bold font; every other entry
            // gets the list-item background and the regular font.
            if (position == selectedPosition) {
                backgroundColor = ContextCompat.getColor(holder.binding.value.context, R.color.Accent)
                FontManager.applyBoldTo(holder.binding.value)
            } else {
                backgroundColor = ContextCompat.getColor(holder.binding.value.context, R.color.ExtraOptionListItemBackground)
                FontManager.applyRegularTo(holder.binding.value)
            }

            (holder.binding.value.background as? GradientDrawable)?.setColor(backgroundColor)
            // contrastingColorForInt returns a color string, which Color.parseColor turns into a
            // text color readable on the background.
            holder.binding.value.setTextColor(Color.parseColor(contrastingColorForInt(backgroundColor)))
        }

        override fun getItemCount(): Int {
            return items.size
        }

        companion object {

            /**
             * A click with no listener set does nothing.
             */
            private fun onItemClicked(adapter: KeyValueAdapter, position: Int, item: KeyValue, view: View) {
                if (adapter.clickListener != null) {
                    adapter.clickListener!!.onItemSelected(position, item)
                }
            }
        }
    }

    /**
     * The row is enabled or disabled, tinted when required and empty, then watched so that each
     * edit is checked and reported.
     */
    private fun createTextView(vOptionsContainer: ViewGroup, option: Option, isDisabled: Boolean, isRequired: Boolean, showDivider: Boolean): View {
        val optionView = inflater.inflate(R.layout.option_item_text, vOptionsContainer, false)
        val vName = optionView.findViewById<TextView>(R.id.nameTextView)
        val vDescription = optionView.findViewById<TextView>(R.id.descriptionTextView)
        val vPriceTextView = optionView.findViewById<TextView>(R.id.priceTextView)
        val vText: EditText
        // Only the chosen field is shown here; the other one keeps whatever visibility the layout
        // gives it.
        if (option.isShowCurrency) {
            vText = optionView.findViewById<View>(R.id.currency_text) as CurrencyEditText
            ViewUtils.show(vText)
        } else {
            vText = optionView.findViewById(R.id.text)
            ViewUtils.show(vText)
        }
        val divider = optionView.findViewById<View>(R.id.divider)
        FontManager.applyRegularTo(vName, vText, vPriceTextView, vDescription)
        vName.text = option.name
        vText.contentDescription = option.name
        if (!option.hint.isNullOrBlank()) {
            vText.hint = option.hint
        }

        if (option.rem.isNullOrBlank()) {
            ViewUtils.hide(vDescription)
        } else {
            ViewUtils.show(vDescription)
            vDescription.text = option.rem
        }

        // "integer" allows digits only, and "float" also allows a decimal point.
        if ("integer" == option.type) {
            vText.inputType = InputType.TYPE_CLASS_NUMBER
        }
        if ("float" == option.type) {
            vText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }
        // The starting text is set before the watcher is attached below, so it is not reported to
        // the listener.
        vText.setText(option.value)
        vText.isEnabled = !isDisabled
        vPriceTextView.text = option.getFormattedPriceText()

        if (showDivider) {
            ViewUtils.show(divider)
        } else {
            ViewUtils.invisible(divider)
        }

        // A required option with no starting value begins with a red underline tint.
        if (isRequired && option.value.isNullOrBlank()) {
            ViewCompat.setBackgroundTintList(vText, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.RedColor)))
        }

        if (!isDisabled) {
            vText.addTextChangedListener(object : AbsTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    val text: String
                    // A currency field reports its filtered text, not the raw text on screen.
                    if (vText is CurrencyEditText) {
                        text = (vText as CurrencyEditText).getFilteredText(true)
                    } else {
                        text = vText.text.toString()
                    }

                    // This tint is always overwritten by the validity branch below, which sets the
                    // tint for both valid and invalid text.
                    if (isRequired && !text.isBlank()) {
                        ViewCompat.setBackgroundTintList(vText, ColorStateList.valueOf(ContextUtils.resolveThemeAttribute(
                            context,
                            R.attr.SecondaryColor
                        )))
                    }

                    // Valid text restores the theme colors and the rem description. Invalid text
                    // turns the tint, name and description red and shows the option's validation
                    // message in place of rem.
                    if (OptionValidator.isOptionValueValid(option, text)) {
                        val nameColor = ContextUtils.resolveThemeAttribute(context, R.attr.DarkPrimaryTextColor)
                        val descriptionColor = ContextUtils.resolveThemeAttribute(context, R.attr.DarkSecondaryTextColor)
                        val tintColor = ContextUtils.resolveThemeAttribute(context, R.attr.SecondaryColor)
                        ViewCompat.setBackgroundTintList(vText, ColorStateList.valueOf(tintColor))
                        vName.setTextColor(nameColor)
                        vDescription.setTextColor(descriptionColor)
                        vDescription.text = option.rem
                    } else {
                        val tintColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.RedColor))
                        ViewCompat.setBackgroundTintList(vText, tintColor)
                        vName.setTextColor(tintColor)
                        vDescription.setTextColor(tintColor)
                        vDescription.text = option.getValidationMessage(context)
                    }

                    // The text is reported after every edit, whether it passed validation or not.
                    callBack.onOptionValueChanged(option, text)
                }
            })
        } else if (!option.visibleParams?.disableDescription.isNullOrBlank()) {
            vDescription.text = option.visibleParams?.disableDescription
        }

        return optionView
    }

    companion object {
        // Hides the divider of the last visible child
        fun hideLastDivider(vOptionsContainer: ViewGroup?) {
            // Children are scanned from last to first, and null children are skipped. Only the
            // first visible child found loses its divider; for example, with 3 children and the
            // last one hidden, the divider of index 1 is hidden and index 0 keeps its own.
            if (vOptionsContainer == null) {
                return
            }
            val childCount = vOptionsContainer.childCount
            if (childCount < 0) {
                return
            }
            for (i in 0..childCount) {
                val child = vOptionsContainer.getChildAt(vOptionsContainer.childCount - 1 - i)

                if (child != null && ViewUtils.isVisible(child)) {
                    val dividerView = child.findViewById<View>(R.id.divider)
                    ViewUtils.setVisible(dividerView, false)

                    break
                }
            }
        }

        /**
         * The switch is toggled first, so the value reported is its new state: "1" when on, null
         * when off.
         */
        private fun onSwitchRowClicked(scSwitch: SwitchCompat, eoh: ExtraOptionsHelper, option: Option, view: View) {
            scSwitch.toggle()
            eoh.callBack.onOptionValueChanged(option, if (scSwitch.isChecked) "1" else null)
        }

        private fun onChosenValueClicked(scSwitch: SwitchCompat, view: View) {
            if (ViewUtils.isVisible(scSwitch)) {
                scSwitch.toggle()
            }
        }

        /**
         * Switching on shows the list, highlights entry 0 and reports its key, or null when
         * keyValues is null or empty. Switching off hides the list and reports null. The adapter
         * cast assumes createListView has already set a KeyValueAdapter.
         */
        private fun onListSwitchChanged(rvValues: RecyclerView, eoh: ExtraOptionsHelper, option: Option, switchCompat: CompoundButton, isChecked: Boolean) {
            if (isChecked) {
                ViewUtils.show(rvValues)

                val adapter = rvValues.adapter as KeyValueAdapter
                adapter.setSelectedPosition(0)
                eoh.callBack.onOptionValueChanged(option, option.keyValues?.firstOrNull()?.key)
            } else {
                ViewUtils.hide(rvValues)
                eoh.callBack.onOptionValueChanged(option, null)
            }
        }
    }
}
