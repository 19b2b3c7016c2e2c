/*
 * Exercises the main screen's menu rows end to end against a StubServer that the ServerForTheApp
 * rule provides for each test. Each test logs in through menuOfTheMainScreen or logIn and taps a
 * row. It takes the intent that tap started from nextScreen, checks its target class, then builds
 * that activity from the intent with Robolectric. It calls settle, repeated up to a bounded count
 * where content comes from the server. Layout checks share topOf and assertArrangedDown, which
 * compare window coordinates, while sheetOf and assertLabelledAboveSave walk the debug screen's
 * dialog sheets. The one test that switches AppConfig to a debug answer puts the earlier
 * configuration back in a finally block.
 */
package com.priravik.priravik.feature.main.menu

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.WebView
import android.widget.CompoundButton
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.ItemTouchHelper
import app.config2.AppConfig
import app.ui2.LanguageHandler
import com.priravik.priravik.feature.debug.DebugActivity
import com.priravik.priravik.feature.notifications.NotificationsActivity
import com.priravik.priravik.feature.other.web.WebViewActivity
import com.priravik.priravik.feature.services.PushService
import com.priravik.priravik.feature.splash.SplashScreen
import com.priravik.priravik.utils.applinks.AppLinkActivity
import com.priravik.priravik.utils.applinks.HostsActivity
import org.robolectric.Shadows.shadowOf
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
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
import com.priravik.priravik.struct.KeyValue
import com.priravik.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import testing.ServerForTheApp
import testing.assertButtonsInOneRow
import testing.assertOneUnderAnother
import testing.buildAnswering
import testing.covered
import testing.firstOf
import testing.logIn
import testing.nextScreen
import testing.settle
import testing.snapshot
import testing.tap

/**
 * The rows of the main screen's menu as a logged-in user uses them: the settings (a theme picked
 * there is kept, a new language is applied), the about screen and its web page, support (a ticket
 * of a type the server gives, with a message sent to it, then listed; a link's ticket type), the notifications list; the app and
 * hosts links; the debug screen's server choice, its other sheets' labelled controls and its back arrow;
 * its identity sheet's auth key (the server's) and Share.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MenuJobsTest {
    /**
     * The Robolectric application; its package manager, preferences and started-activity queue are
     * read and adjusted directly.
     */
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule val local = ServerForTheApp(StubServer())
    private val server get() = local.server

    @Test
    fun settingsKeepAPickedThemeAndAboutOpensWithItsCopyrightPage() {
        val menu = menuOfTheMainScreen()
        menu.findViewById<View>(R.id.about).tap()
        val toAbout = nextScreen()
        assertEquals(AboutActivity::class.java.name, toAbout.component?.className)
        // setup() takes the activity through create, start and resume with the intent the tap
        // produced, as a launch would.
        val about = Robolectric.buildActivity(AboutActivity::class.java, toAbout).setup().get()
        settle()
        assertTrue(about.supportFragmentManager.findFragmentById(R.id.fragment_container) is AboutContentFragment)
        // The installed version (the manifest's), and the texts one under another below the toolbar.
        assertTrue(about.findViewById<TextView>(R.id.version).text.startsWith("Version 1.0, "))
        assertArrangedDown(about.window.decorView, R.id.tool_bar, R.id.about_tittle, R.id.version, R.id.about_text)
        // The about text is the server's remote string, not the bundled one.
        assertEquals("Priravik brings a taxi or a courier in your city: pick the route, the tariff and the payment, and follow the car on the map.",
            about.findViewById<TextView>(R.id.about_text).text.toString())
        snapshot(about, "AboutActivity")
        // The host's part: a phone has a browser and WebView. The toolbar's menu opens the server's copyright page.
        val browser = ComponentName("com.android.browser", "com.android.browser.BrowserActivity")
        // The filter carries DEFAULT and BROWSABLE so that an implicit http VIEW intent resolves
        // to this activity.
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("http")
        })
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true)
        val aboutMenu = about.findViewById<Toolbar>(R.id.tool_bar).menu
        assertTrue(aboutMenu.findItem(R.id.copyright).isVisible)
        // performIdentifierAction runs the item as a click on it would, without opening the
        // overflow menu.
        aboutMenu.performIdentifierAction(R.id.copyright, 0)
        settle()
        // The WebView's last URL must be the stub server's base URL plus the page path, so it
        // follows whichever server the app is pointed at.
        assertEquals("${server.baseUrl}pages/copyright", shadowOf(firstOf(about.window.decorView, WebView::class.java)!!).lastLoadedUrl)
        menu.findViewById<View>(R.id.preferences).tap()
        val toPreferences = nextScreen()
        assertEquals(PreferencesActivity::class.java.name, toPreferences.component?.className)
        val preferences = Robolectric.buildActivity(PreferencesActivity::class.java, toPreferences).setup().get()
        assertArrangedDown(preferences.window.decorView, R.id.tool_bar, R.id.region_title, R.id.language_title, R.id.theme_title, R.id.location_checkbox)
        // A day theme for a day one: a night flip recreates every screen, which Robolectric's window removal can't follow here.
        val picked = if (ThemeHandler.getInstance().theme.code == Theme.getLight().code) Theme.getFollowSystem() else Theme.getLight()
        preferences.findViewById<View>(R.id.dark_theme_panel).tap()
        settle()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // The dialog's rows are taken to follow Theme.getAll(), so the pick's index there is its
        // row position.
        val index = Theme.getAll().indexOf(picked)
        list.performItemClick(list.adapter.getView(index, null, list), index, index.toLong())
        settle()
        assertEquals(picked.getLabel(preferences), preferences.findViewById<TextView>(R.id.dark_theme_subtitle).text.toString())
        // A fresh ThemeHandler loading from the application reads what was stored, showing the
        // pick was persisted and not only held by the singleton.
        assertEquals(picked.code, ThemeHandler().apply { loadTheme(app) }.theme.code)
    }

    @Test
    fun supportCreatesATicketOfAServerTypeSendsAMessageAndListsItAndALinkOpensATicketOfItsType() {
        val menu = menuOfTheMainScreen()
        menu.findViewById<View>(R.id.feedback).tap()
        val toFeedback = nextScreen()
        assertEquals(FeedBackActivity::class.java.name, toFeedback.component?.className)
        val feedbackScreen = Robolectric.buildActivity(FeedBackActivity::class.java, toFeedback).setup()
        val feedback = feedbackScreen.get()
        settle()
        feedback.findViewById<View>(R.id.add_ticket).tap()
        // The types load from the server, so this settles up to 30 times until the bottom sheet
        // tagged ticket_types_dialog shows a RecyclerView with an adapter. The !! fails the test
        // if none appears.
        val types = (1..30).firstNotNullOfOrNull {
            settle()
            val sheet = feedback.supportFragmentManager.findFragmentByTag("ticket_types_dialog") as TicketTypesBottomSheet?
            sheet?.dialog?.window?.decorView?.let { firstOf(it, RecyclerView::class.java) { list -> list.adapter != null } }
        }!!
        assertTrue(types.adapter!!.itemCount > 0)
        types.findViewHolderForAdapterPosition(0)!!.itemView.tap()

        val toTicket = nextScreen()
        assertEquals(TicketActivity::class.java.name, toTicket.component?.className)
        // Pausing and stopping the support screen leaves it as if covered by the ticket screen, so
        // it can be restarted later.
        feedbackScreen.pause().stop()
        val ticketScreen = Robolectric.buildActivity(TicketActivity::class.java, toTicket).setup()
        val ticket = ticketScreen.get()
        settle()
        // No trip is bound yet: no trip panel, no driver's buttons.
        assertTrue(listOf(R.id.bound_trip, R.id.contact_driver_panel).none { ticket.findViewById<View>(it).isShown })
        // Spaces alone are not sent: the screen asks for a message.
        ticket.findViewById<EditText>(R.id.chat_message).setText("   ")
        ticket.findViewById<View>(R.id.chat_send).tap()
        settle()
        snapshot(ticket, "TicketActivity-Blank")
        val notice = firstOf(ticket.window.decorView, TextView::class.java) { it.isShown && it.text.toString() == "Enter message" }!!
        assertOneUnderAnother(ticket.findViewById(R.id.tool_bar), notice, ticket.findViewById(R.id.chat_footer))
        // Nothing is being sent: no spinner in the send button's place, where it shows while a message is sent.
        val (send, sending) = listOf(R.id.chat_send, R.id.chat_sending).map { ticket.findViewById<View>(it) }
        assertFalse(sending.isShown)
        // middleOf gives a view's centre in window coordinates, so equal centres place the spinner
        // exactly where the send button is.
        fun middleOf(view: View) = IntArray(2).also(view::getLocationInWindow).let { listOf(it[0] + view.width / 2, it[1] + view.height / 2) }
        assertEquals(middleOf(send), middleOf(sending))
        // A missing adapter counts as no messages.
        assertEquals(0, ticket.findViewById<RecyclerView>(R.id.chat_messages).adapter?.itemCount ?: 0)
        ticket.findViewById<EditText>(R.id.chat_message).setText("The driver left my bag in the car")
        ticket.findViewById<View>(R.id.chat_send).tap()
        val messages = ticket.findViewById<RecyclerView>(R.id.chat_messages)
        // Settles only while the list is still empty, at most 30 times.
        repeat(30) { if ((messages.adapter?.itemCount ?: 0) == 0) settle() }
        assertTrue(messages.adapter!!.itemCount > 0)
        // The message lies below the toolbar.
        val bar = ticket.findViewById<View>(R.id.tool_bar)
        assertTrue(messages.getChildAt(0).isShown && topOf(messages.getChildAt(0)) >= topOf(bar) + bar.height)
        snapshot(ticket, "TicketActivity")

        // Back on the support screen, its list shows the ticket created, under the toolbar.
        ticketScreen.pause().stop().destroy()
        // Destroying the ticket screen and restarting the stopped support screen mimics going
        // back, so the list is shown again through restart and resume.
        feedbackScreen.restart().resume()
        val tickets = feedback.findViewById<RecyclerView>(R.id.tickets_list)
        repeat(30) { if (tickets.childCount == 0) settle() }
        assertEquals("Trip", tickets.getChildAt(0).findViewById<TextView>(R.id.title_item_feedback).text.toString())
        // Its date in the app's server date form (DateFormats.dateFormat).
        val date = tickets.getChildAt(0).findViewById<TextView>(R.id.date_item_feedback).text
        // The text itself is the failure message. The pattern wants the ticket number, then a
        // dotted date of two, two and four digits and a time of hours and minutes.
        assertTrue(date.toString(), date.matches(Regex("Ticket \\d+ of \\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d")))
        assertArrangedDown(feedback.window.decorView, R.id.tool_bar, R.id.title_item_feedback)
        snapshot(feedback, "FeedBackActivity")

        // A support link naming a ticket type opens a new ticket of that type.
        feedbackScreen.pause().stop().destroy()
        // The link names the feedback action and ticket type 3. AppLinkActivity hands it to the
        // support screen, which goes straight on to a new ticket carrying that type as a KeyValue
        // keyed 3.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("priravik://app?action=feedback&createticket=3")).addCategory(Intent.CATEGORY_BROWSABLE)
        Robolectric.buildActivity(AppLinkActivity::class.java, link).setup()
        val toLinked = nextScreen()
        assertEquals(FeedBackActivity::class.java.name, toLinked.component?.className)
        Robolectric.buildActivity(FeedBackActivity::class.java, toLinked).setup()
        val toNew = nextScreen()
        assertEquals(TicketActivity::class.java.name, toNew.component?.className)
        assertEquals("3", toNew.getParcelableExtra<KeyValue>("ticket_type_extra")?.key)
    }

    @Test
    fun theNotificationsListShowsAStoredPushAndASwipeDeletesIt() {
        val menu = menuOfTheMainScreen()
        // Shaped like a Firebase messaging delivery, with the extras the push service is given;
        // starting the service with it is what puts the push in the list.
        val delivery = Intent("com.google.firebase.MESSAGING_EVENT").putExtra("messageid", "702").putExtra("messagetype", "INFO")
            .putExtra("message", "A gift for your next ride").putExtra("params", """{"inbox":2}""")
        Robolectric.buildService(PushService::class.java, delivery).create().startCommand(0, 1)
        settle()
        val list = notificationsListFrom(menu)
        repeat(30) { if ((list.adapter?.itemCount ?: 0) == 0) settle() }
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!
        assertTrue(firstOf(row.itemView, TextView::class.java) { it.text.contains("A gift for your next ride") } != null)
        assertArrangedDown(list.rootView, R.id.tool_bar, R.id.tvMessage)
        // The swipe the list's ItemTouchHelper recognises; the deletion is kept after the 5 s undo window.
        val swipe = (0 until list.itemDecorationCount).map(list::getItemDecorationAt).filterIsInstance<ItemTouchHelper>().single()
        (ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(swipe) as ItemTouchHelper.Callback)
            .onSwiped(row, ItemTouchHelper.START)
        // onSwiped is called straight on the callback read by reflection from the ItemTouchHelper
        // found among the list's decorations, where ItemTouchHelper adds itself, because
        // Robolectric drags no row.
        repeat(15) { settle() }
        // Opening the list anew from the menu shows the deletion was stored, not only removed from
        // the adapter.
        val reopened = notificationsListFrom(menu)
        repeat(5) { settle() }
        assertEquals(0, reopened.adapter!!.itemCount)
    }

    /**
     * Taps the menu's notifications row, checks where it leads and returns the list of the screen
     * built from that intent.
     */
    private fun notificationsListFrom(menu: View): RecyclerView {
        menu.findViewById<View>(R.id.notifications).tap()
        val toList = nextScreen()
        assertEquals(NotificationsActivity::class.java.name, toList.component?.className)
        return Robolectric.buildActivity(NotificationsActivity::class.java, toList).setup().get().findViewById(R.id.rvNotifications)
    }

    @Test
    fun appLinksOpenTheScreenTheyNameAndAHostsLinkSetsTheHosts() {
        logIn(server, "79001234567")
        // follow first checks that the package manager resolves the link to AppLinkActivity, which
        // proves the manifest's filter accepts it. It then builds that activity and returns the
        // intent it started.
        fun follow(link: String): Intent {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
            assertEquals(AppLinkActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
            Robolectric.buildActivity(AppLinkActivity::class.java, intent).setup()
            return nextScreen()
        }
        assertEquals(NotificationsActivity::class.java.name, follow("priravik://app?action=notifications").component?.className)
        // The same stub server under another spelling of its address, so the stored hosts visibly
        // change while still reaching it.
        val newHost = server.baseUrl.replace("127.0.0.1", "localhost")
        // The host is URL-encoded so its slashes and colon survive as one query value.
        val toHosts = follow("priravik://app?action=addhost&silent&hosts=${Uri.encode(newHost)}")
        assertEquals(HostsActivity::class.java.name, toHosts.component?.className)
        Robolectric.buildActivity(HostsActivity::class.java, toHosts).setup()
        settle()
        // The stored hosts become exactly the linked one.
        assertEquals(setOf(newHost), AppPreferences(app).hosts)
    }

    @Test
    fun theDebugScreensServerChoicePointsTheAppAtTheServerAndItsSheetsReadLabelled() {
        // The host's part: a debug build (the flag the app reads from its package).
        val release = buildAnswering("isDebugMode", true)
        try {
            // Points the stored hosts away from the stub server, so the later login can reach it
            // only through the server the debug sheet saves.
            AppPreferences(app).hosts = mutableSetOf("http://127.0.0.1:9/")
            val splash = Robolectric.buildActivity(SplashScreen::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
            // Eight taps on the splash container open the debug screen here.
            repeat(8) { splash.get().findViewById<View>(R.id.container).tap() }
            val toDebug = nextScreen()
            assertEquals(DebugActivity::class.java.name, toDebug.component?.className)
            val debug = Robolectric.buildActivity(DebugActivity::class.java, toDebug).setup().get()
            val sheet = sheetOf(debug, 0)
            sheet.findViewById<CompoundButton>(R.id.scChangeServer).isChecked = true
            sheet.findViewById<EditText>(R.id.etServerUrl).setText(server.baseUrl)
            settle() // the URL field's label rises above its text
            assertArrangedDown(sheet, R.id.scChangeServer, R.id.scDisableHttpCache, R.id.scDisableSocket, R.id.bSave)
            snapshot(sheet, "DevServerSheet")
            sheet.findViewById<View>(R.id.bSave).tap()
            // Rows 1 to 10 are each opened, checked, snapshotted and dismissed in turn.
            for (row in 1..10) {
                val next = sheetOf(debug, row)
                if (row == 1) next.findViewById<View>(R.id.bHelloEdit).tap() // the Hello request's fields listed
                // The identity sheet names each identifier it shows.
                if (row == 9) for ((id, name) in listOf(R.id.tvPushToken to "Push token", R.id.tvUdid to "UDID",
                    R.id.tvFirebaseInstallationId to "Firebase installation ID", R.id.tvFirebaseInstallationAuthToken to "Firebase installation auth token")) assertTrue(next.findViewById<TextView>(id).text.matches(Regex("$name: [0-9a-f-]+")))
                assertLabelledAboveSave(next)
                snapshot(next, "DebugSheet$row")
                (next.findViewById(R.id.bCancel) ?: next.findViewById<View>(R.id.cancel_button)).tap()
                // Dismissed through bCancel or cancel_button, whichever the sheet has, and settled
                // before the next row is opened.
                settle()
            }
            snapshot(debug, "DebugScreen")
            debug.findViewById<View>(R.id.ivBack).tap()
            assertTrue(debug.isFinishing)
            splash.pause().stop().destroy()
            val main = logIn(server, "79001234567") // fails unless the app calls the server the debug screen names
            // Logged in and opened again from the launcher, the identity sheet shows the auth key the server took; Share sends its rows in their order.
            val again = Robolectric.buildActivity(SplashScreen::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().also { covered(main) }
            repeat(8) { again.get().findViewById<View>(R.id.container).tap() }
            val toDebugAgain = nextScreen()
            assertEquals(DebugActivity::class.java.name, toDebugAgain.component?.className)
            val identity = sheetOf(Robolectric.buildActivity(DebugActivity::class.java, toDebugAgain).setup().also { covered(again) }.get(), 9)
            // single() also requires the server to have issued exactly one auth key for this
            // phone.
            assertEquals("Auth key: ${server.authKeysOf("79001234567").single()}", identity.findViewById<TextView>(R.id.tvAuthKey).text.toString())
            snapshot(identity, "IdentitySheet")
            identity.findViewById<View>(R.id.bShareAuthData).tap()
            // nextStartedActivity consumes the queue until it finds the chooser; the shared text
            // sits in the intent the chooser wraps as EXTRA_INTENT.
            val shared = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
            // The rows are tvUdid's siblings in layout order. Button extends TextView, so buttons
            // are filtered out explicitly, and the remaining texts joined by newlines must equal
            // the shared text.
            val rows = (identity.findViewById<View>(R.id.tvUdid).parent as ViewGroup).let { list -> (0 until list.childCount).map(list::getChildAt) }
            assertEquals(rows.filter { it is TextView && it !is Button }.joinToString("\n") { (it as TextView).text },
                shared.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        } finally {
            AppConfig.setConfiguration(release)
        }
    }

    @Test
    fun aboutOpensItsWebPageAndALanguagePickedInTheSettingsIsApplied() {
        val menu = menuOfTheMainScreen()
        menu.findViewById<View>(R.id.about).tap()
        val about = Robolectric.buildActivity(AboutActivity::class.java, nextScreen()).setup().get()
        settle()
        val links = about.findViewById<RecyclerView>(R.id.rvAboutLinks)
        firstOf(links.findViewHolderForAdapterPosition(0)!!.itemView, TextView::class.java) { it.text.toString() == "Terms of use" }!!.tap()
        // The link starts an intent with a custom action, which the package manager must resolve
        // to WebViewActivity.
        val toPage = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == "priravik.action.WEB_VIEW" }
        assertEquals(WebViewActivity::class.java.name, app.packageManager.resolveActivity(toPage, 0)?.activityInfo?.name)
        val page = Robolectric.buildActivity(WebViewActivity::class.java, toPage).setup().get()
        settle()
        assertEquals("${server.baseUrl}pages/terms", shadowOf(firstOf(page.window.decorView, WebView::class.java)!!).lastLoadedUrl)

        menu.findViewById<View>(R.id.preferences).tap()
        val preferences = Robolectric.buildActivity(PreferencesActivity::class.java, nextScreen()).setup().get()
        // The language override before any pick, possibly null, to compare with after Cancel.
        val language = LanguageHandler.getInstance().overrideInfo?.languageCode
        // Opens the language picker, clicks the Russian row and returns the question dialog that
        // follows. It is called twice, once for each answer.
        val pickRussian = {
            preferences.findViewById<View>(R.id.language_picker).tap()
            settle()
            val languages = (ShadowDialog.getLatestDialog() as AlertDialog).listView
            // Russian: the language that needs no pack from Play's split install.
            val russian = (0 until languages.adapter.count).first { languages.adapter.getItem(it).toString() == "Русский" }
            languages.performItemClick(languages.adapter.getView(russian, null, languages), russian, russian.toLong())
            settle()
            ShadowDialog.getLatestDialog().window!!.decorView
        }
        // The question offers OK and Cancel; Cancel keeps the language and restarts nothing.
        val question = pickRussian()
        snapshot(question, "LanguageQuestion")
        assertButtonsInOneRow(question)
        assertEquals(listOf("Cancel", "Ok"), listOf(R.id.bNegative, R.id.bPositive).map { question.findViewById<TextView>(it).text.toString() })
        question.findViewById<View>(R.id.bNegative).tap()
        settle()
        assertEquals(language, LanguageHandler.getInstance().overrideInfo?.languageCode)
        // Draining the started activities also empties the queue, so the later search sees only
        // starts made after OK.
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.getBooleanExtra("restart_application", false) })
        pickRussian().findViewById<View>(R.id.bPositive).tap()
        // Up to 30 settles are allowed for an intent flagged restart_application to be started.
        val restart = (1..30).firstNotNullOfOrNull {
            settle()
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.getBooleanExtra("restart_application", false) }
        }
        assertEquals(SplashScreen::class.java.name, restart?.component?.className)
        assertEquals("ru", LanguageHandler.getInstance().overrideInfo?.languageCode)
    }

    /** The sheet of the debug screen's [row], opened by a tap. */
    private fun sheetOf(debug: DebugActivity, row: Int): View {
        val menu = debug.findViewById<RecyclerView>(R.id.rvMenu)
        // Scrolling first binds the row's view holder; findViewHolderForAdapterPosition gives null
        // for rows not laid out.
        menu.scrollToPosition(row)
        settle()
        menu.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.llRootContainer).tap()
        settle()
        // The sheet is the dialog fragment tagged itemDialogTag, and its window's decor view holds
        // the controls.
        return (debug.supportFragmentManager.findFragmentByTag("itemDialogTag") as DialogFragment).dialog!!.window!!.decorView
    }

    /**
     * A view's top edge in window coordinates, so views in different parents can be compared.
     */
    private fun topOf(view: View) = IntArray(2).also(view::getLocationInWindow)[1]

    /** Each view shown, with a height, and wholly below the one before it. */
    private fun assertArrangedDown(screen: View, vararg ids: Int) =
        ids.map { screen.findViewById<View>(it) }.zipWithNext { upper, lower ->
            assertTrue(screen.resources.getResourceEntryName(lower.id), lower.isShown && lower.height > 0 && topOf(lower) >= topOf(upper) + upper.height)
        }

    /** Each switch, button and text field [sheet] shows (the list's rows wholly shown among them), or else its note, says what it is, above its Save. */
    private fun assertLabelledAboveSave(sheet: View) {
        // Sheets name their save button either bSave or save_button.
        val save = sheet.findViewById(R.id.bSave) ?: sheet.findViewById<View>(R.id.save_button)
        // controls walks the view tree and keeps shown Buttons and EditTexts other than the cancel
        // and save controls.
        fun controls(view: View): List<TextView> = if (view is ViewGroup) (0 until view.childCount).flatMap { controls(view.getChildAt(it)) }
            else listOfNotNull((view as? TextView)?.takeIf { (it is Button || it is EditText) && it.isShown && it.id != R.id.bCancel && it.id != R.id.cancel_button && it !== save })
        // Then only views whose whole height is visible are kept, since getGlobalVisibleRect clips
        // to what is on screen.
        val shown = controls(sheet).ifEmpty { listOfNotNull(sheet.findViewById<TextView>(R.id.tvUnavailable)?.takeIf { it.isShown }) } // the local data sheet's note
            .filter { view -> Rect().let { view.getGlobalVisibleRect(it) && it.height() == view.height } }
        assertTrue(shown.isNotEmpty())
        shown.forEach {
            // An EditText is labelled by its hint and any other control by its text. The label
            // must be non-blank, and the control's bottom must not reach below Save's top.
            val label = if (it is EditText) it.hint else it.text
            assertTrue("$it labelled above Save", !label.isNullOrBlank() && topOf(it) + it.height <= topOf(save))
        }
    }

    /** Logs in from the launcher as StartTest does and shows the main screen's menu tab. */
    private fun menuOfTheMainScreen(): View {
        // logIn yields an activity controller; get() is the main screen.
        val main = logIn(server, "79001234567").get()
        // Setting selectedItemId switches the bottom navigation to the menu tab as a tap on it
        // would.
        firstOf(main.window.decorView, BottomNavigationView::class.java)!!.selectedItemId = R.id.navigation_menu
        settle()
        // The whole window is returned so rows are found by id whatever fragment holds them.
        return main.window.decorView
    }
}
