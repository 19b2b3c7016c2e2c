package app.payments

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import testing.ServerForTheApp
import testing.firstOf
import testing.logIn
import testing.nextScreen
import testing.settle

/**
 * The payment jobs of a user logged in from the start: the payment methods panel of the order
 * screen with the account's cards, the payment account (balance, top-up, history), the partner
 * wallet, and the premium program.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentsJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val sms = mutableListOf<String>()
    @get:Rule val local = ServerForTheApp(StubServer(smsGate = { _, code -> synchronized(sms) { sms += code } }))
    private val server get() = local.server
    private val phone = "79001234567"

    @Test
    fun thePanelListsTheServersMethodsAndTheAccountsCardsAreBoundAndDeleted() {
        val account = accountScreen { methods ->
            // The last row, named by no type, creates the wallet the account has not made yet.
            assertEquals(listOf("Cash", "Account", "Card", "Cash"), methods.map { it.findViewById<TextView>(R.id.method_title).text.toString() })
        }
        val cards = account.get().findViewById<RecyclerView>(R.id.cards_list)
        rows(cards).last().performClick()
        val bindPage = nextScreen()
        assertEquals(WebViewActivity::class.java.name, bindPage.component?.className)
        // The bind page is the one the server answers for a new card binding.
        val web = open(WebViewActivity::class.java, bindPage).get().window.decorView
        val loaded = waitFor { firstOf(web, WebView::class.java) { true }?.let { shadowOf(it).lastLoadedUrl } }
        assertTrue(loaded, "acquiring/bound" in loaded)
        shadowOf(account.get()).receiveResult(bindPage, Activity.RESULT_OK, Intent())
        val bound = waitFor { rows(cards).takeIf { it.size == 2 } }
        assertEquals("4000 00** **** 0001", bound[0].findViewById<TextView>(R.id.card_title).text.toString())

        bound[0].findViewById<View>(R.id.card_delete).performClick()
        settle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.bPositive).performClick()
        waitFor { rows(cards).takeIf { it.size == 1 } }
    }

    @Test
    fun theAccountShowsTheServersBalanceAndATopUpOpensTheServersPaymentPage() {
        val account = accountScreen()
        assertEquals("0", account.get().findViewById<TextView>(R.id.real_subtitle).text.toString())
        val page = topUp(account, "500")
        assertEquals("Top your account up by card", account.get().findViewById<TextView>(R.id.replenish_description).text.toString())
        assertEquals("${server.baseUrl}acquiring/done?sum=500", page.getStringExtra("web_url"))
    }

    @Test
    fun theHistoryShowsTheAccountsMovements() {
        val account = accountScreen()
        topUp(account, "700")
        account.get().onBackPressed()
        settle()
        account.get().findViewById<View>(R.id.history_panel).performClick()
        val list = waitFor { account.get().findViewById<RecyclerView?>(R.id.history_list) }
        val row = waitFor { rows(list).firstOrNull() }
        assertTrue(texts(row).toString(), texts(row).any { "700" in it })
    }

    @Test
    fun aWalletIsCreatedWithTheCodeSentToThePhoneAndShowsItsInfoAndTopUpMethods() {
        val main = logIn(server, phone)
        // The order screen's payment methods panel offers a wallet not yet created as its last row.
        main.get().findViewById<View>(R.id.payment_layout).performClick()
        val panel = waitFor { fragments(main).filterIsInstance<PaymentMethodsPanel>().firstOrNull() }
        val payments = panel.dialog!!.findViewById<RecyclerView>(R.id.rvPayments)
        waitFor { rows(payments).takeIf { it.size == 4 } }.last().performClick()
        val toCreate = nextScreen()
        assertEquals(CreateCalsavoWalletActivity::class.java.name, toCreate.component?.className)
        val create = open(CreateCalsavoWalletActivity::class.java, toCreate)
        val form = create.get().window.decorView
        waitFor { form.findViewById<EditText>(R.id.etPhone).text.takeIf { it.isNotEmpty() } }
        form.findViewById<EditText>(R.id.etName).setText("Ivan")
        form.findViewById<EditText>(R.id.etSurname).setText("Petrov")
        form.findViewById<SwitchCompat>(R.id.scPrivatePolicy).isChecked = true
        val sent = synchronized(sms) { sms.size }
        form.findViewById<TextAccentButton>(R.id.bNext).clickSection(0)
        val code = waitFor { synchronized(sms) { sms.drop(sent).lastOrNull() } }
        val codeView = waitFor { create.get().window.decorView.findViewById<EditText?>(R.id.pvCode)?.takeIf { it.isShown } }
        codeView.setText(code)
        settle()
        create.get().findViewById<TextAccentButton>(R.id.bCheckCode).clickSection(0)
        waitFor { create.get().isFinishing.takeIf { it } }

        val menu = menuOf(main)
        val wallet = waitFor { menu.findViewById<View>(R.id.calsavo_wallet).takeIf { it.isShown } }
        assertTrue(wallet.findViewById<TextView>(R.id.tvBalance).text.startsWith("0 "))
        wallet.findViewById<View>(R.id.ivInfo).performClick()
        val info = waitFor { fragments(main).filterIsInstance<CalsavoWalletInfoDialogFragment>().firstOrNull() }
        assertEquals("W$phone", info.dialog!!.findViewById<TextView>(R.id.tvId).text.toString())
        info.dismiss()
        val topUpButton = wallet.findViewById<View>(R.id.bTopUp)
        // The button's own section (after its price part) takes the tap.
        views(topUpButton).last { it.hasOnClickListeners() }.performClick()
        val topUp = waitFor { fragments(main).filterIsInstance<CalsavoWalletTopUpMethodFragment>().firstOrNull() }
        val methods = waitFor { topUp.dialog?.window?.decorView?.let { firstOf(it, RecyclerView::class.java) { list -> (list.adapter?.itemCount ?: 0) > 0 } } }
        assertEquals(2, methods.adapter!!.itemCount)
        rows(methods)[0].performClick()
        val toMethod = nextScreen()
        assertEquals(CalsavoWalletTopUpMethodActivity::class.java.name, toMethod.component?.className)
        val method = open(CalsavoWalletTopUpMethodActivity::class.java, toMethod)
        // The ATM method has one type: its instructions, with the wallet's number, show at once.
        val shown = texts(method.get().window.decorView)
        assertTrue(shown.toString(), shown.any { "Top up by ATM" in it } && shown.any { "W$phone" in it })
    }

    @Test
    fun thePremiumProgramListsTheServersPromosAndAnActivatedCodeShowsItsDetails() {
        val main = logIn(server, phone)
        menuOf(main).findViewById<View>(R.id.promocode).performClick()
        val premium = waitFor { fragments(main).filterIsInstance<PremiumProgramFragment>().firstOrNull()?.view }
        val promos = premium.findViewById<RecyclerView>(R.id.bonuses_list)
        waitFor { rows(promos).takeIf { it.size == 2 } }
        premium.findViewById<EditText>(R.id.code).setText("WELCOME")
        premium.findViewById<View>(R.id.code_activate).performClick()
        val toDetails = nextScreen()
        assertEquals(PremiumDetailsActivity::class.java.name, toDetails.component?.className)
        val details = open(PremiumDetailsActivity::class.java, toDetails)
        assertEquals("Code WELCOME adds 100 bonus", details.get().findViewById<TextView>(R.id.premium_description).text.toString())
    }

    private fun <T> waitFor(value: () -> T?): T = (1..40).firstNotNullOfOrNull { settle(); value() } ?: error("never came")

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

    /** The account screen as the order screen's payment methods panel opens it from the account's row. */
    private fun accountScreen(checkMethods: (List<View>) -> Unit = {}): ActivityController<PaymentAccountActivity> {
        val main = logIn(server, phone)
        main.get().findViewById<View>(R.id.payment_layout).performClick()
        val panel = waitFor { fragments(main).filterIsInstance<PaymentMethodsPanel>().firstOrNull() }
        val methods = panel.dialog!!.findViewById<RecyclerView>(R.id.rvPayments)
        val rows = waitFor { rows(methods).takeIf { it.isNotEmpty() } }
        checkMethods(rows)
        rows[1].findViewById<View>(R.id.method_info).performClick()
        return open(PaymentAccountActivity::class.java, nextScreen())
    }

    /** Asks for a top-up of the sum on the account screen and returns the payment page it opens. */
    private fun topUp(account: ActivityController<PaymentAccountActivity>, sum: String): Intent {
        account.get().findViewById<View>(R.id.replenishment).performClick()
        val field = waitFor { account.get().findViewById<EditText?>(R.id.replenish_sum) }
        settle()
        field.setText(sum)
        account.get().findViewById<View>(R.id.replenish_done).performClick()
        return nextScreen().also { assertEquals(WebViewActivity::class.java.name, it.component?.className) }
    }

    /** The rows a list shows, bound by its own adapter. */
    private fun rows(list: RecyclerView): List<View> {
        val adapter = list.adapter ?: return emptyList()
        return (0 until adapter.itemCount).map { position ->
            adapter.createViewHolder(list, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
        }
    }

    private fun views(view: View): List<View> = listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
