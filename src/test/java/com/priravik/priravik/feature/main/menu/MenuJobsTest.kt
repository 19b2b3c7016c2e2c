package com.priravik.priravik.feature.main.menu

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.preferences.AppPreferences
import app.settings.Theme
import app.tickettypes.TicketTypesBottomSheet
import app.ui2.ThemeHandler
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.priravik.base.R
import com.priravik.priravik.feature.about.AboutActivity
import com.priravik.priravik.feature.about.AboutContentFragment
import com.priravik.priravik.feature.feedback.FeedBackActivity
import com.priravik.priravik.feature.preferences.PreferencesActivity
import com.priravik.priravik.feature.ticket.TicketActivity
import com.priravik.stubserver.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import testing.firstOf
import testing.logIn
import testing.nextScreen
import testing.settle

/**
 * The rows of the main screen's menu as a logged-in user uses them: the settings (a theme picked
 * there is kept), the about screen, and support (a ticket of a type the server gives, with a
 * message sent to it).
 */
@RunWith(RobolectricTestRunner::class)
class MenuJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        AppPreferences(app).hosts = mutableSetOf(server.baseUrl)
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun settingsKeepAPickedThemeAndAboutOpens() {
        val menu = menuOfTheMainScreen()
        menu.findViewById<View>(R.id.about).performClick()
        val toAbout = nextScreen()
        assertEquals(AboutActivity::class.java.name, toAbout.component?.className)
        val about = Robolectric.buildActivity(AboutActivity::class.java, toAbout).setup().get()
        settle()
        assertTrue(about.supportFragmentManager.findFragmentById(R.id.fragment_container) is AboutContentFragment)
        menu.findViewById<View>(R.id.preferences).performClick()
        val toPreferences = nextScreen()
        assertEquals(PreferencesActivity::class.java.name, toPreferences.component?.className)
        val preferences = Robolectric.buildActivity(PreferencesActivity::class.java, toPreferences).setup().get()
        // A day theme for a day one: a night flip recreates every screen, which Robolectric's window removal can't follow here.
        val picked = if (ThemeHandler.getInstance().theme.code == Theme.getLight().code) Theme.getFollowSystem() else Theme.getLight()
        preferences.findViewById<View>(R.id.dark_theme_panel).performClick()
        settle()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val index = Theme.getAll().indexOf(picked)
        list.performItemClick(list.adapter.getView(index, null, list), index, index.toLong())
        settle()
        assertEquals(picked.getLabel(preferences), preferences.findViewById<TextView>(R.id.dark_theme_subtitle).text.toString())
        assertEquals(picked.code, ThemeHandler().apply { loadTheme(app) }.theme.code)
    }

    @Test
    fun supportCreatesATicketOfAServerTypeAndSendsAMessage() {
        val menu = menuOfTheMainScreen()
        menu.findViewById<View>(R.id.feedback).performClick()
        val toFeedback = nextScreen()
        assertEquals(FeedBackActivity::class.java.name, toFeedback.component?.className)
        val feedback = Robolectric.buildActivity(FeedBackActivity::class.java, toFeedback).setup().get()
        settle()
        feedback.findViewById<View>(R.id.add_ticket).performClick()
        val types = (1..30).firstNotNullOfOrNull {
            settle()
            val sheet = feedback.supportFragmentManager.findFragmentByTag("ticket_types_dialog") as TicketTypesBottomSheet?
            sheet?.dialog?.window?.decorView?.let { firstOf(it, RecyclerView::class.java) { list -> list.adapter != null } }
        }!!
        assertTrue(types.adapter!!.itemCount > 0)
        val holder = types.adapter!!.createViewHolder(types, types.adapter!!.getItemViewType(0))
        types.adapter!!.bindViewHolder(holder, 0)
        holder.itemView.performClick()

        val toTicket = nextScreen()
        assertEquals(TicketActivity::class.java.name, toTicket.component?.className)
        val ticket = Robolectric.buildActivity(TicketActivity::class.java, toTicket).setup().get()
        settle()
        ticket.findViewById<EditText>(R.id.chat_message).setText("The driver left my bag in the car")
        ticket.findViewById<View>(R.id.chat_send).performClick()
        val messages = ticket.findViewById<RecyclerView>(R.id.chat_messages)
        repeat(30) { if ((messages.adapter?.itemCount ?: 0) == 0) settle() }
        assertTrue(messages.adapter!!.itemCount > 0)
    }

    /** Logs in from the launcher as StartTest does and shows the main screen's menu tab. */
    private fun menuOfTheMainScreen(): View {
        val main = logIn(server, "79001234567").get()
        firstOf(main.window.decorView, BottomNavigationView::class.java)!!.selectedItemId = R.id.navigation_menu
        settle()
        return main.window.decorView
    }
}
