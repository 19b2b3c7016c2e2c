package app.payments

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.calsavo.ui.CalsavoWalletInfoDialogFragment
import app.calsavo.ui.CalsavoWalletTopUpMethodFragment
import app.payments.panel.PaymentMethodsPanel
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.priravik.base.R
import com.priravik.priravik.feature.calsavo.CalsavoWalletTopUpMethodActivity
import com.priravik.priravik.feature.calsavo.CreateCalsavoWalletActivity
import com.priravik.priravik.feature.main.MainActivityV2
import com.priravik.priravik.feature.other.web.WebViewActivity
import com.priravik.priravik.feature.payments.account.PaymentAccountActivity
import com.priravik.priravik.feature.premium.PremiumDetailsActivity
import com.priravik.priravik.feature.premium.PremiumProgramFragment
import com.priravik.priravik.ui.widgets.TextAccentButton
import com.priravik.stubserver.StubServer
import feature.core.BaseActivity2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import testing.ServerForTheApp
import testing.assertOneUnderAnother
import testing.firstOf
import testing.logIn
import testing.nextScreen
import testing.settle
import testing.snapshot
import testing.tap
import testing.tapSection
import testing.rowsOf

/**
 * The payment jobs of a user logged in from the start: the payment methods panel of the order
 * screen with the account's cards, the payment account (balance, top-up, history), the partner
 * wallet, and the premium program (a promo's details shared). Each screen is drawn in a phone's window and saved as
 * target/screens/payments-NAME.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PaymentsJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val sms = mutableListOf<String>()
    @get:Rule val local = ServerForTheApp(StubServer(smsGate = { _, code -> synchronized(sms) { sms += code } }))
    private val server get() = local.server
    private val phone = "79001234567"

    @Test
    fun thePanelListsTheServersMethodsAndTheAccountsCardsAreBoundAndDeleted() {
        val main = logIn(server, phone)
        val account = accountScreen(main) { methods ->
            // The last row creates the wallet the account has not made yet.
            assertEquals(listOf("Cash", "Account", "Card", "Create a Calsavo wallet"), methods.map { it.findViewById<TextView>(R.id.method_title).text.toString() })
        }
        val cards = account.get().findViewById<RecyclerView>(R.id.cards_list)
        // A bind page left unpaid binds nothing: the bank's side binds only when the test's own call completes it.
        bindPage(account) { bindPage, _ -> shadowOf(account.get()).receiveResult(bindPage, Activity.RESULT_CANCELED, null) }
        settle()
        assertEquals(1, rowsOf(cards).size)
        bindPage(account) { bindPage, loaded ->
            assertTrue(server.completeAcquiringForTest(loaded))
            shadowOf(account.get()).receiveResult(bindPage, Activity.RESULT_OK, Intent())
        }
        waitFor { rowsOf(cards).takeIf { it.size == 2 } }
        // The account screen opened again lists the bound card from the server's methods.
        leave(account, main)
        val again = accountScreen(main).get().findViewById<RecyclerView>(R.id.cards_list)
        val bound = waitFor { rowsOf(again).takeIf { it.size == 2 } }
        assertEquals("4000 00** **** 0001", bound[0].findViewById<TextView>(R.id.card_title).text.toString())
        // The default card unchecked, then checked again: the server's message names it as the list does.
        bound[0].findViewById<View>(R.id.card_check).tap()
        settle()
        waitFor { rowsOf(again).firstOrNull() }.findViewById<View>(R.id.card_check).tap()
        // Its snackbar read before the clock moves on and hides it.
        val said = (1..100).firstNotNullOfOrNull { Thread.sleep(30); shadowOf(Looper.getMainLooper()).idle(); texts(again.rootView).find { "default" in it } }
        assertEquals("Card 4000 00** **** 0001 is now the default", said)

        bound[0].findViewById<View>(R.id.card_delete).tap()
        settle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.bPositive).tap()
        waitFor { rowsOf(again).takeIf { it.size == 1 } }
    }

    @Test
    fun theAccountShowsTheServersBalanceAndATopUpIsCreditedOnceTheBankCompletesIt() {
        val main = logIn(server, phone)
        val account = accountScreen(main)
        val shown = account.get().window.decorView
        snapshot(shown, "payments-account")
        val toolbar = account.get().findViewById<View>(R.id.tool_bar)
        // The app bar's subtitle shows the account's whole number.
        val owner = firstOf(toolbar, TextView::class.java) { it.isShown && it.text.startsWith("Personal account of") }!!
        assertTrue(owner.text.toString(), owner.text.endsWith("+$phone") && owner.layout.getEllipsisCount(0) == 0)
        assertInWindow(*listOf(R.id.real_title, R.id.real_subtitle, R.id.replenishment, R.id.history_panel, R.id.cards_title).map { shown.findViewById<View>(it) }.toTypedArray())
        assertTrue("cards list", shown.findViewById<View>(R.id.cards_list).height > 0)
        assertTrue("under the toolbar", top(shown.findViewById(R.id.real_title)) >= top(toolbar) + toolbar.height)
        assertEquals("Balance", shown.findViewById<TextView>(R.id.real_title).text.toString())
        assertEquals("0 ₽", account.get().findViewById<TextView>(R.id.real_subtitle).text.toString())
        val page = topUp(account, "1200")
        assertEquals("1\u00A0200 ₽", account.get().findViewById<TextView>(R.id.replenish_sum).text.toString())
        assertEquals("Top your account up by card", account.get().findViewById<TextView>(R.id.replenish_description).text.toString())
        val form = page.getStringExtra("web_url")!!
        assertTrue(form, form.startsWith("${server.baseUrl}acquiring/pay?"))
        // Until the bank completes the payment (the test's own call), the balance stays.
        leave(account, main)
        leave(accountScreen(main).also { assertEquals("0 ₽", it.get().findViewById<TextView>(R.id.real_subtitle).text.toString()) }, main)
        assertTrue(server.completeAcquiringForTest(form))
        assertEquals("1200 ₽", accountScreen(main).get().findViewById<TextView>(R.id.real_subtitle).text.toString())
    }

    @Test
    fun theHistoryShowsTheAccountsMovements() {
        val account = accountScreen(logIn(server, phone))
        for (sum in listOf("700", "300")) {
            assertTrue(server.completeAcquiringForTest(topUp(account, sum).getStringExtra("web_url")!!))
            account.get().onBackPressed()
            settle()
        }
        account.get().findViewById<View>(R.id.history_panel).tap()
        val list = waitFor { account.get().findViewById<RecyclerView?>(R.id.history_list) }
        val rows = waitFor { rowsOf(list).takeIf { it.size == 2 } }
        snapshot(account.get().window.decorView, "payments-history")
        // A top-up reads as money, in the balance's form, with no bonus beside it.
        assertEquals("Top-up", rows[0].findViewById<TextView>(R.id.history_title).text.toString())
        assertEquals("700 ₽", rows[0].findViewById<TextView>(R.id.history_real_sum).text.toString())
        assertFalse(rows[0].findViewById<View>(R.id.history_premial_sum).isShown)
        assertEquals("rows line up", rows[0].left, rows[1].left)
    }

    @Test
    fun aWalletIsCreatedWithTheCodeSentToThePhoneAndShowsItsInfoAndTopUpMethods() {
        val main = logIn(server, phone)
        // The order screen's payment methods panel offers a wallet not yet created as its last row.
        main.get().findViewById<View>(R.id.payment_layout).tap()
        val panel = waitFor { fragments(main).filterIsInstance<PaymentMethodsPanel>().firstOrNull() }
        val payments = panel.dialog!!.findViewById<RecyclerView>(R.id.rvPayments)
        waitFor { rowsOf(payments).takeIf { it.size == 4 } }.last().tap()
        val toCreate = nextScreen()
        assertEquals(CreateCalsavoWalletActivity::class.java.name, toCreate.component?.className)
        main.pause().stop()
        // The system's back key on the form leaves the creation.
        open(CreateCalsavoWalletActivity::class.java, toCreate).also { backKey(it.get()); assertTrue(it.get().isFinishing) }.pause().stop().destroy()
        val create = open(CreateCalsavoWalletActivity::class.java, toCreate)
        val form = create.get().window.decorView
        waitFor { form.findViewById<EditText>(R.id.etPhone).text.takeIf { it.isNotEmpty() } }
        snapshot(form, "payments-wallet-form")
        // Each step's title is the one its fragment gives, not the app's name.
        assertEquals("Calsavo wallet", create.get().toolbar!!.title.toString())
        assertInWindow(form.findViewById(R.id.etName), form.findViewById(R.id.etSurname), form.findViewById(R.id.etPhone), form.findViewById(R.id.scPrivatePolicy), form.findViewById(R.id.bNext))
        val sent = synchronized(sms) { sms.size }
        fun codeStep(): EditText {
            form.findViewById<EditText>(R.id.etName).setText("Ivan")
            form.findViewById<EditText>(R.id.etSurname).setText("Petrov")
            form.findViewById<SwitchCompat>(R.id.scPrivatePolicy).isChecked = true
            settle() // the Next button fades in, and takes taps once the fade ends
            form.findViewById<TextAccentButton>(R.id.bNext).tapSection(0)
            return waitFor { form.findViewById<EditText?>(R.id.pvCode)?.takeIf { it.isShown } }
        }
        codeStep()
        // The toolbar's back arrow on the code step goes back to the form.
        backArrow(create.get())
        waitFor { create.get().findViewById<EditText?>(R.id.etName)?.takeIf { it.isShown } }
        snapshot(form, "payments-wallet-form-back")
        assertEquals("Calsavo wallet", create.get().toolbar!!.title.toString())
        val codeView = codeStep()
        val code = waitFor { synchronized(sms) { sms.drop(sent).lastOrNull() } }
        val codeScreen = create.get().window.decorView
        snapshot(codeScreen, "payments-wallet-code")
        assertEquals("", create.get().toolbar!!.title.toString())
        // Top down, as the login's code screens: where the code went, the code field, Check code, the resend timer, all in the window.
        val (sentTo, timer) = listOf(R.id.tvInfo, R.id.tvResendCodeTimer).map { codeScreen.findViewById<TextView>(it) }
        assertOneUnderAnother(sentTo, codeView, codeScreen.findViewById(R.id.bCheckCode), timer)
        assertInWindow(sentTo, codeView, codeScreen.findViewById(R.id.bCheckCode), timer)
        assertTrue(sentTo.text.toString(), phone in sentTo.text && timer.text.startsWith("Resend in"))
        codeView.tap()
        assertTrue(codeView.hasFocus())
        codeView.setText(code)
        settle()
        create.get().findViewById<TextAccentButton>(R.id.bCheckCode).tapSection(0)
        waitFor { create.get().isFinishing.takeIf { it } }
        create.pause().stop().destroy()
        main.restart().resume()

        val menu = menuOf(main)
        val wallet = waitFor { menu.findViewById<View>(R.id.calsavo_wallet).takeIf { it.isShown } }
        snapshot(menu, "payments-menu-wallet")
        assertInWindow(wallet.findViewById(R.id.tvBalance))
        val appBar = menu.findViewById<View>(R.id.header)
        assertTrue("wallet under the app bar", top(wallet) >= top(appBar) + appBar.height)
        assertEquals("0 ₽", wallet.findViewById<TextView>(R.id.tvBalance).text.toString())
        wallet.findViewById<View>(R.id.ivInfo).tap()
        val info = waitFor { fragments(main).filterIsInstance<CalsavoWalletInfoDialogFragment>().firstOrNull() }
        assertEquals("W$phone", info.dialog!!.findViewById<TextView>(R.id.tvId).text.toString())
        info.dismiss()
        val topUpButton = wallet.findViewById<View>(R.id.bTopUp)
        val methods = topUpMethods(main, topUpButton)
        assertEquals(listOf("ATM", "Internet banking"), rowsOf(methods).map { texts(it).first() })
        snapshot(methods.rootView, "payments-wallet-top-up-methods")
        // Internet banking has two types: the list of them, then a type's instructions with the wallet's number.
        rowsOf(methods)[1].tap()
        val toMethod = nextScreen()
        assertEquals(CalsavoWalletTopUpMethodActivity::class.java.name, toMethod.component?.className)
        main.pause().stop()
        val method = open(CalsavoWalletTopUpMethodActivity::class.java, toMethod)
        val types = firstOf(method.get().window.decorView, RecyclerView::class.java)!!
        snapshot(method.get().window.decorView, "payments-wallet-top-up-types")
        assertEquals("Internet banking", method.get().toolbar!!.title.toString())
        assertEquals(listOf("Internet banking", "Mobile app"), (0 until types.childCount).map { texts(types.getChildAt(it)).first() })
        assertInWindow(types.getChildAt(1))
        types.getChildAt(1).tap()
        settle()
        val instructions = method.get().window.decorView
        snapshot(instructions, "payments-wallet-top-up-info")
        val header = instructions.findViewById<TextView>(R.id.tvHeaderText)
        assertEquals("Top up by Mobile app", header.text.toString())
        // Top down: the header, the wallet id with its copy icon, the instructions, the footer.
        assertOneUnderAnother(header, instructions.findViewById(R.id.cvAccountNumber), instructions.findViewById(R.id.rvInstructions), instructions.findViewById(R.id.tvFooterText))
        instructions.findViewById<View>(R.id.ivAccountNumberCopy).tap()
        assertEquals("W$phone", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Mobile app", method.get().toolbar!!.title.toString())
        // The back arrow goes back to the types list; the system's back key there leaves the top-up.
        backArrow(method.get())
        val typesAgain = waitFor { firstOf(method.get().window.decorView, RecyclerView::class.java)?.takeIf { it.childCount == 2 } }
        snapshot(method.get().window.decorView, "payments-wallet-top-up-types-back")
        assertEquals("Internet banking", texts(typesAgain.getChildAt(0)).first())
        assertEquals("Internet banking", method.get().toolbar!!.title.toString())
        backKey(method.get())
        assertTrue(method.get().isFinishing)
        // ATM has one type: its instructions open at once, under the type's name.
        method.pause().stop().destroy()
        main.restart().resume()
        rowsOf(topUpMethods(main, topUpButton))[0].tap()
        val toAtm = nextScreen()
        main.pause().stop()
        val atm = open(CalsavoWalletTopUpMethodActivity::class.java, toAtm)
        snapshot(atm.get().window.decorView, "payments-wallet-top-up-atm")
        assertEquals("ATM", atm.get().toolbar!!.title.toString())
        assertEquals("Top up by ATM", atm.get().findViewById<TextView>(R.id.tvHeaderText).text.toString())
        backArrow(atm.get())
        assertTrue(atm.get().isFinishing)
    }

    @Test
    fun thePremiumProgramListsTheServersPromosAndAnActivatedCodeShowsItsDetails() {
        val main = logIn(server, phone)
        val menu = menuOf(main)
        val promoRow = menu.findViewById<View>(R.id.promocode)
        assertEquals("Promo code", menu.findViewById<TextView>(R.id.promocode_text).text.toString())
        assertInWindow(promoRow)
        promoRow.tap()
        val premium = waitFor { fragments(main).filterIsInstance<PremiumProgramFragment>().firstOrNull()?.view }
        val promos = premium.findViewById<RecyclerView>(R.id.bonuses_list)
        val promoRows = waitFor { rowsOf(promos).takeIf { it.size == 2 } }
        assertEquals("promos line up", promoRows[0].left, promoRows[1].left)
        snapshot(main.get().window.decorView, "payments-premium")
        val activate = premium.findViewById<View>(R.id.code_activate)
        assertInWindow(premium.findViewById(R.id.code), activate, promos.getChildAt(0))
        assertTrue("promos under the button", top(promos) >= top(activate) + activate.height)
        // The keyboard's send key (no key event) with the field empty asks for the code.
        premium.findViewById<EditText>(R.id.code).onEditorAction(EditorInfo.IME_ACTION_SEND)
        settle()
        assertTrue(firstOf(main.get().window.decorView, TextView::class.java) { it.isShown && it.text.toString() == app.getString(R.string.InputCodeMsg) } != null)
        premium.findViewById<EditText>(R.id.code).setText("WELCOME")
        premium.findViewById<View>(R.id.code_activate).tap()
        val toDetails = nextScreen()
        assertEquals(PremiumDetailsActivity::class.java.name, toDetails.component?.className)
        main.pause().stop()
        val details = open(PremiumDetailsActivity::class.java, toDetails)
        assertEquals("Code WELCOME adds 100 bonus", details.get().findViewById<TextView>(R.id.premium_description).text.toString())
        snapshot(details.get().window.decorView, "payments-premium-details")
        // Turned (recreated), the details keep their promo.
        details.recreate().also { settle() }
        assertEquals("Code WELCOME adds 100 bonus", details.get().findViewById<TextView>(R.id.premium_description).text.toString())
        // A logged-in user shares the promo: the system's chooser with the server's share text.
        val share = details.get().findViewById<TextAccentButton>(R.id.bPremiumShare)
        assertTrue(texts(share).toString(), "Share" in texts(share))
        share.tapSection(0)
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Use the code WELCOME", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        // The code's 100 is on the account, in the city's currency, and its Bonuses section shows it.
        details.pause().stop().destroy()
        main.restart().resume()
        repeat(2) { main.get().onBackPressed(); settle() } // the premium program, then the menu, left for the order screen
        val account = accountScreen(main) { methods -> assertEquals("100 ₽", methods[1].findViewById<TextView>(R.id.method_subtitle).text.toString()) }.get()
        assertEquals("100 ₽", account.findViewById<TextView>(R.id.premial_subtitle).text.toString())
    }

    private fun <T> waitFor(value: () -> T?): T = (1..40).firstNotNullOfOrNull { settle(); value() } ?: error("never came")

    /** The wallet's top-up methods, listed in the dialog that a tap on the wallet's top-up button opens. */
    private fun topUpMethods(main: ActivityController<MainActivityV2>, topUpButton: View): RecyclerView {
        // The button's own section (after its price part) takes the tap.
        views(topUpButton).last { it.hasOnClickListeners() }.tap()
        val topUp = waitFor { fragments(main).filterIsInstance<CalsavoWalletTopUpMethodFragment>().firstOrNull { it.dialog?.isShowing == true } }
        return waitFor { topUp.dialog?.window?.decorView?.let { firstOf(it, RecyclerView::class.java) { list -> (list.adapter?.itemCount ?: 0) > 0 } } }
    }

    private fun backArrow(screen: BaseActivity2) = firstOf(screen.toolbar!!, ImageButton::class.java)!!.tap().also { settle() }

    /** The system's back key, pressed and let go on [screen]'s window. */
    private fun backKey(screen: Activity) {
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { screen.window.decorView.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        settle()
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup().also { settle() }

    /** Every fragment of the main screen, the nav host's and the dialogs' included. */
    private fun fragments(main: ActivityController<MainActivityV2>): List<Fragment> {
        fun all(list: List<Fragment>): List<Fragment> = list + list.flatMap { all(it.childFragmentManager.fragments) }
        return all(main.get().supportFragmentManager.fragments)
    }

    private fun menuOf(main: ActivityController<MainActivityV2>): View {
        firstOf(main.get().window.decorView, BottomNavigationView::class.java)!!.selectedItemId = R.id.navigation_menu
        settle()
        return main.get().window.decorView
    }

    /** The account screen as the order screen's payment methods panel opens it from the account's row, over the main screen. */
    private fun accountScreen(main: ActivityController<MainActivityV2>, checkMethods: (List<View>) -> Unit = {}): ActivityController<PaymentAccountActivity> {
        main.get().findViewById<View>(R.id.payment_layout).tap()
        val panel = waitFor { fragments(main).filterIsInstance<PaymentMethodsPanel>().lastOrNull()?.takeIf { it.dialog?.isShowing == true } }
        val methods = panel.dialog!!.findViewById<RecyclerView>(R.id.rvPayments)
        val rows = waitFor { rowsOf(methods).takeIf { it.isNotEmpty() } }
        checkMethods(rows)
        rows[1].findViewById<View>(R.id.method_info).tap()
        val intent = nextScreen()
        main.pause().stop()
        return open(PaymentAccountActivity::class.java, intent)
    }

    /** The account screen left (finished), and the main screen below it shown again. */
    private fun leave(account: ActivityController<PaymentAccountActivity>, main: ActivityController<MainActivityV2>) {
        account.pause().stop().destroy()
        main.restart().resume()
        settle()
    }

    /** Each view is shown whole inside the window, with a size. */
    private fun assertInWindow(vararg views: View) = views.forEach { view ->
        val visible = Rect()
        val whole = view.isShown && view.height > 0 && view.getGlobalVisibleRect(visible) && visible.height() == view.height && visible.width() == view.width
        assertTrue("${view.resources.getResourceEntryName(view.id)} is not shown whole: $visible of ${view.width}x${view.height}", whole)
    }

    private fun top(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]

    /** Asks for a top-up of the sum on the account screen and returns the payment page it opens. */
    private fun topUp(account: ActivityController<PaymentAccountActivity>, sum: String): Intent {
        account.get().findViewById<View>(R.id.replenishment).tap()
        val field = waitFor { account.get().findViewById<EditText?>(R.id.replenish_sum) }
        settle()
        sum.forEach { field.text!!.insert(field.selectionStart, "$it") } // typed key by key
        snapshot(account.get().window.decorView, "payments-top-up")
        assertTrue("the sum above its button", top(field) + field.height <= top(account.get().findViewById(R.id.replenish_done)))
        account.get().findViewById<View>(R.id.replenish_done).tap()
        return nextScreen().also { assertEquals(WebViewActivity::class.java.name, it.component?.className) }
    }

    /** The account screen's card row opens the server's bind page; [leave] answers it as the user does. */
    private fun bindPage(account: ActivityController<PaymentAccountActivity>, leave: (Intent, String) -> Unit) {
        rowsOf(account.get().findViewById(R.id.cards_list)).last().tap()
        val bindPage = nextScreen()
        assertEquals(WebViewActivity::class.java.name, bindPage.component?.className)
        account.pause().stop()
        // The bind page is the one the server answers for a new card binding.
        val page = open(WebViewActivity::class.java, bindPage)
        val loaded = waitFor { firstOf(page.get().window.decorView, WebView::class.java) { true }?.let { shadowOf(it).lastLoadedUrl } }
        assertTrue(loaded, "acquiring/bind" in loaded)
        page.pause().stop().destroy()
        leave(bindPage, loaded)
        account.restart().resume()
    }

    private fun views(view: View): List<View> = listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
