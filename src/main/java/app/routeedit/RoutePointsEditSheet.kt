package app.routeedit

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.birthday.BottomSheetFragment
import app.ui.RoutePointAdapter
import app.ui.binding.FragmentEditRouteBinding
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.route_meta.RoutePoint
import com.priravik.priravik.ui.widgets.TextAccentButton

/**
 * The route of the order panel as a list: a point is opened by a tap, dragged to another place,
 * removed, and a new one is added with the button. The sheet keeps its own copy of the points and
 * tells its listener each change; closing it calls onClose.
 */
class RoutePointsEditSheet : BottomSheetFragment() {

    interface Listener {
        fun onButtonClick()
        fun onItemMoved(fromIndex: Int, toIndex: Int)
        fun onItemClicked(index: Int)
        fun onItemRemoved(index: Int)
    }

    private var listener: Listener? = null
    private var onClose: (() -> Unit)? = null
    private var points: MutableList<RoutePoint> = mutableListOf()
    private var adapter: RoutePointAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentEditRouteBinding.inflate(inflater, container, false)
        val adapter = RoutePointAdapter(requireContext(), points, object : RoutePointAdapter.EmptyCallbacks() {
            override fun onItemClick(pos: Int, title: String, recreateRouteIfNeeded: Boolean?) {
                listener?.onItemClicked(pos)
            }

            override fun onDeleteClicked(pos: Int) {
                if (pos !in points.indices) return
                points.removeAt(pos)
                lastOrder = points.map { it.point }
                this@RoutePointsEditSheet.adapter?.notifyItemRemoved(pos)
                listener?.onItemRemoved(pos)
            }

            override fun onPointsChanged(points: List<RoutePointResponse?>) {
                onPointsMoved(points)
            }
        })
        this.adapter = adapter
        binding.addressesList.layoutManager = LinearLayoutManager(requireContext())
        binding.addressesList.adapter = adapter
        binding.addButton.setCallbacks(object : TextAccentButton.OnSectionClickListener {
            override fun onSectionClick(position: Int) {
                listener?.onButtonClick()
            }
        })
        return binding.root
    }

    /**
     * The adapter reports the whole new order when a drag ends; the one point that moved is found
     * by comparing it with the order before.
     */
    private var lastOrder: List<RoutePointResponse?> = emptyList()

    private fun onPointsMoved(newOrder: List<RoutePointResponse?>) {
        val old = lastOrder
        lastOrder = newOrder.toList()
        if (old.size != newOrder.size) return
        val first = old.indices.firstOrNull { old[it] !== newOrder[it] } ?: return
        val last = old.indices.last { old[it] !== newOrder[it] }
        // The point that left first went down to last, or the one at last came up to first.
        if (newOrder[last] === old[first]) {
            listener?.onItemMoved(first, last)
        } else {
            listener?.onItemMoved(last, first)
        }
    }

    /** Shows the address picked for a point; an index just past the end adds the point. */
    fun updatePoint(index: Int, point: RoutePointResponse) {
        if (index in points.indices) {
            points[index].point = point
            adapter?.notifyItemChanged(index)
        } else if (index == points.size) {
            points.add(RoutePoint(null, point))
            adapter?.notifyItemInserted(index)
        }
        lastOrder = points.map { it.point }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onClose?.invoke()
    }

    companion object {
        fun newInstance(listener: Listener?, points: List<RoutePoint>, onClose: (() -> Unit)?): RoutePointsEditSheet {
            val sheet = RoutePointsEditSheet()
            sheet.listener = listener
            sheet.onClose = onClose
            sheet.points = points.toMutableList()
            sheet.lastOrder = points.map { it.point }
            return sheet
        }
    }
}
