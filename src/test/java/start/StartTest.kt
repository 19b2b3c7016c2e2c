package start

import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.priravik.priravik.PickupApplication
import com.priravik.priravik.feature.main.favorites.FavoritesFragment
import com.priravik.priravik.feature.main.menu.MenuFragment
import com.priravik.priravik.feature.main.order.OrderFragment
import com.priravik.priravik.feature.main.trips.TripsFragment
import com.priravik.priravik.feature.login.LoginActivity
import com.priravik.priravik.feature.main.MainActivityV2
import com.priravik.priravik.feature.splash.SplashScreen
import com.priravik.priravik.ui.widgets.TextAccentButton
import com.priravik.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import testing.ServerForTheApp
import testing.assertButtonsInOneRow
import testing.assertOneUnderAnother
import testing.covered
import testing.firstOf
import testing.nextScreen
import testing.settle
import testing.snapshot
import testing.tap
import testing.tapSection

/**
 * The start as a new user goes through it: the manifest's Application, the splash (the system's
 * permission dialog allowed), the login by phone (its country's flag shown) with the code the server sent, and the main
 * screen with its order panel and its menu tab, Back from which leaves the tabs to be tapped.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule val local = ServerForTheApp(StubServer())
    private val server get() = local.server

    @Test
    fun fromTheLauncherThroughTheLoginToTheMainScreen() {
        assertTrue(app is PickupApplication)
        val splash = Robolectric.buildActivity(SplashScreen::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        snapshot(splash.get(), "SplashScreen")
        val toLogin = nextScreen {
            shadowOf(splash.get()).lastRequestedPermission?.takeIf { app.checkSelfPermission(it.requestedPermissions[0]) != PackageManager.PERMISSION_GRANTED }?.let { request ->
                shadowOf(app).grantPermissions(*request.requestedPermissions)
                splash.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
            }
        }
        assertEquals(LoginActivity::class.java.name, toLogin.component?.className)

        // While the server is slow to answer (its lock held) and the countries load, only the loading band shows: no promo field, no Next over nothing.
        val login = synchronized(server) {
            Robolectric.buildActivity(LoginActivity::class.java, toLogin).setup().also { login ->
                snapshot(login.get(), "LoginLoading")
                assertTrue(login.get().findViewById<View>(com.priravik.base.R.id.pbCountryAndPhoneLoader).isShown)
                assertTrue(listOf(com.priravik.base.R.id.lPromoCode, com.priravik.base.R.id.bNext).none { login.get().findViewById<View>(it).isShown })
            }
        }
        covered(splash)
        assertTrue(splash.get().isDestroyed)
        settle()
        val phone = "79001234567"
        firstOf(login.get().window.decorView, EditText::class.java)!!.setText(phone)
        // The number picks its country, whose flag shows beside its name.
        settle()
        val flag = login.get().findViewById<View>(com.priravik.base.R.id.countryFlag)
        assertEquals("Russia", login.get().findViewById<TextView>(com.priravik.base.R.id.countryName).text.toString())
        assertTrue(flag.isShown && flag.width > 0)
        assertEquals(BitmapFactory.decodeStream(app.assets.open("countries/ru.png")).getPixel(0, 0), (flag.background as BitmapDrawable).bitmap.getPixel(0, 0))
        // The promo code field lies in its labelled layout, which stays hidden: this server offers no promo at login.
        val promo = login.get().findViewById<TextInputLayout>(com.priravik.base.R.id.lPromoCode)
        assertEquals(com.priravik.base.R.id.etPromoCode, promo.editText?.id)
        assertEquals("Promocode if any", promo.hint.toString())
        assertFalse(promo.editText!!.isShown)
        snapshot(login.get(), "LoginActivity")
        firstOf(login.get().window.decorView, TextAccentButton::class.java)!!.tapSection(0)
        val code = (1..30).firstNotNullOfOrNull { settle(); server.codeFor(phone) }
        assertNotNull(code)
        firstOf(login.get().window.decorView, EditText::class.java) { it.isShown && it.text.isNullOrEmpty() }!!.setText(code)
        settle()

        val toMain = nextScreen()
        assertEquals(MainActivityV2::class.java.name, toMain.component?.className)
        val main = Robolectric.buildActivity(MainActivityV2::class.java, toMain).setup()
        assertTrue(login.get().isFinishing)
        covered(login)
        settle()
        val tabs = firstOf(main.get().window.decorView, BottomNavigationView::class.java)!!
        assertTrue(tabs.menu.size() >= 4)
        val host = main.get().supportFragmentManager.findFragmentById(com.priravik.base.R.id.fragment_container)!!
        assertEquals(OrderFragment::class.java, shownIn(host)?.javaClass)
        snapshot(main.get(), "MainActivityV2")
        // The order form's route rows lie between the app bar and the tabs.
        val bar = main.get().findViewById<View>(com.priravik.base.R.id.toolbar)
        val route = main.get().findViewById<View>(com.priravik.base.R.id.route)
        assertTrue(route.isShown && top(route) >= top(bar) + bar.height && top(route) + route.height <= top(tabs))
        // The app's name reads light on its dark bar; each tab shows its title under its icon.
        val title = firstOf(bar, TextView::class.java) { it.isShown && it.text.toString() == "Priravik" }!!
        assertTrue(Color.luminance(title.currentTextColor) > 0.5f)
        for (item in (0 until tabs.menu.size()).map(tabs.menu::getItem))
            assertNotNull(item.title.toString(), firstOf(tabs.findViewById(item.itemId), TextView::class.java) { it.isShown && it.text == item.title })
        // The date-and-time row's dialog shows Cancel and Ok side by side under its wheels, and Cancel closes it.
        main.get().findViewById<View>(com.priravik.base.R.id.time_layout).tap()
        settle()
        val time = ShadowDialog.getLatestDialog()!!.window!!.decorView
        snapshot(time, "TimeDialog")
        assertButtonsInOneRow(time)
        assertOneUnderAnother(time.findViewById(com.priravik.base.R.id.flWheelContainer), time.findViewById(com.priravik.base.R.id.bNegative))
        time.findViewById<View>(com.priravik.base.R.id.bNegative).tap()
        settle()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // A finger on the Menu tab opens the menu, which hides the tabs; Back returns to the order screen with the
        // tabs shown again, each opening its screen.
        tabs.findViewById<View>(com.priravik.base.R.id.navigation_menu).tap()
        settle()
        assertEquals(MenuFragment::class.java, shownIn(host)?.javaClass)
        main.get().onBackPressed()
        // The order screen back looks for the pickup's address again: meanwhile (till half a second after the server's answer,
        // so looked at in short steps), the first row's loader stands in for its icon, its title clear of it.
        val pickup = (1..60).firstNotNullOfOrNull {
            Thread.sleep(30)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            firstOf(main.get().window.decorView, RecyclerView::class.java) { it.id == com.priravik.base.R.id.route && it.isShown }?.getChildAt(0)
                ?.takeIf { it.findViewById<View>(com.priravik.base.R.id.loader_icon).isShown }
        }!!
        assertEquals(OrderFragment::class.java, shownIn(host)?.javaClass)
        snapshot(main.get(), "MainActivityV2-AfterMenu")
        assertTrue(pickup.findViewById<View>(com.priravik.base.R.id.title).left >= pickup.findViewById<View>(com.priravik.base.R.id.loader_icon).right)
        settle()
        for ((tab, screen) in listOf(com.priravik.base.R.id.navigation_trips to TripsFragment::class.java,
                com.priravik.base.R.id.navigation_favorites to FavoritesFragment::class.java, com.priravik.base.R.id.navigation_menu to MenuFragment::class.java)) {
            tabs.findViewById<View>(tab).tap()
            settle()
            assertEquals(screen, shownIn(host)?.javaClass)
            if (screen == FavoritesFragment::class.java) {
                // A new user's list is empty: its "+" lies at the bottom end, under the empty list's text and over the tabs.
                val add = main.get().findViewById<View>(com.priravik.base.R.id.add_button)
                snapshot(main.get(), "Favorites")
                assertOneUnderAnother(main.get().findViewById<View>(com.priravik.base.R.id.empty_layout).findViewById(com.priravik.base.R.id.text), add, tabs)
                assertTrue(IntArray(2).also(add::getLocationOnScreen)[0] > tabs.width / 2)
            }
        }
    }

    private fun top(view: View) = IntArray(2).also(view::getLocationOnScreen)[1]

    private fun shownIn(host: Fragment) = host.childFragmentManager.fragments.lastOrNull { it.isVisible }
}
