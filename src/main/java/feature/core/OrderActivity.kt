/*
 * This is the base screen for building an order. Subclasses hold the tariffs, payment method and
 * order date behind abstract hooks, and this class draws them and routes user choices back.
 * onDisplay reads the getters and refreshes the time, tariffs, payment and route points. The time
 * row opens a TimeWheelDialog, and the picked time goes through onTimeSelected into setOrderDate.
 * PaymentClickListener opens a PaymentMethodsPanel whose choice goes through onPaymentMethodChosen
 * into onPaymentMethodSelected, and results from the launcher set up in onCreate reach that same
 * hook.
 */
package feature.core

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import app.birthday.TimeWheelDialog
import app.payments.panel.PaymentMethodsPanel
import app.tariffs.TariffCategoryAdapter
import app.ui.RoutePointAdapter
import app.ui2.AppUtils
import clicks.DebouncedClickListener
import com.priravik.base.R
import com.priravik.priravik.feature.login.LoginActivity
import com.priravik.priravik.struct.Carrier
import com.priravik.priravik.struct.PaymentMethod
import com.priravik.priravik.struct.Tariff
import logging.Logger
import app.model.TariffCategory
import app.model.paymentIcon
import app.model.paymentTitle

import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

abstract class OrderActivity : BaseActivity2(), TimeWheelDialog.Listener,
    PaymentMethodsPanel.PanelListener {

    protected var recyclerView: RecyclerView? = null
    protected var loadingView: View? = null

    protected var etaTextView: TextView? = null
    protected var fareTextView: TextView? = null
    protected var carrierTextView: TextView? = null
    protected var timeView: View? = null
    protected var timeTextView: TextView? = null
    protected var paymentView: View? = null
    protected var paymentTextView: TextView? = null
    protected var additionalOptionsView: View? = null

    protected var adapter: RoutePointAdapter? = null
    protected var presenter: TariffCategoryAdapter? = null

    override fun setViewListeners() {
        super.setViewListeners()
        timeView?.setOnClickListener(OrderTimeClickListener())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The Activity Result API needs registration during onCreate, before the activity starts.
        // Any result other than RESULT_OK is ignored. An OK result passes the "method" extra to
        // onPaymentMethodSelected, or null when that extra is missing or is not a PaymentMethod.
        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result?.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            val data = result.data
            val method =
                data?.getParcelableExtra<Parcelable>("method") as? PaymentMethod
            onPaymentMethodSelected(method)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This releases the callback registered in onCreate.
        resultLauncher?.unregister()
    }

    /**
     * Subclasses implement these hooks. The getters feed onDisplay and both click listeners, and
     * the setters receive choices from the dialog, the panel and the result launcher.
     */
    protected abstract fun getTariffCategories(): List<TariffCategory>?

    protected abstract fun getSelectedTariffs(): List<Tariff>?

    protected abstract fun getSelectedPaymentMethod(): PaymentMethod?

    protected abstract fun getOrderDate(): Date?

    protected abstract fun showTariffCategories(tariffCategories: List<TariffCategory>?)

    protected abstract fun updateRoutePoints()

    protected abstract fun applyTariffs(tariffList: ArrayList<Tariff>?, car: Carrier? = null)

    protected abstract fun onPaymentMethodSelected(method: PaymentMethod?)

    protected abstract fun setOrderDate(calendar: Calendar?, date: Date?)

    /**
     * This stays null until onCreate runs, and PaymentClickListener starts login through it.
     */
    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * The time wheel is seeded with the current order date and the user's city name. When a
     * startup response exists, it also gets that response's time zone name and minimum pre-order
     * time.
     */
    protected inner class OrderTimeClickListener : DebouncedClickListener(1000L) {

        override fun onDebouncedClick(v: View?) {
            appTracker.onTime(AppUtils.getTopActivityName(v?.context ?: this@OrderActivity))
            // The tap is tracked before the connectivity check, so offline taps are still recorded
            // but open nothing.
            if (!isConnected) return
            val date = getOrderDate()
            val startupResponse = authPresenter.startupResponse
            var timeZoneName: String? = null
            if (startupResponse != null) {
                timeZoneName = startupResponse.timeZoneName
            }
            val cityName: String? = authPresenter.user?.location?.name
            var minPreOrderTime: Int? = null
            if (startupResponse != null) {
                minPreOrderTime = startupResponse.minPreOrderTime
            }
            val dialog = TimeWheelDialog.create2(
                this@OrderActivity,
                null,
                date,
                true,
                timeZoneName,
                cityName,
                minPreOrderTime
            )

            dialog.show(supportFragmentManager, BaseActivity.getTimeTag())
        }
    }

    /**
     * An authorized user gets the payment-methods panel, built from uid, the current method and
     * the class ids of the selected tariffs. Anyone else sees a snackbar whose action starts login
     * through resultLauncher.
     */
    inner class PaymentClickListener(private val uid: Long?) : View.OnClickListener {

        override fun onClick(v: View) {
            appTracker.onPay(AppUtils.getTopActivityName(v.context))

            if (authPresenter.isAuthorized()) {
                val method = getSelectedPaymentMethod()
                val tariff_ids = getSelectedTariffs()?.map { it.classId } as ArrayList<Int>
                val panel = PaymentMethodsPanel.newInstance(
                    this@OrderActivity, uid, method, tariff_ids
                )
                val transaction = supportFragmentManager.beginTransaction()
                transaction.add(panel, "payment_methods")
                // The panel is added even if the activity state was already saved, but the
                // transaction may be lost if that state is later restored.
                transaction.commitAllowingStateLoss()
            } else {
                showSnackWithAction(getString(R.string.need_auth), getString(R.string.open_update_link)) {
                    resultLauncher?.launch(LoginActivity.intentFactory.createIntent(this@OrderActivity))
                }
            }
        }
    }

    /**
     * Closing or cancelling the panel leaves the current payment method unchanged.
     */
    override fun onPanelClosed() {}

    override fun onCancelled() {}

    override fun onPaymentMethodChosen(method: PaymentMethod?) {
        onPaymentMethodSelected(method)
    }

    override fun onTimeSelected(currentDate: Calendar?, selectedTime: Date?) {
        setOrderDate(currentDate, selectedTime)
    }

    override fun onDisplay() {
        updateTimeText(getOrderDate())
        showTariffCategories(getTariffCategories())
        showPaymentMethod(getSelectedPaymentMethod())
        updateRoutePoints()
    }

    /**
     * A null date shows the "now" text and icon. Otherwise it compares the present day-of-year
     * with the date's, using the startup time zone when one is named and the device default
     * otherwise. For example, 145 against 145 gives "Today" plus the time, and 145 against 146
     * gives the formatted date plus the time.
     */
    protected fun updateTimeText(date: Date?) {
        val text = if (date == null) getText(R.string.orderTimeNow) else {
            val calendar = Calendar.getInstance(Locale.US)
            var status = authPresenter.startupResponse
            var timeZoneName: String? = null
            if (status != null) {
                timeZoneName = status.timeZoneName
            }
            if (!timeZoneName.isNullOrEmpty()) {
                calendar.timeZone = TimeZone.getTimeZone(timeZoneName)
            }
            // This is read before calendar.time is replaced, so it holds the present day in the
            // chosen zone.
            val currentDay = calendar[Calendar.DAY_OF_YEAR]
            calendar.time = date
            val text = if (calendar[Calendar.DAY_OF_YEAR] == currentDay) {
                getString(R.string.Today)
            } else {
                AppUtils.formatDate(this, calendar)
            }
            getString(R.string.orderTimeFmt, text, AppUtils.formatTime(calendar, this))
        }

        timeView?.findViewById<ImageView>(R.id.time_icon)
            ?.setImageResource(if (date == null) R.drawable.ic_time_new else R.drawable.ic_time_later_new)

        timeTextView?.text = text
    }

    /**
     * The icon and title extensions accept a null method, so a missing selection still sets both
     * views.
     */
    protected fun showPaymentMethod(method: PaymentMethod?) {
        Logger.debug("PAYMENT METHOD $method")

        paymentView?.findViewById<ImageView>(R.id.payment_icon)
            ?.setImageResource(method.paymentIcon())
        paymentTextView?.text = method.paymentTitle(this)
    }
}
