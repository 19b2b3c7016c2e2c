package testing

import android.app.Activity
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.config2.AppConfig
import com.priravik.base.R
import com.priravik.priravik.feature.address_search.AddressSearchActivity
import com.priravik.priravik.feature.debug.DebugActivity
import com.priravik.priravik.feature.main.MainActivityV2
import com.priravik.priravik.feature.main.order.OrderFragment
import com.priravik.priravik.feature.order.OrderPanelFragment
import com.priravik.priravik.feature.splash.SplashScreen
import com.priravik.priravik.ui.widgets.PriceTextAccentButton
import com.priravik.stubserver.StubServer
import com.google.android.material.chip.Chip
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/* The steps on the order screens that the order, route, edit-trip, map and order-service job tests share. */

/** What [find] gives once it gives something, the app running meanwhile. */
fun <T> waitFor(find: () -> T?): T = (1..30).firstNotNullOfOrNull { settle(); find() }!!

/** [view], once its window is seen to take touches (no FLAG_NOT_TOUCHABLE), as a finger's tap needs. */
fun touchable(view: View): View = view.also {
    assertEquals(0, (it.rootView.layoutParams as WindowManager.LayoutParams).flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
}

/** Each of [views] shown and wholly below the one before it on the screen: laid out one under another, none covering the next. */
fun assertOneUnderAnother(vararg views: View) = views.toList().zipWithNext { upper, lower ->
    val top = { view: View -> IntArray(2).also(view::getLocationOnScreen)[1] }
    assertTrue("$lower at ${top(lower)} under $upper at ${top(upper)}+${upper.height}", upper.isShown && upper.height > 0 && lower.isShown && lower.height > 0 && top(lower) >= top(upper) + upper.height)
}

/** A two-button dialog's buttons (dialog_default) side by side: each on one line, of one width (to a pixel), at one top and in one text size. */
fun assertButtonsInOneRow(dialog: View) {
    val (no, yes) = listOf(R.id.bNegative, R.id.bPositive).map { dialog.findViewById<TextView>(it) }
    val top = { view: View -> IntArray(2).also(view::getLocationOnScreen)[1] }
    assertTrue("${no.text} and ${yes.text}: lines ${no.lineCount}, ${yes.lineCount}; widths ${no.width}, ${yes.width}; tops ${top(no)}, ${top(yes)}; sizes ${no.textSize}, ${yes.textSize}",
        no.isShown && yes.isShown && no.lineCount == 1 && yes.lineCount == 1 && Math.abs(no.width - yes.width) <= 1 && top(no) == top(yes) && no.textSize == yes.textSize)
}

/** A count badge (layout_badge's text on its circle) beside [label]: its digit light and in the circle's middle, the circle after the label's end and level with it. */
fun assertBadgeBeside(label: View, badge: TextView) {
    val at = { view: View -> IntArray(2).also(view::getLocationOnScreen) }
    val line = badge.layout
    val across = badge.totalPaddingLeft + (line.getLineLeft(0) + line.getLineRight(0)) / 2 - badge.width / 2f
    val down = badge.totalPaddingTop + (line.getLineTop(0) + line.getLineBottom(0)) / 2f - badge.height / 2f
    assertTrue("\"${badge.text}\" off its circle's middle by $across, $down", badge.isShown && Math.abs(across) <= 1 && Math.abs(down) <= 1)
    assertTrue(Color.luminance(badge.currentTextColor) > 0.5f)
    val middle = at(badge)[1] + badge.height / 2
    assertTrue("badge at ${at(badge).toList()} beside $label at ${at(label).toList()}", at(badge)[0] >= at(label)[0] + label.width && middle in at(label)[1]..at(label)[1] + label.height)
}

/** A chip's text (a hint's too) reads as the other texts do: at 4.5 to 1 at least against the chip over the white window. */
fun assertReadable(chip: Chip) {
    val contrast = ColorUtils.calculateContrast(chip.currentTextColor, ColorUtils.compositeColors(chip.chipBackgroundColor!!.getColorForState(chip.drawableState, 0), Color.WHITE))
    assertTrue("\"${chip.text}\" at $contrast to 1", chip.isShown && contrast >= 4.5)
}

/** The row of [list] that holds [view]. */
fun rowOf(view: View, list: View): View = if (view.parent === list) view else rowOf(view.parent as View, list)

/** The rows a list shows, laid out in its window. */
fun rowsOf(list: ViewGroup): List<View> = (0 until list.childCount).map(list::getChildAt)

/** The device stands at Bauman street 1: its network fix. */
fun standAtBaumanStreet() {
    val locations = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))
    locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
    locations.simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
        latitude = 55.7900; longitude = 49.1139; accuracy = 10f
        time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    })
}

/** The order tab's screen of the default design. */
fun orderScreen(main: ActivityController<MainActivityV2>): OrderFragment {
    val host = main.get().supportFragmentManager.findFragmentById(R.id.fragment_container)!!
    return host.childFragmentManager.fragments.filterIsInstance<OrderFragment>().single()
}

/** The screen's price button once it shows the price the server computed for the route. */
fun pricedButton(screen: Activity): PriceTextAccentButton {
    val price = firstOf(screen.window.decorView, PriceTextAccentButton::class.java)!!
    repeat(30) { if (price.isLoaderVisible() || price.priceTitleText?.any(Char::isDigit) != true) settle() }
    return price
}

/** The main screen's route row at [position], once it is laid out. */
fun routeRow(main: ActivityController<MainActivityV2>, position: Int): View {
    val route = firstOf(main.get().window.decorView, RecyclerView::class.java) { it.id == R.id.route }!!
    return waitFor { route.findViewHolderForAdapterPosition(position) }.itemView
}

/** The address search that a tap on a route [row] opens. */
fun openSearch(row: View): ActivityController<AddressSearchActivity> {
    generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.count()
    row.tap()
    val toSearch = nextScreen()
    assertEquals(AddressSearchActivity::class.java.name, toSearch.component?.className)
    return Robolectric.buildActivity(AddressSearchActivity::class.java, toSearch).setup().also { settle() }
}

/** Types the query on the search screen and takes the address it suggests. */
fun choose(search: ActivityController<AddressSearchActivity>, query: String, address: String) {
    val results = firstOf(search.get().window.decorView, RecyclerView::class.java) { it.id == R.id.addresses_list }!!
    firstOf(search.get().window.decorView, EditText::class.java)!!.setText(query)
    rowOf(waitFor { firstOf(results, TextView::class.java) { it.isShown && address in it.text } }, results).tap()
}

/** Searches an address from a route [row] of [screen] and hands the search's result back to it. */
fun pick(screen: Activity, row: View, query: String, address: String) {
    val search = openSearch(row)
    choose(search, query, address)
    shadowOf(screen).receiveResult(search.get().intent, shadowOf(search.get()).resultCode, shadowOf(search.get()).resultIntent)
    settle()
}

/**
 * The screen of [type] that [open] starts over [main], [main] covered meanwhile as a device covers it: [use] works it
 * and leaves it, and [main] comes back with its result.
 */
fun <T : Activity> over(main: ActivityController<*>, type: Class<T>, open: () -> Unit, use: (ActivityController<T>) -> Unit) {
    generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.count()
    open()
    val intent = nextScreen()
    assertEquals(type.name, intent.component?.className)
    main.pause()
    val screen = Robolectric.buildActivity(type, intent).setup().also { settle() }
    main.stop()
    use(screen)
    screen.pause()
    main.restart()
    shadowOf(main.get()).receiveResult(intent, shadowOf(screen.get()).resultCode, shadowOf(screen.get()).resultIntent)
    main.resume()
    screen.stop().destroy()
    settle()
}

/** The host's part: a build whose configuration answers [value] to [name] (its version, its debug flag); returns the release configuration to set back. */
fun buildAnswering(name: String, value: Any): AppConfig = AppConfig.getInstance().also { release ->
    AppConfig.setConfiguration(Proxy.newProxyInstance(AppConfig::class.java.classLoader, arrayOf(AppConfig::class.java)) { _, method, args ->
        if (method.name == name) value else method.invoke(release, *(args ?: emptyArray()))
    } as AppConfig)
}

/** A debug build (the flag the app reads from its package), as the debug screen needs; the release build back after. */
class DebugBuild : ExternalResource() {
    private val release = AppConfig.getInstance()

    override fun before() { buildAnswering("isDebugMode", true) }

    override fun after() = AppConfig.setConfiguration(release)
}

/** The debug screen (eight taps on the splash) switches the new order view on; the login then shows its panel (orderPanel). */
fun newOrderDesign(server: StubServer, phone: String): ActivityController<MainActivityV2> {
    val app = RuntimeEnvironment.getApplication()
    val splash = Robolectric.buildActivity(SplashScreen::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
    repeat(8) { splash.get().findViewById<View>(R.id.container).tap() }
    switchNewOrderViewOn(Robolectric.buildActivity(DebugActivity::class.java, nextScreen()).setup().get())
    splash.pause().stop().destroy()
    return logIn(server, phone)
}

/** The new design's order panel on the main screen. */
fun orderPanel(main: ActivityController<MainActivityV2>): OrderPanelFragment {
    val host = main.get().supportFragmentManager.findFragmentById(R.id.fragment_container)!!
    return host.childFragmentManager.fragments.filterIsInstance<OrderPanelFragment>().single { it.isVisible }
}

/** On the debug screen, the appearance item's switch turns the new order view on. */
fun switchNewOrderViewOn(debug: DebugActivity) {
    settle()
    val menu = debug.findViewById<RecyclerView>(R.id.rvMenu)
    menu.scrollToPosition(10)
    settle()
    menu.findViewHolderForAdapterPosition(10)!!.itemView.findViewById<View>(R.id.llRootContainer).tap()
    settle()
    val sheet = (debug.supportFragmentManager.findFragmentByTag("itemDialogTag") as DialogFragment).dialog!!.window!!.decorView
    sheet.findViewById<CompoundButton>(R.id.scEnableNewOrderView).isChecked = true
    sheet.findViewById<View>(R.id.bSave).tap()
    settle()
}
