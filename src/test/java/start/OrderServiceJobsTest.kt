package start

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.priravik.base.R
import com.priravik.priravik.feature.order.OrderPanelFragment
import com.priravik.priravik.feature.order_service.OrderServiceFragment
import com.priravik.priravik.ui.widgets.PriceTextAccentButton
import com.priravik.priravik.ui.widgets.TextAccentButton
import com.priravik.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.DebugBuild
import testing.ServerForTheApp
import testing.firstOf
import testing.newOrderDesign
import testing.orderPanel
import testing.pick
import testing.rowOf
import testing.settle
import testing.snapshot
import testing.touchable
import testing.waitFor
import testing.tap
import testing.tapSection

/**
 * The order service (delivery) form of the new order design, switched on from the debug screen: a courier ordered
 * with its recipient's contact, the parcel's comment and a delivery option reaches the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OrderServiceJobsTest {
    @get:Rule val local = ServerForTheApp(StubServer())
    private val server get() = local.server
    private val phone = "79001234567"
    @get:Rule val debugBuild = DebugBuild()

    @Test
    fun aCourierOrderedOnTheServiceFormReachesTheServerWithItsRecipientAndParcel() {
        val screen = newOrderDesign(server, phone)
        val main = screen.get()
        // The form's bar names its service, and its back arrow returns to the order screen.
        val first = serviceForm(orderPanel(screen))
        val toolbar = first.requireView().findViewById<Toolbar>(R.id.tool_bar)
        assertEquals("Courier", firstOf(toolbar, TextView::class.java)!!.text.toString())
        firstOf(toolbar, ImageButton::class.java)!!.tap()
        val panel = waitFor { orderPanel(screen).takeIf { !first.isVisible } }
        val form = serviceForm(panel)
        val route = form.requireView().findViewById<RecyclerView>(R.id.route)
        pick(main, waitFor { route.findViewHolderForAdapterPosition(0) }.itemView, "kremlin 3", "Kremlin street, 3")
        pick(main, waitFor { route.findViewHolderForAdapterPosition(1) }.itemView, "pushkin 5", "Pushkin street, 5")
        assertEquals(listOf("Kremlin street, 3", "Pushkin street, 5"), (0..1).map {
            route.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.subtitle_route_point).text.toString() })
        // The rows' addresses lie in the window, below the form's app bar and above the tabs.
        val bar = form.requireView().findViewById<View>(R.id.toolbar)
        val tabs = main.findViewById<View>(R.id.bottom_navigation)
        for (row in 0..1) {
            val address = route.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<TextView>(R.id.subtitle_route_point)
            assertTrue(address.isShown && top(address) >= top(bar) + bar.height && top(address) + address.height <= top(tabs))
        }

        val order = form.requireView().findViewById<PriceTextAccentButton>(R.id.bOrder)
        val plain = priceOf(order)

        // The pickup's comment chip asks for the sender of the parcel, the destination's for its recipient; each row then
        // shows its comment with that contact's name and phone.
        for ((row, sheet) in listOf(0 to listOf("Gate 2", "Boris", "9001112233"), 1 to listOf("Leave it at the door", "Anna", "9007654321"))) {
            route.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.comment).tap()
            settle()
            val contact = (form.childFragmentManager.findFragmentByTag("meet_points") as DialogFragment).requireDialog().window!!.decorView
            contact.findViewById<EditText>(R.id.message).setText(sheet[0])
            contact.findViewById<EditText>(R.id.contact_name).setText(sheet[1])
            contact.findViewById<EditText>(R.id.contact_phone).setText(sheet[2])
            settle()
            contact.findViewById<TextAccentButton>(R.id.bSave).tapSection(0)
            settle()
            assertEquals(sheet.joinToString(", "), route.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<TextView>(R.id.comment).text.toString())
        }

        // The parcel's row takes the courier's comment and the delivery options.
        route.findViewHolderForAdapterPosition(2)!!.itemView.tap()
        settle()
        val parcel = (form.childFragmentManager.findFragmentByTag("delivery") as DialogFragment).requireDialog().window!!.decorView
        parcel.findViewById<EditText>(R.id.comment).setText("Documents")
        val fragile = firstOf(parcel, TextView::class.java) { it.text.toString() == "Fragile" }!!
        val fragileRow = generateSequence<View>(fragile) { it.parent as? View }.first { it.hasOnClickListeners() }
        // Its price shown beside it, as the wishes' are.
        assertEquals("+30", fragileRow.findViewById<TextView>(R.id.priceTextView).text.toString())
        assertTrue(fragileRow.findViewById<View>(R.id.priceTextView).isShown)
        fragileRow.tap()
        snapshot(parcel, "OrderServiceParcel")
        parcel.findViewById<TextAccentButton>(R.id.bSave).tapSection(0)
        settle()
        // The form's own comment for the courier, the one field of its footer: no phone, contact or fill button that the order leaves out.
        form.requireView().findViewById<EditText>(R.id.extra_comment).setText("Call before coming")
        assertNull(firstOf(form.requireView().findViewById(R.id.optionsFooter), View::class.java) { it.isShown && it !is ViewGroup && it.id != R.id.extra_comment })

        // Fragile, switched on, adds its 30 to the price.
        repeat(30) { if (priceOf(order) != plain + 30) settle() }
        assertEquals(plain + 30, priceOf(order))
        assertTrue(order.isShown && top(order) + order.height <= top(tabs))
        snapshot(main, "OrderServiceFragment")
        touchable(order)
        order.tapSection(1)
        repeat(30) { if (server.orderIds(phone).isEmpty()) settle() }
        val id = server.orderIds(phone).single()
        assertEquals(listOf("Kremlin street, 3", "Pushkin street, 5"), server.orderRoute(id))
        val (tariff, delivery) = server.orderDelivery(id)!!
        assertEquals("COURIER_NEW", tariff)
        assertTrue(delivery, delivery!!.contains("\"recipientName\":\"Anna\""))
        assertTrue(delivery, delivery.contains("9007654321"))
        assertTrue(delivery, delivery.contains("\"info\":\"Documents\""))
        assertEquals("Call before coming" to """[{"key":"11","value":"1"}]""", server.orderWishes(id))
        assertEquals(plain + 30, server.orderPrice(id))
    }

    /** The price the order button shows once it has one. */
    private fun priceOf(order: PriceTextAccentButton): Long {
        repeat(30) { if (order.isLoaderVisible() || order.priceTitleText?.any(Char::isDigit) != true) settle() }
        return order.priceTitleText.toString().filter(Char::isDigit).toLong()
    }

    private fun top(view: View) = IntArray(2).also(view::getLocationInWindow)[1]

    /** The panel's delivery category: its one tariff, a courier's, is ordered on the service form. */
    private fun serviceForm(panel: OrderPanelFragment): OrderServiceFragment {
        val categories = panel.requireView().findViewById<RecyclerView>(R.id.rvCategories)
        val delivery = (1..30).firstNotNullOfOrNull { settle(); firstOf(categories, TextView::class.java) { it.isShown && it.text.toString() == "Delivery" } }!!
        touchable(rowOf(delivery, categories)).tap()
        return (1..30).firstNotNullOfOrNull { settle(); panel.parentFragmentManager.fragments.filterIsInstance<OrderServiceFragment>().firstOrNull { it.isVisible } }!!
    }
}
