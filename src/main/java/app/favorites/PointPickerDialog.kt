/*
 * Shows a bottom sheet that lists the given route points, one text row each, and reports the index
 * the user taps. newInstance stores the listener and the list in plain fields. onCreateView
 * inflates the layout, and the inner PointsAdapter reads those fields to build the rows. A tap
 * calls the listener with the row's index, then dismisses the sheet.
 */
package app.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.birthday.BottomSheetFragment
import app.ui.binding.FavoriteAddressPositionBinding
import com.priravik.base.R
import com.priravik.priravik.struct.route_meta.RoutePoint

/**
 * Asks which point of the current route a chosen favorite address takes: lists the route's points
 * and hands the tapped position to the listener. Like the price sheet, the listener and the points
 * are not kept in the arguments.
 */
class PointPickerDialog : BottomSheetFragment() {

    interface SelectionListener {
        fun onPointSelected(selectedPoint: Int)
    }

    /**
     * Both fields start out empty, so a dialog made by the no-argument constructor alone shows no
     * rows and reports no taps.
     */
    private var listener: SelectionListener? = null
    private var points: List<Any> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FavoriteAddressPositionBinding.inflate(inflater, container, false)
        binding.tvTitle.setText(R.string.specify_address)
        binding.rvPoints.layoutManager = LinearLayoutManager(requireContext())
        binding.rvPoints.adapter = PointsAdapter()
        return binding.root
    }

    private inner class PointsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = points.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Row text: a RoutePoint shows its point's address, falling back to getDisplayTitle()
            // when the point or the address is null; any other item, or a null result from that
            // chain, shows toString().
            val point = points[position]
            (holder.itemView as TextView).text = (point as? RoutePoint)?.run { this.point?.getAddress() ?: getDisplayTitle() } ?: point.toString()
            holder.itemView.setOnClickListener {
                // position indexes points directly, so tapping the third row reports 2; the
                // listener runs before dismiss(), while the sheet is still showing.
                listener?.onPointSelected(position)
                dismiss()
            }
        }
    }

    companion object {
        fun newInstance(listener: SelectionListener, points: List<Any>): PointPickerDialog =
            PointPickerDialog().apply {
                this.listener = listener
                this.points = points
            }
    }
}
