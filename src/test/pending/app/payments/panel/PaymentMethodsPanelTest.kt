package app.payments.panel

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.priravik.base.R
import com.priravik.priravik.PriravikApplication
import com.priravik.stubserver.StubServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.logIn

/** The payment methods panel of a logged-in account shows the methods the server keeps for it. */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodsPanelTest {
    private val app = RuntimeEnvironment.getApplication() as PriravikApplication
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        app.initDependencies()
        app.prefs.hosts = mutableSetOf(server.baseUrl)
    }

    @After
    fun stop() = server.shutdown()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun thePanelShowsTheAccountsPaymentMethods() {
        logIn(app, server, "79001234568")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        PaymentMethodsPanel.newInstance(null, null, null, arrayListOf(1)).show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        val panel = activity.supportFragmentManager.fragments.filterIsInstance<PaymentMethodsPanel>().single()
        val list = panel.dialog!!.findViewById<RecyclerView>(R.id.rvPayments)
        repeat(300) {
            if (list.adapter!!.itemCount == 0) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        val shown = texts(list)
        assertTrue(shown.toString(), listOf("Cash", "Personal account").all { it in shown })
    }
}
