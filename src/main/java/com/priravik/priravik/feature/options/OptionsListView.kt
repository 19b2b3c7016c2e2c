/*
 * Vertical widget showing an optional title above a container of option rows built by
 * ExtraOptionsHelper. updateOptions stores clones of a changed option list and rebuilds the rows
 * against an order, while refresh rebuilds the held options for a new order. Value changes
 * reported by the helper are written into the held Option and passed to the single
 * OptionChangedListener, except while refresh is rebuilding. Title attributes are read in init
 * before the layout is built, because the title view copies them when it is created.
 */
package com.priravik.priravik.feature.options

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.priravik.base.R
import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.VisibilityState
import app.ui3.FontManager
import app.model.OrderObject
import app.order2.ExtraOptionsHelper
import app.ui2.AppUtils
import app.ui2.ContextUtils
import app.wear.ViewUtils
import kotlin.math.roundToInt

/**
 * Виджет для показа списка опций
 */
class OptionsListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var titleView: TextView? = null
    private var titleText: String? = null
    /**
     * Starts at 14dp converted to pixels; readAttributes may replace it with the styled
     * titleTextSize.
     */
    private var titleTextSize: Int = ContextUtils.dpToPx(context, 14)
    private var titleTextColor: Int = ContextCompat.getColor(context, R.color.BlackColor)

    private var optionsContainer: LinearLayout? = null

    private val extraOptionsHelper: ExtraOptionsHelper
    /**
     * Holds the results of clone() for each supplied option rather than the caller's instances,
     * and is what updateOptions compares against.
     */
    private val options = mutableListOf<Option>()

    /**
     * True only during refresh's rebuild, so any change callback arriving then is dropped instead
     * of being forwarded.
     */
    private var isUpdatingFromOrder: Boolean = false

    private var optionChangedListener: OptionChangedListener? = null

    private val optionChangeListener = object : ExtraOptionsHelper.OptionChangeListener {
        override fun onOptionValueChanged(option: Option, value: String?) {
            if (!isUpdatingFromOrder) {
                // Оба значения пустые - изменений нет
                if (value.isNullOrBlank() && option.value.isNullOrBlank()) {
                    return
                }
                // A blank value always passes, and a non-blank one passes only if it differs.
                // Example: option.value "5" and value null stores null and notifies; "5" against
                // "5" does nothing.
                if (value.isNullOrBlank() || value != option.value) {
                    option.value = value

                    optionChangedListener?.onOptionChanged(option)
                }
            }
        }
    }

    init {
        // Must run before buildLayout, which reads titleText, titleTextSize and titleTextColor.
        readAttributes(context, attrs, defStyleAttr)

        isClickable = true
        isFocusable = true
        ViewCompat.setLayoutDirection(this, ViewCompat.LAYOUT_DIRECTION_LOCALE)

        val inflater = LayoutInflater.from(context)
        // optionChangeListener is declared above this init block, so it is already initialized
        // here; moving its declaration below would hand the helper an uninitialized reference.
        extraOptionsHelper = ExtraOptionsHelper(context, inflater, optionChangeListener)

        buildLayout(context)
    }

    private fun buildLayout(context: Context) {
        orientation = VERTICAL

        titleView = TextView(context).apply {
            layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.START
            }
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            textDirection = View.TEXT_DIRECTION_LOCALE
            text = titleText
            setTextColor(titleTextColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize.toFloat())
            FontManager.applyRegularTo(this)
            ContextUtils.dpToPx(context, 16).let { padding ->
                setPadding(padding, padding, padding, padding)
            }
        }.also {
            // A null or blank titleText (no titleText attribute) leaves the title view hidden.
            ViewUtils.setVisible(it, !titleText.isNullOrBlank())
            addView(it)
        }

        optionsContainer = LinearLayout(context).apply {
            layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            orientation = LinearLayout.VERTICAL
        }.also { addView(it) }
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val attrsArray = context.theme.obtainStyledAttributes(attrs, R.styleable.OptionsListView, defStyleAttr, 0)
        ContextUtils.parse(attrsArray) {
            // When the attribute is absent, the 14dp value the field starts with is kept.
            titleTextSize = getDimension(
                R.styleable.OptionsListView_titleTextSize,
                titleTextSize.toFloat()
            ).roundToInt()
            titleTextColor = getColor(
                R.styleable.OptionsListView_titleTextColor,
                ContextCompat.getColor(context, R.color.BlackColor)
            )
            // Null when the attribute is absent.
            titleText = getString(R.styleable.OptionsListView_titleText)
        }
    }

    private fun setOptions(_options: List<Option>?) {
        // A null list simply leaves the held options empty.
        this.options.clear()

        _options?.forEach {
            this.options.add(it.clone())
        }
    }

    private fun fillOptionViews(_order: OrderObject, _showList: Boolean, divider: Boolean) {
        // Every call rebuilds the rows from scratch, dropping views and any divider added earlier.
        optionsContainer?.removeAllViews()

        if (divider) {
            optionsContainer?.addView(
                LayoutInflater.from(context).inflate(R.layout.layout_divider, this, false)
            )
        }

        options.forEach {
            // VISIBLE shows the row, DISABLED shows it as disabled, and any other state adds the
            // row hidden.
            val visibilityState = it.resolveVisibility(_order)
            val disabled = visibilityState == VisibilityState.DISABLED
            val hasDivider = visibilityState == VisibilityState.VISIBLE

            val view = extraOptionsHelper.createView(
                this,
                it,
                disabled,
                true,
                _showList,
                false
            )

            if (hasDivider || disabled) {
                ViewUtils.show(view)
            } else {
                ViewUtils.hide(view)
            }
            optionsContainer?.addView(view)
        }
        // Re-shows the whole widget, undoing the hide applied by updateOptions for an empty list.
        ViewUtils.show(this)
    }

    /**
     * Обновить
     *
     * @param _order Данные заказа
     * @param forceShowOnMap Передаётся в помощник при создании view опций
     * @param drawTopSeparator Если true, то рисуем разделитель сверху
     */
    @JvmOverloads
    fun refresh(_order: OrderObject, forceShowOnMap: Boolean = false, drawTopSeparator: Boolean = true) {
        // Until updateOptions has supplied a non-empty list this does nothing.
        if (options.isNotEmpty()) {
            isUpdatingFromOrder = true
            // Here forceShowOnMap becomes the helper's list flag, while updateOptions always
            // passes false.
            fillOptionViews(_order, forceShowOnMap, drawTopSeparator)
            isUpdatingFromOrder = false
        }
    }

    /**
     * Обновить список опций
     *
     * @param options Список опций для обновления
     * @param order Данные заказа
     * @param divider Если true, то рисуем разделитель сверху
     */
    @JvmOverloads
    fun updateOptions(options: List<Option>?, order: OrderObject, divider: Boolean = true) {
        // An equal list skips the rebuild entirely, so a new order alone does not redraw rows
        // here; refresh handles that case.
        if (!AppUtils.isSameOptionList(options, this.options)) {
            setOptions(options)

            // Null or empty input clears the rows and hides the widget; a later non-empty list
            // shows it again through fillOptionViews.
            if (options.isNullOrEmpty()) {
                this.optionsContainer?.removeAllViews()
                ViewUtils.hide(this)
                return
            }

            fillOptionViews(order, false, divider)
        }
    }

    /**
     * Установить слушатель изменения значений опций
     *
     * @param _listener Слушатель
     */
    fun setOptionChangedListener(_listener: OptionChangedListener) {
        // Only one listener is kept; a second call replaces the first.
        optionChangedListener = _listener
    }

    /**
     * Слушатель изменения значений опций
     */
    interface OptionChangedListener {

        /**
         * Значение опции поменялось
         *
         * @param _option Изменённая опция
         */
        fun onOptionChanged(_option: Option)
    }
}
