/*
 * Robolectric tests that drive the real login, required-profile, CPF, cities and profile screens
 * against a StubServer held by the ServerForTheApp rule. They run on a 360x780 dp screen with
 * native graphics, so snapshots are drawn. Each test fills fields and taps through helper
 * functions. It then calls settle() again and again, usually up to 30 or 60 rounds, until the
 * server or a view reaches the expected state. Screens that one activity starts are caught by
 * started(), which reads the shadow application's queue of started intents, and are then built
 * from that intent. What the app sent is read back from the server through codeFor, profileOf and
 * emergencyPhonesOf.
 */
package account

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.caldalin.links.DeeplinkAuthActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.priravik.base.R
import com.priravik.priravik.feature.cities.CitiesActivity
import com.priravik.priravik.feature.cpf.CPFActivity
import com.priravik.priravik.feature.login.LoginActivity
import com.priravik.priravik.feature.main.MainActivityV2
import com.priravik.priravik.feature.profile.ProfileActivity
import com.priravik.priravik.feature.profile.RequiredProfileActivity
import com.priravik.priravik.ui.widgets.TextAccentButton
import com.priravik.priravik.utils.applinks.AppLinkActivity
import com.priravik.stubserver.StubServer
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import testing.ServerForTheApp
import testing.assertButtonsInOneRow
import testing.drag
import testing.firstOf
import testing.logIn
import testing.loginScreen
import testing.settle
import testing.snapshot
import testing.tap
import testing.tapSection

/**
 * The account's jobs from the launcher, on the app's own screens against the server: a wrong login
 * code, a required profile field, the city, the profile, and the links into the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountJobsTest {
    /**
     * The shadow of this application records each startActivity call, which is what started() and
     * the MainActivityV2 check read.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance of the class for each test, so each test gets a fresh
     * StubServer; server reads it through the rule on every access.
     */
    @get:Rule val local = ServerForTheApp(StubServer())
    private val server get() = local.server
    /**
     * The phone used for every login; the profile test expects its last ten digits in the phone
     * subtitle.
     */
    private val phone = "79001234567"

    @Test
    fun aWrongCodeGetsTheServersRefusal() {
        val login = codeRequested(loginScreen().get())
        val code = server.codeFor(phone)!!
        // Adds one to every digit of the real code, with 9 wrapping to 0, so the wrong code has
        // the same length but differs in every place: "1239" becomes "2340".
        val wrong = code.map { '0' + (it - '0' + 1) % 10 }.joinToString("")
        firstOf(login.window.decorView, EditText::class.java) { it.isShown && it.text.isNullOrEmpty() }!!.setText(wrong)
        // Stops at the first round in which a text starting with "Wrong code" is shown, and gives
        // null if none appears within 30 rounds.
        val refusal = (1..30).firstNotNullOfOrNull { settle(); firstOf(login.window.decorView, TextView::class.java) { it.text.startsWith("Wrong code") } }
        assertEquals("Wrong code, 2 attempts left", refusal?.text.toString())
        // A wrong try leaves the server's code for the phone unchanged.
        assertEquals(code, server.codeFor(phone))
        // Drains every intent started so far; none may open MainActivityV2, so the wrong code did
        // not sign in.
        assertNull(generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == MainActivityV2::class.java.name })
    }

    @Test
    fun aRequiredNameIsAskedForUntilItIsGiven() {
        // With "Name" required by the server, the login leads to RequiredProfileActivity instead
        // of the main screen, and started() catches that.
        server.requiredProfileFields += "Name"
        val login = codeRequested(loginScreen().get())
        firstOf(login.window.decorView, EditText::class.java) { it.isShown && it.text.isNullOrEmpty() }!!.setText(server.codeFor(phone))
        val controller = Robolectric.buildActivity(RequiredProfileActivity::class.java, started(RequiredProfileActivity::class.java)).setup()
        settle()
        // Turned (recreated), the screen stays and still asks for the name.
        val required = controller.recreate().get()
        settle()
        // Saving before any name is entered must bring up the EmptyFields message.
        firstOf(required.window.decorView, TextAccentButton::class.java) { it.id == R.id.bSave && it.isShown }!!.tapSection(0)
        settle()
        assertTrue(firstOf(required.window.decorView, TextView::class.java) { it.text.toString() == required.getString(R.string.EmptyFields) } != null)
        fillName(required, "Anna", "Petrova")
        firstOf(required.window.decorView, TextAccentButton::class.java) { it.id == R.id.bSave && it.isShown }!!.tapSection(0)
        // The screen finishing is the sign that the save went through; the loop stops settling
        // once it does, after at most 30 rounds.
        repeat(30) { if (!required.isFinishing) settle() }
        assertEquals("Anna", server.profileOf(phone)?.get("Name")?.asString)
        assertTrue(required.isFinishing)
    }

    @Test
    fun anIdentityCardIsAskedForAfterTheLoginAndCheckedByTheServer() {
        // With an identity card required, the login leads to CPFActivity.
        server.identityCardRequired = true
        val login = codeRequested(loginScreen().get())
        firstOf(login.window.decorView, EditText::class.java) { it.isShown && it.text.isNullOrEmpty() }!!.setText(server.codeFor(phone))
        val cpf = Robolectric.buildActivity(CPFActivity::class.java, started(CPFActivity::class.java)).setup().get()
        settle()
        snapshot(cpf, "CPFActivity")
        cpf.findViewById<View>(R.id.etDate).tap()
        settle()
        // The date dialog shows the chosen date (1 January, 25 years back) in its wheels' middles.
        snapshot(dialog(cpf, "datePicker").window!!.decorView, "CPFDateDialog")
        // The expected year is taken from the current calendar year minus 25, so the check holds
        // in any year; months show as short English names.
        assertEquals(listOf("${Calendar.getInstance()[Calendar.YEAR] - 25}", "Jan", "1"), middles(dialog(cpf, "datePicker")))
        dialog(cpf, "datePicker").findViewById<View>(R.id.bPositive).tap()
        cpf.findViewById<EditText>(R.id.etCpf).setText("529.982.247-26")
        cpf.findViewById<View>(R.id.bConfirm).tap()
        // The server refuses the number ending in 26 with "Wrong CPF number"; the next number,
        // which differs only in its last digit, is accepted.
        val refusal = (1..30).firstNotNullOfOrNull { settle(); firstOf(cpf.window.decorView, TextView::class.java) { it.text.toString() == "Wrong CPF number" } }
        assertTrue(refusal != null)
        cpf.findViewById<EditText>(R.id.etCpf).setText("529.982.247-25")
        cpf.findViewById<View>(R.id.bConfirm).tap()
        repeat(30) { if (server.profileOf(phone)?.has("IdentityCard") != true) settle() }
        // The server stores the accepted number as digits only, without dots or dash.
        assertEquals("52998224725", server.profileOf(phone)?.get("IdentityCard")?.asString)
    }

    @Test
    fun aCityIsFoundBySearchAndChosen() {
        // logIn returns the controller rather than the activity, so backOn can pause, stop,
        // restart and resume the main screen.
        val main = logIn(server, phone)
        firstOf(main.get().window.decorView, BottomNavigationView::class.java)!!.selectedItemId = R.id.navigation_menu
        val city = main.get().findViewById<TextView>(R.id.city)
        // The main screen takes the city the server suggests by an auth of its own (whose end closes a
        // city list opened meanwhile), and shows it once the user is back on it.
        val backOn = { name: String ->
            repeat(60) { if (main.get().authPresenter.user?.location?.name != name) settle() }
            main.pause().stop().restart().resume()
            settle()
        }
        backOn("Kazan")
        assertEquals("Kazan", city.text.toString())
        city.tap()
        val cities = Robolectric.buildActivity(CitiesActivity::class.java, started(CitiesActivity::class.java)).setup().get()
        val list = cities.findViewById<RecyclerView>(R.id.cities_list)
        // The list fills from the server; the loop waits until at least Kazan and Samara are
        // there.
        repeat(60) { if ((list.adapter?.itemCount ?: 0) < 2) settle() }
        snapshot(cities, "CitiesActivity")
        // The title reads light on the dark bar; the search field says what it searches.
        assertTrue(Color.luminance(firstOf(cities.findViewById(R.id.tool_bar), TextView::class.java) { it.text.toString() == "Select city" }!!.currentTextColor) > 0.7f)
        assertEquals("Search cities", cities.findViewById<EditText>(R.id.search_bar).hint.toString())
        assertEquals(listOf("Kazan", "Samara"), titles(list).sorted())
        // Typing "sam" leaves Samara, which starts with a capital S, and drops Kazan, so the
        // filter ignores case.
        firstOf(cities.window.decorView, EditText::class.java)!!.setText("sam")
        settle()
        assertEquals(listOf("Samara"), titles(list))
        list.findViewHolderForAdapterPosition(0)!!.itemView.tap()
        repeat(30) { if (!cities.isFinishing) settle() }
        // Tapping a city finishes the list with RESULT_OK for the screen that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(cities).resultCode)
        backOn("Samara")
        assertEquals("Samara", city.text.toString())
        assertTrue(main.get().authPresenter.user?.authKey.isNullOrBlank().not()) // the account stays signed in
    }

    @Test
    fun theProfileShowsTheServersNameTakesANewOneAndLogsOut() {
        val main = logIn(server, phone).get()
        firstOf(main.window.decorView, BottomNavigationView::class.java)!!.selectedItemId = R.id.navigation_menu
        settle()
        main.findViewById<View>(R.id.header).tap()
        // The intent is kept so the profile can be opened a second time, later in the test, from
        // the same start.
        val toProfile = started(ProfileActivity::class.java)
        var profile = Robolectric.buildActivity(ProfileActivity::class.java, toProfile).setup().get()
        repeat(60) { if (profile.findViewById<TextView>(R.id.phone_subtitle).text.isNullOrEmpty()) settle() }
        // Only the digits are compared, so any formatting of the subtitle passes as long as it
        // ends with the phone minus its first digit.
        assertTrue(profile.findViewById<TextView>(R.id.phone_subtitle).text.filter(Char::isDigit).endsWith("9001234567"))
        fillName(profile, "Anna", "Petrova")
        repeat(30) { if (server.profileOf(phone)?.has("Name") != true) settle() }
        assertEquals("Anna", server.profileOf(phone)?.get("Name")?.asString)
        assertEquals("Petrova", server.profileOf(phone)?.get("Surname")?.asString)

        // Birth date and e-mail, each confirmed in its dialog: the year wheel turned two years on by a finger.
        profile.findViewById<View>(R.id.datebirth_panel).tap()
        settle()
        val birth = dialog(profile, "datePicker")
        // Twenty-five years back is the year the birth dialog starts on.
        val year = Calendar.getInstance()[Calendar.YEAR] - 25
        snapshot(birth.window!!.decorView, "BirthDateDialog")
        assertButtonsInOneRow(birth.window!!.decorView)
        // Its buttons are in the app's colour, as the other dialogs' are.
        birth.findViewById<View>(R.id.bPositive).let { assertEquals(profile.getColor(R.color.PrimaryColor), it.backgroundTintList?.getColorForState(it.drawableState, 0)) }
        assertEquals(listOf("$year", "Jan", "1"), middles(birth))
        // Dragging up by two item heights moves the year wheel two rows, so its middle shows year
        // + 2 while month and day stay.
        birth.findViewById<ViewGroup>(R.id.wheel1).let { it.drag(-2f * it.getChildAt(0).height) }
        assertEquals(listOf("${year + 2}", "Jan", "1"), middles(birth))
        birth.findViewById<View>(R.id.bPositive).tap()
        repeat(30) { if (server.profileOf(phone)?.has("Birth") != true) settle() }
        profile.findViewById<View>(R.id.email_panel).tap()
        settle()
        snapshot(dialog(profile, "fragment_dialog").window!!.decorView, "EmailDialog")
        assertButtonsInOneRow(dialog(profile, "fragment_dialog").window!!.decorView)
        // Masking with TYPE_MASK_CLASS compares only the input class, so variation flags on the
        // field do not affect the check.
        assertEquals(InputType.TYPE_CLASS_TEXT, dialog(profile, "fragment_dialog").findViewById<EditText>(R.id.text).inputType and InputType.TYPE_MASK_CLASS)
        dialog(profile, "fragment_dialog").findViewById<EditText>(R.id.text).setText("anna@example.com")
        dialog(profile, "fragment_dialog").findViewById<View>(R.id.bPositive).tap()
        repeat(30) { if (server.profileOf(phone)?.has("Email") != true) settle() }
        assertEquals("anna@example.com", server.profileOf(phone)?.get("Email")?.asString)
        // The server keeps the birth date as two-digit day, two-digit month and year, joined by
        // dots.
        assertEquals("01.01.${year + 2}", server.profileOf(phone)?.get("Birth")?.asString)

        // Gender: picked in its dialog, kept by the server and shown by the name the server gives it.
        profile.findViewById<View>(R.id.gender_panel).tap()
        settle()
        val gender = dialog(profile, "fragment_dialog")
        snapshot(gender.window!!.decorView, "GenderDialog")
        assertButtonsInOneRow(gender.window!!.decorView)
        // Spinner position 1 is the choice the server stores as "1" and the profile shows as
        // "Female".
        gender.findViewById<Spinner>(R.id.valueSpinner).setSelection(1)
        gender.findViewById<View>(R.id.bPositive).tap()
        repeat(30) { if (profile.findViewById<TextView>(R.id.gender_subtitle).text.toString() != "Female") settle() }
        assertEquals("1", server.profileOf(phone)?.get("Sex")?.asString)
        assertEquals("Female", profile.findViewById<TextView>(R.id.gender_subtitle).text.toString())

        // Emergency contacts: two added, each listed with its own number as the server keeps it, and one deleted again.
        profile.findViewById<View>(R.id.emergency_panel).tap()
        // Waits up to 30 rounds for the list to exist with at least one row; with no contacts yet,
        // that row is the add row.
        val contacts = (1..30).firstNotNullOf { settle(); profile.findViewById<RecyclerView?>(R.id.emergency_phones)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        // A short number is refused with the server's reason, and nothing is added.
        row(contacts, 0).tap()
        settle()
        snapshot(dialog(profile, "fragment_dialog").window!!.decorView, "ContactDialog")
        assertButtonsInOneRow(dialog(profile, "fragment_dialog").window!!.decorView)
        dialog(profile, "fragment_dialog").findViewById<EditText>(R.id.et_contact_name).setText("Brother")
        dialog(profile, "fragment_dialog").findViewById<EditText>(R.id.et_contact_phone).setText("12345")
        dialog(profile, "fragment_dialog").findViewById<View>(R.id.bPositive).tap()
        // The refusal text is looked for anywhere in the profile's window, not only inside the
        // contact dialog.
        assertTrue((1..30).any { settle(); firstOf(profile.window.decorView, TextView::class.java) { it.text.toString() == "Wrong phone number: give all its digits" } != null })
        assertEquals(emptyList<String>(), server.emergencyPhonesOf(phone))
        // added counts the contacts already added, so the add row sits at that position; after
        // each save the list must reach added + 2 rows (contacts plus the add row), e.g. 2 after
        // Mother.
        listOf("Mother" to "79007654321", "Father" to "79005550011").forEachIndexed { added, (name, number) ->
            row(contacts, added).tap() // the add row, after the contacts
            settle()
            val contact = dialog(profile, "fragment_dialog")
            contact.findViewById<EditText>(R.id.et_contact_name).setText(name)
            contact.findViewById<EditText>(R.id.et_contact_phone).setText(number)
            contact.findViewById<View>(R.id.bPositive).tap()
            repeat(30) { if (contacts.adapter!!.itemCount < added + 2) settle() }
        }
        assertEquals(listOf("79007654321", "79005550011"), server.emergencyPhonesOf(phone))
        assertEquals(listOf("Mother", "Father"), (0..1).map { row(contacts, it).findViewById<TextView>(R.id.phone_title).text.toString() })
        assertEquals(listOf("79007654321", "79005550011"), (0..1).map { row(contacts, it).findViewById<TextView>(R.id.phone_subtitle).text.filter(Char::isDigit).toString() })
        // Deleting asks for confirmation first; the dialog's bNeutral button carries out the
        // delete.
        row(contacts, 0).findViewById<View>(R.id.phone_delete).tap()
        settle()
        dialog(profile, "fragment_dialog").findViewById<View>(R.id.bNeutral).tap()
        // Two rows are left once the delete lands: Father and the add row.
        repeat(30) { if (contacts.adapter!!.itemCount > 2) settle() }
        assertEquals(listOf("79005550011"), server.emergencyPhonesOf(phone))

        // Opened again, the profile shows the server's name (surname first) and gender, and logs out.
        profile = Robolectric.buildActivity(ProfileActivity::class.java, toProfile).setup().get()
        repeat(30) { if (!profile.findViewById<TextView>(R.id.fio_subtitle).text.contains("Anna")) settle() }
        // The name is shown surname first, separated by a single space.
        assertEquals("Petrova Anna", profile.findViewById<TextView>(R.id.fio_subtitle).text.toString())
        assertEquals("Female", profile.findViewById<TextView>(R.id.gender_subtitle).text.toString())
        snapshot(profile, "ProfileActivity")

        // Logging out passes through a confirmation dialog tagged dialog_100 before the login
        // screen starts.
        shadowOf(profile).clickMenuItem(R.id.logout)
        settle()
        dialog(profile, "dialog_100").findViewById<View>(R.id.bPositive).tap()
        assertFormWithoutLoader(Robolectric.buildActivity(LoginActivity::class.java, started(LoginActivity::class.java)).setup().get(), "LoginAfterLogout")
    }

    @Test
    fun anAuthLinkOpensTheLoginWithItsPhoneAndAParamsLinkTheProfile() {
        // A first login screen is opened, so the one the link starts is a second one.
        loginScreen()
        // The auth link goes through AppLinkActivity to DeeplinkAuthActivity, which starts the
        // login with the phone in the "extraPhone" extra.
        Robolectric.buildActivity(AppLinkActivity::class.java, link("action=auth&phone=$phone")).setup()
        Robolectric.buildActivity(DeeplinkAuthActivity::class.java, started(DeeplinkAuthActivity::class.java)).setup()
        val toLogin = started(LoginActivity::class.java)
        assertEquals(phone, toLogin.getStringExtra("extraPhone"))
        val login = Robolectric.buildActivity(LoginActivity::class.java, toLogin).setup().get()
        assertFormWithoutLoader(login, "LoginByAuthLink")
        // If no code has been issued for the phone yet, Next is tapped to ask for one; otherwise
        // the code already issued is used.
        if (server.codeFor(phone) == null) firstOf(login.window.decorView, TextAccentButton::class.java)!!.tapSection(0)
        val code = (1..30).firstNotNullOf { settle(); server.codeFor(phone) }
        firstOf(login.window.decorView, EditText::class.java) { it.isShown && it.text.isNullOrEmpty() }!!.setText(code)
        // The link's login asks for no redirect (as the first commit wrote it): it closes, signed in.
        repeat(30) { if (!login.isFinishing) settle() }
        assertTrue(login.isFinishing)

        Robolectric.buildActivity(AppLinkActivity::class.java, link("action=params")).setup()
        // started() fails the test with an error if the params link does not lead to
        // ProfileActivity within 60 rounds.
        started(ProfileActivity::class.java)
    }

    /** The launcher's start up to the login screen, the system's permission dialog allowed. */
    private fun codeRequested(login: LoginActivity): LoginActivity {
        firstOf(login.window.decorView, EditText::class.java)!!.setText(phone)
        settle()  // Next shows once the number is whole
        // The first TextAccentButton is Next; its first section asks for the code, and up to 30
        // rounds wait for the server to issue it.
        firstOf(login.window.decorView, TextAccentButton::class.java)!!.tapSection(0)
        repeat(30) { if (server.codeFor(phone) == null) settle() }
        return login
    }

    /** A second login's phone form, ready with the countries the first one loaded, shows no loading band. */
    private fun assertFormWithoutLoader(login: LoginActivity, name: String) {
        settle()
        snapshot(login, name)
        // An enabled phone field and a hidden loader together show that the form is ready without
        // loading again.
        assertTrue(firstOf(login.window.decorView, EditText::class.java)!!.isEnabled)
        assertTrue(!login.findViewById<View>(R.id.pbCountryAndPhoneLoader).isShown)
    }

    /** The link as a browser hands it on: the app's own intent filter picks the activity. */
    private fun link(query: String): Intent {
        // Every category of an intent must be declared in a filter for it to match, so only
        // filters that declare BROWSABLE can take this link.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("priravik://link?$query")).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        assertEquals(AppLinkActivity::class.java.name, target.name)
        // Naming the resolved class makes the intent explicit, which is how Robolectric's
        // buildActivity builds the activity from it.
        return intent.setClassName(target.packageName, target.name)
    }

    /** The next started screen of this type (others the app starts meanwhile are passed over). */
    private fun started(type: Class<*>): Intent = (1..60).firstNotNullOfOrNull {
        // Each round settles once and then drains started intents up to the first one of this
        // type; intents ahead of it are consumed, and those behind it stay queued for later calls.
        settle()
        generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == type.name }
    } ?: error("${type.simpleName} not started")

    /** The profile's name panel, its dialog filled and confirmed. */
    private fun fillName(screen: FragmentActivity, name: String, surname: String) {
        screen.findViewById<View>(R.id.fio_panel).tap()
        settle()
        val fio = dialog(screen, "fragment_dialog")
        snapshot(fio.window!!.decorView, "NameDialog")
        assertButtonsInOneRow(fio.window!!.decorView)
        fio.findViewById<EditText>(R.id.name_editText).setText(name)
        fio.findViewById<EditText>(R.id.surname_editText).setText(surname)
        fio.findViewById<View>(R.id.bPositive).tap()
        settle()
    }

    /** The item texts that a date dialog's three wheels show in their middles. */
    private fun middles(dialog: Dialog) = listOf(R.id.wheel1, R.id.wheel2, R.id.wheel3).map { id ->
        val wheel = dialog.findViewById<ViewGroup>(id)
        (0 until wheel.childCount).map(wheel::getChildAt).single { it.top <= wheel.height / 2 && it.bottom > wheel.height / 2 }
            .findViewById<TextView>(R.id.text).text.toString()
    }

    /**
     * The cast fails if no dialog fragment holds the tag, and the !! fails if its dialog has not
     * been created.
     */
    private fun dialog(screen: FragmentActivity, tag: String) = (screen.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog!!

    /**
     * Each try that finds no holder at the position settles and tries again; firstNotNullOf throws
     * if the row never binds within 30 tries.
     */
    private fun row(list: RecyclerView, position: Int): View =
        (1..30).firstNotNullOf { list.findViewHolderForAdapterPosition(position) ?: run { settle(); null } }.itemView

    /**
     * Reads the titles in adapter order, waiting on each row through row(); a caller sorts them
     * where the order is not fixed.
     */
    private fun titles(list: RecyclerView): List<String> =
        (0 until list.adapter!!.itemCount).map { row(list, it).findViewById<TextView>(R.id.title).text.toString() }
}
