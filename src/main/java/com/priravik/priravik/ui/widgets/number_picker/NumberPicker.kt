/*
 * Shows a horizontally scrolling row of number strings between previous and next arrow buttons,
 * and tracks which one sits in the middle. The layout manager reports the centred child once
 * scrolling stops, and that report sets the picked index. The arrows smooth-scroll one step from
 * that index. setPickerValues fills the list from a numeric range and jumps to the requested
 * value. Padding and snapping are applied once, just before the first draw, when the real width is
 * known.
 */
package com.priravik.priravik.ui.widgets.number_picker

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import app.ui.binding.PickerBinding
import app.wear.ViewUtils
import com.priravik.base.R
import picker.NumberPickerAdapter

class NumberPicker @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    private lateinit var binding: PickerBinding
    private val values: MutableList<String> = mutableListOf()
    /**
     * Index into values of the centred item; the pick listener writes it after scrolling settles
     * and setPickerValues writes it too, while the arrows and getPickedValue read it.
     */
    private var pickedIndex = 0
    private lateinit var pickerAdapter: NumberPickerAdapter

    private fun initView(context: Context){
        // Inflated without a parent, and attached by addView at the end of this method.
        val view = inflate(context, R.layout.view_number_picker, null)
        binding = PickerBinding.bind(view)

        binding.rvPicker.doOnPreDraw {
            val pickerSize = binding.rvPicker.measuredWidth
            if ( pickerSize  > 0) {
                // Side padding of half the width less half an item's leaves one item's room in the middle, so an
                // item scrolled into view (by an arrow) lands centred and the first and last items reach the center
                val padding = (pickerSize - (binding.rvPicker.getChildAt(0)?.width ?: 0)) / 2
                ViewUtils.setPaddingLeft(binding.rvPicker, padding)
                ViewUtils.setPaddingRight(binding.rvPicker, padding)
                // The picked item's start just before that room: the snap below centres it, not a neighbour.
                (binding.rvPicker.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(pickedIndex, -1)
            }
            // Posted so it attaches after the offset scroll above; it also attaches when the width
            // was still zero and no padding was set.
            binding.rvPicker.post { LinearSnapHelper().attachToRecyclerView(binding.rvPicker) }
        }

        val layoutManager = PickerLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        layoutManager.setOnPickListener(object : PickerLayoutManager.OnPickListener{
            override fun onItemPicked(view: View?) {
                // A null view, meaning no child on screen, counts as the first item.
                pickedIndex = view?.let { binding.rvPicker.getChildAdapterPosition(it) } ?: 0
            }
        })
        binding.rvPicker.layoutManager = layoutManager
        pickerAdapter = NumberPickerAdapter(context, mutableListOf(),binding.rvPicker)
        binding.rvPicker.adapter = pickerAdapter
        binding.btnDown.setOnClickListener {
            onPrevClick(it)
        }
        binding.btnUp.setOnClickListener {
            onNextClick(it)
        }
        addView(view)
    }

    private fun onPrevClick(view: View) {
        if (pickedIndex > 0)
            binding.rvPicker.smoothScrollToPosition(pickedIndex - 1)
    }

    private fun onNextClick(view: View) {
        // Stops at the last adapter item; with an empty adapter itemCount - 1 is -1, so nothing
        // scrolls.
        if (pickedIndex < pickerAdapter.itemCount - 1)
            binding.rvPicker.smoothScrollToPosition(pickedIndex + 1)
    }

    fun getPickedValue(): String? {
        return values.getOrNull(pickedIndex)
    }

    fun setPickerValues(min: Double, max: Double, step: Double, valuePosition: Double) {
        val items = pickerAdapter.createRange(min, max, step, valuePosition)
        if( items != null)
        {
            values.clear()
            values.addAll(items)
            items.forEachIndexed { index, s ->
                if (s.toDouble() == valuePosition)
                    pickedIndex = index
            }
        }
        else
            pickedIndex = 0
        (binding.rvPicker.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(pickedIndex, -1)
    }

    init {
        initView(context)
    }


}
