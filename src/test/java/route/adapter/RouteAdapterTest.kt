/*
 * Checks under Robolectric that RouteAdapter sends each row's clicks to its Listener with that
 * row's own index and item, and that a non-removable point hides its delete button. A real
 * activity hosts a RecyclerView with the adapter, two items are fed in, and the list is measured
 * and laid out so view holders exist before any tap. Every listener callback appends to one shared
 * list, whose contents and order are then asserted.
 */
package route.adapter

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priravik.base.R
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.route_meta.RoutePoint
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RouteAdapterTest {

    /**
     * The route of the order service form: a row opens and removes its own point, and only a
     * removable point offers its delete button.
     */
    @Test
    fun aRowOpensAndRemovesItsOwnPoint() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Each callback records its kind and index, so one list shows both which callbacks fired
        // and in what order.
        val calls = mutableListOf<String>()
        val listener = object : RouteAdapter.Listener {
            override fun onItemClicked(index: Int, item: RouteAdapterItem) { calls += "open $index ${item.title}" }
            override fun onItemEdited(index: Int, item: RouteAdapterItem) { calls += "edit $index" }
            override fun onItemAdded(index: Int, item: RouteAdapterItem) { calls += "add $index" }
            override fun onItemRemoved(index: Int, item: RouteAdapterItem) { calls += "remove $index ${item.title}" }
            override fun onItemMoved(index: Int, item: RouteAdapterItem) { calls += "move $index" }
        }
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        val adapter = RouteAdapter(activity, listener)
        list.adapter = adapter
        activity.setContentView(list)
        // The helper passes removable as the item's fourth constructor argument; the other flags
        // are the same for both items.
        fun item(title: String, address: String, removable: Boolean) =
            RouteAdapterItem(title, RoutePoint(null, RoutePointResponse(address = address)), false, removable, true, false)
        adapter.updateItems(listOf(item("From", "Lenina 1", false), item("To", "Mira 5", true)), RouteAdapterOptions())
        // Without a measure and layout at a fixed size, the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        val from = list.findViewHolderForAdapterPosition(0)!!.itemView
        val to = list.findViewHolderForAdapterPosition(1)!!.itemView
        // Row 0, "From", was built with removable false, so its delete button must be GONE.
        assertEquals(View.GONE, from.findViewById<View>(R.id.delete_route_point).visibility)
        // The delete tap comes before the row tap, so "remove 1 To" is expected ahead of "open 1
        // To".
        to.findViewById<View>(R.id.delete_route_point).performClick()
        to.performClick()
        assertEquals(listOf("remove 1 To", "open 1 To"), calls)
    }
}
