/*
 * Shows a dialog with three wheels (day, hour, minute) for choosing a future time and reports the
 * choice through a Listener. The companion factory packs every option into the fragment arguments,
 * and onCreate reads them back to build the wheels, their adapters and a base time of "now plus
 * the lead time" in the chosen zone. Day and hour change listeners narrow or widen the hour and
 * minute ranges, so that only times after the base can be picked on the first day. onCreateDialog
 * wraps the already inflated view, and its button callbacks turn the wheel positions back into a
 * Date.
 */
package app.birthday

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ui.DateWheelAdapter
import app.ui.HourWheelAdapter
import app.ui.StepWheelAdapter
import app.ui2.AppUtils
import app.ui2.DialogCallbackAdapter
import app.ui2.DialogFactory
import app.ui3.DialogStyler
import app.wear.CommonUtils
import app.wear.ViewUtils
import com.priravik.base.R
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kankan.wheel.widget.OnWheelChangedListener
import kankan.wheel.widget.WheelView

/**
 * A dialog with Wheel to select month, day and time.
 * The [Factory] should be used to create a dialog.
 */
class TimeWheelDialog : StyledDialogFragment() {

    /**
     * Callbacks for the result. In onTimeSelected, currentDate is the day adapter's base calendar,
     * and selectedTime is null when the dialog reports the base time without reading the wheels.
     */
    interface Listener {
        fun onTimeSelected(currentDate: Calendar?, selectedTime: Date?)
        fun onCancelled()
    }

    /**
     * The listener is held only in this field and is not put into the arguments, so it is not part
     * of the state saved in onSaveInstanceState.
     */
    private var listener: Listener? = null
    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Inflated in onCreate and reused by onCreateDialog, so onCreate must run first.
     * DialogFragment's lifecycle calls them in that order.
     */
    private var dialogView: View? = null

    //  Universal dialog factory
    companion object Factory {

        /**
         * Delays in milliseconds before hideRunnable announces the selection: a longer one after
         * onStart, then a shorter one after each wheel change.
         */
        private const val OVERLAY_FIRST_HIDE_DELAY = 2000
        private const val OVERLAY_HIDE_DELAY = 1000

        private const val MINUTE_INTERVAL = 5
        private const val MIN_MINUTE_VALUE = 0
        /**
         * 60 % 5 is 0, so the last minute slot is 55. The minute wheel steps in 5-minute units.
         */
        private const val MAX_MINUTE_VALUE = 55 - 60 % MINUTE_INTERVAL
        private const val HOUR_OF_DAY_START = 0
        private const val HOUR_OF_DAY_END = 23

        /**
         * Every argument is written under an "extra..." key that onCreate reads back. Keys that
         * are left out fall back to the defaults written in onCreate.
         */
        fun create2(listener: Listener?,
                    title: String?,
                    date: Date?,
                    cancelable: Boolean,
                    timeZone: String?,
                    cityName: String?,
                    minPreOrderTime: Int?,

                    maxDays: Int? = null, // Default 6
                    hideDays: Boolean = false, // Default false
                    hideTime: Boolean = false, // Default false
                    nowButtonText: String? = null, // Default R.string.orderTimeNow
                    showDayOfWeek: Boolean? = null, // Default false
                    showFullMonthName: Boolean? = null): TimeWheelDialog { // Default false

            val bundle = Bundle()
            bundle.putSerializable("extraTitle", title)
            bundle.putSerializable("extraDate", date)
            bundle.putBoolean("extraCancelable", cancelable)
            bundle.putString("extraTimeZone", timeZone)
            bundle.putString("extraCityName", cityName)
            // Stored only when non-null. A missing key reads as 0 in onCreate, which then turns it
            // into the 10-minute default.
            minPreOrderTime?.let { bundle.putInt("extraMinPreOrderTime", it) }

            // If null -- use default value.
            maxDays?.let { bundle.putInt("extraMaxDays", it) }

            bundle.putBoolean("extraHideDays", hideDays)
            bundle.putBoolean("extraHideTime", hideTime)

            bundle.putString("extraNowButtonText", nowButtonText)

            // A null option is stored as false, so these keys are always present in the bundle.
            bundle.putBoolean("extraShowDayOfWeek", showDayOfWeek ?: false)
            bundle.putBoolean("extraShowFullMonthName", showFullMonthName ?: false)

            // The arguments bundle is set before the fragment is shown, so onCreate can rely on
            // it.
            return TimeWheelDialog().apply {
                this.setListener(listener)
                arguments = bundle
            }
        }
    }

    /**
     * Builds the whole view and all wheel state here rather than in onCreateView, because
     * onCreateDialog hands dialogView to the AlertDialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The saved state holds the arguments; restore them.
        savedInstanceState?.apply { arguments?.putAll(this) }

        // If the key is missing from a non-null bundle, getBoolean yields false. The true default
        // applies only when there are no arguments at all.
        isCancelable = arguments?.getBoolean("extraCancelable") ?: true

        // The same themed context inflates the layout and styles all three adapters.
        val tempContext = ContextThemeWrapper(requireActivity(), R.style.PriravikDialogTheme)

        val mInflater = LayoutInflater.from(tempContext)

        dialogView = mInflater.inflate(R.layout.three_wheel_dialog, null)

        // One shared listener, added to every wheel, restarts the accessibility announcement timer
        // on any change.
        val wheelListener = OnWheelChangedListener { wheel, oldValue, newValue -> this.restartHideTimer(wheel, oldValue, newValue) }

        // The day and hour wheels also get their own range listeners, and the minute wheel gets
        // only the timer listener.
        dayWheel = dialogView?.findViewById<WheelView>(R.id.wheel1)?.apply {
            visibleItems = 9
            setDisableRightBorder(true)
            addChangingListener(dayChangedListener)
            addChangingListener(wheelListener)
        }

        hourWheel = dialogView?.findViewById<WheelView>(R.id.wheel2)?.apply {
            visibleItems = 9
            setDisableRightBorder(true)
            addChangingListener(hourChangedListener)
            addChangingListener(wheelListener)
        }

        minuteWheel = dialogView?.findViewById<WheelView>(R.id.wheel3)?.apply {
            visibleItems = 9
            addChangingListener(wheelListener)
        }

        dialogView
                ?.findViewById<View>(R.id.foreground_gradient)
                ?.let {
                    // Posted so it runs after layout, when the container height is known.
                    dialogView?.post { syncHeightWithContainer(it) }
                }

        val tz = arguments?.getString("extraTimeZone")?.let { TimeZone.getTimeZone(it) }

        // An explicit zone is used only when it differs from the device default. In that case the
        // subtitle shows the city name, and the calendar starts in that zone.
        val baseDate =
                (tz ?: TimeZone.getDefault())
                        .takeUnless { it == TimeZone.getDefault() }
                        ?.let {
                            dialogView?.findViewById<TextView>(R.id.time_subtitle)
                                    ?.apply {
                                        text = getString(R.string.time_zone_text, arguments?.getString("extraCityName"))
                                    }
                                    ?.visibility = View.VISIBLE
                            Calendar.getInstance(it, Locale.US)
                        }

                // The same time zone
                ?: Calendar.getInstance(Locale.US)

        // getInt returns 0 for a missing key, and values of 0 or below fall back to a 10-minute
        // lead time.
        val extraPreOrderTime = arguments?.getInt("extraMinPreOrderTime")
                .takeIf { it != null && it > 0 }
                ?: 10

        baseDate.add(Calendar.MINUTE, extraPreOrderTime)

        // When the shifted minute is not a multiple of 5, another 5 minutes are added. For
        // example, 14:03 plus 10 gives 14:13, which becomes 14:18.
        if (baseDate[Calendar.MINUTE] % 5 > 0) {
            baseDate.add(Calendar.MINUTE, 5)
        }

        val currentDate = arguments?.getSerializable("extraDate") as? Date

        val maxDaysFromNow = arguments?.getInt("extraMaxDays")
                .takeIf { it != null && it > 0 }
                ?: 6

        val showDayOfWeekWithDate = arguments?.getBoolean("extraShowDayOfWeek", false) ?: false
        val showFullMonthName = arguments?.getBoolean("extraShowFullMonthName", false) ?: false

        // Each adapter starts from the base time: the day list from baseDate, the hours from the
        // base hour to 23, and the minutes from the base minute to 55 in steps of 5.
        dayAdapter = DateWheelAdapter(
                tempContext, baseDate, maxDaysFromNow, showDayOfWeekWithDate, showFullMonthName)
        val startHour = baseDate[Calendar.HOUR_OF_DAY]
        hourAdapter = HourWheelAdapter(tempContext, startHour, HOUR_OF_DAY_END)
        minuteAdapter = StepWheelAdapter(
                tempContext, baseDate[Calendar.MINUTE], MAX_MINUTE_VALUE, MINUTE_INTERVAL)

        dayWheel?.setViewAdapter(dayAdapter)
        hourWheel?.setViewAdapter(hourAdapter)
        minuteWheel?.setViewAdapter(minuteAdapter)

        // No preset date, or one not after the base time, selects the first item on every wheel,
        // which is the base slot.
        if (currentDate == null || currentDate <= baseDate.time) {
            hourWheel?.currentItem = 0
            minuteWheel?.currentItem = 0
            dayWheel?.currentItem = 0
        } else {
            val currentDateCal = Calendar.getInstance(tz ?: TimeZone.getDefault(), Locale.US)
            currentDateCal.time = currentDate

            // The result is used directly as the day wheel index.
            val dayId = AppUtils.daysBetween(baseDate, currentDateCal)
            val hour = currentDateCal[Calendar.HOUR_OF_DAY]
            val currentMinute = currentDateCal[Calendar.MINUTE]
            val firstCurrentMinute = baseDate[Calendar.HOUR_OF_DAY]
            dayWheel?.currentItem = dayId

            if (dayId == 0) {
                // The hour adapter starts at startHour, so the index is the offset from it. For
                // example, base hour 14 and preset hour 16 give index 2.
                hourWheel?.currentItem = hour - startHour
                // firstCurrentMinute holds the base hour. Only in that hour does the minute list
                // keep its late start, so the index is shifted by the adapter's firstValue, the
                // reverse of the sum used in onButtonClick.
                if (hour == firstCurrentMinute) {
                    minuteWheel?.let {
                        it.currentItem =
                                currentMinute / MINUTE_INTERVAL - CommonUtils.unboxInt(minuteAdapter?.firstValue)
                    }
                } else {
                    // In a later hour on the first day, the full minute range is restored, so the
                    // index is simply minute / 5. For example, 16:25 gives 5.
                    minuteAdapter?.setRange(MIN_MINUTE_VALUE, MAX_MINUTE_VALUE)
                    minuteWheel?.currentItem = currentMinute / MINUTE_INTERVAL
                }
            } else {
                // On later days both ranges start at 0, so the hour value itself is the index.
                hourAdapter?.setRange(HOUR_OF_DAY_START, HOUR_OF_DAY_END)
                minuteAdapter?.setRange(MIN_MINUTE_VALUE, MAX_MINUTE_VALUE)
                hourWheel?.currentItem = currentDateCal[Calendar.HOUR_OF_DAY]
                minuteWheel?.currentItem = currentMinute / MINUTE_INTERVAL
            }
        }
        // The wheels redraw only after their data is invalidated, so this runs after all the range
        // changes above.
        hourAdapter?.notifyDataInvalidatedEvent()
        minuteAdapter?.notifyDataInvalidatedEvent()
        dayAdapter?.notifyDataInvalidatedEvent()

        if (CommonUtils.unboxBoolean(arguments?.getBoolean("extraHideDays"))) {
            ViewUtils.hide(dayWheel)
            dayWheel?.layoutParams?.width = 0
            dayWheel?.requestLayout()
        } else {
            dayWheel?.layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
            dayWheel?.requestLayout()
            ViewUtils.show(dayWheel)
        }

        if (CommonUtils.unboxBoolean(arguments?.getBoolean("extraHideTime"))) {
            hourWheel?.let { ViewUtils.collapse(it) }
            ViewUtils.collapse(dialogView?.findViewById<View>(R.id.text))
            minuteWheel?.let { ViewUtils.collapse(it) }
            ViewUtils.collapse(dialogView?.findViewById<View>(R.id.time_subtitle))
        } else {
            hourWheel?.let { ViewUtils.show(it) }
            ViewUtils.show(dialogView?.findViewById<View>(R.id.text))
            minuteWheel?.let { ViewUtils.show(it) }
            ViewUtils.show(dialogView?.findViewById<View>(R.id.time_subtitle))
        }
    }


    /**
     * Title falls back to a string resource when the argument is null or empty. The buttons live
     * inside dialogView rather than in the AlertDialog's own button bar.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity(), R.style.PriravikDialogTheme)
        val tempDialog = builder
                .setView(dialogView)
                .setView(dialogView) // TODO: Simplify here.
                .setTitle(arguments?.getString("extraTitle")
                        .takeUnless { it.isNullOrEmpty() }
                        ?: getString(R.string.advanceOrder))
                .create()

        val buttonsLayout = dialogView?.findViewById<ViewGroup>(R.id.llDialogButtons)
        val positiveText = getString(R.string.Ok)
        val negativeText = getString(R.string.Cancel)
        val neutralText = arguments?.getString("extraNowButtonText") ?: getString(R.string.orderTimeNow)
        DialogFactory.setupButtons(tempDialog, buttonsLayout, positiveText, negativeText, neutralText, object : DialogCallbackAdapter() {
            // Dismisses and reports the base calendar with a null selected time, without reading
            // the wheels.
            public override fun onShow(di: DialogInterface?) {
                di?.dismiss()

                dayAdapter?.baseDateCopy?.let { listener?.onTimeSelected(it, null) }
            }

            public override fun onCancel(di: DialogInterface?) {
                di?.dismiss()

                listener?.onCancelled()
            }

            // Rebuilds the chosen time from the wheels: hour is the adapter's minValue plus the
            // index, and minute is (firstValue + index) × 5. For example, firstValue 3 and index 2
            // give minute 25.
            public override fun onButtonClick(di: DialogInterface?) {
                di?.dismiss()

                dayAdapter?.baseDateCopy?.let { baseDate ->
                    val dayId = CommonUtils.unboxInt(dayWheel?.currentItem)
                    val hour = CommonUtils.unboxInt(hourAdapter?.minValue) + CommonUtils.unboxInt(hourWheel?.currentItem)
                    val minute = (CommonUtils.unboxInt(minuteAdapter?.firstValue) + CommonUtils.unboxInt(minuteWheel?.currentItem)) * MINUTE_INTERVAL

                    // The day offset is added before the hour and minute are set, so DAY_OF_YEAR
                    // rolls over month and year ends correctly.
                    baseDate.add(Calendar.DAY_OF_YEAR, dayId)
                    baseDate[Calendar.HOUR_OF_DAY] = hour
                    baseDate[Calendar.MINUTE] = minute

                    // The base calendar is fetched again from the adapter for the first argument
                    // instead of passing the modified baseDate.
                    dayAdapter?.baseDateCopy?.let { listener?.onTimeSelected(it, baseDate.time) }
                }
            }
        })
        DialogStyler.wrapDialogListAdapter(tempDialog)
        return tempDialog
    }

    /**
     * Runs once the wheels have been still for the hide delay, and reads out the selected day,
     * hour and minute texts as one accessibility announcement.
     */
    private val hideRunnable = Runnable { this.announceSelection() }

    private fun announceSelection() {
        dialogView?.announceForAccessibility(
                "${dayAdapter?.getItemText(CommonUtils.unboxInt(dayWheel?.currentItem))} " +
                        "${hourAdapter?.getItemText(CommonUtils.unboxInt(hourWheel?.currentItem))}:" +
                        "${minuteAdapter?.getItemText(CommonUtils.unboxInt(minuteWheel?.currentItem))}")
    }

    private val dayChangedListener = OnWheelChangedListener { wheel, oldValue, newValue -> onDayChanged(wheel, oldValue, newValue) }

    private val hourChangedListener = OnWheelChangedListener { wheel, oldValue, newValue -> onHourChanged(wheel, oldValue, newValue) }

    /**
     * Removing and re-posting debounces the announcement. Only the last change within 1 second
     * triggers it, and the wheel arguments are ignored.
     */
    private fun restartHideTimer(wheel: WheelView, oldValue: Int, newValue: Int) {
        dialogView?.removeCallbacks(hideRunnable)
        dialogView?.postDelayed(hideRunnable, OVERLAY_HIDE_DELAY.toLong())
    }

    // Matches the view's height to the wheel container once it is laid out.
    private fun syncHeightWithContainer(column: View?) {
        // The post can run with a null view lookup, so a null column is skipped.
        if (column == null) return
        val p = column.layoutParams
        val container = dialogView?.findViewById<View>(R.id.flWheelContainer)
        p.height = CommonUtils.unboxInt(container?.height)
        column.requestLayout()
    }

    /**
     * On day 0 the hour and minute ranges start from the base calendar, and on other days they
     * span 0–23 and 0–55. Both wheels reset to index 0 because the old indexes refer to a
     * different range.
     */
    private fun onDayChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
        if (newValue == 0) {
            dayAdapter?.baseDateCopy?.let { copy ->
                this.hourAdapter?.setRange(copy, HOUR_OF_DAY_END)
                this.minuteAdapter?.setRangeFromCalendar(copy, MAX_MINUTE_VALUE)
            }
        } else {
            this.hourAdapter?.setRange(HOUR_OF_DAY_START, HOUR_OF_DAY_END)
            this.minuteAdapter?.setRange(MIN_MINUTE_VALUE, MAX_MINUTE_VALUE)
        }

        this.hourWheel?.currentItem = 0
        this.minuteWheel?.currentItem = 0
        this.hourAdapter?.notifyDataInvalidatedEvent()
        this.minuteAdapter?.notifyDataInvalidatedEvent()

        // The tag marks that the relayout has happened, so requestLayout runs only on the first
        // day change.
        if (!CommonUtils.unboxBoolean(dayWheel?.tag as? Boolean)) {
            this.dayWheel?.requestLayout()
            this.dayWheel?.tag = true
        }
    }

    /**
     * Only on the first day does the first hour keep the restricted minute range. Any other hour
     * opens the full range, and the minute wheel always resets to 0.
     */
    private fun onHourChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
        if (this.dayWheel?.currentItem == 0) {
            if (newValue == 0) {
                dayAdapter?.baseDateCopy?.let { minuteAdapter?.setRangeFromCalendar(it, MAX_MINUTE_VALUE) }
            } else {
                this.minuteAdapter?.setRange(MIN_MINUTE_VALUE, MAX_MINUTE_VALUE)
            }
        }
        this.minuteWheel?.currentItem = 0
        this.minuteAdapter?.notifyDataInvalidatedEvent()
    }

    /**
     * The arguments are copied into the saved state, and onCreate merges them back into arguments
     * when the fragment is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        arguments?.apply { outState.putAll(this) }
    }

    /**
     * Drops any pending announcement so it cannot fire after the dialog is gone.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialogView?.removeCallbacks(hideRunnable)
    }

    public override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        listener?.onCancelled()
    }

    /**
     * Schedules the first announcement 2 seconds after the dialog becomes visible, replacing any
     * earlier pending one.
     */
    override fun onStart() {
        super.onStart()

        dialogView?.removeCallbacks(hideRunnable)
        dialogView?.postDelayed(hideRunnable, OVERLAY_FIRST_HIDE_DELAY.toLong())
    }

    /**
     * These stay null until onCreate has run, so every use goes through safe calls.
     */
    private var dayWheel: WheelView? = null
    private var hourWheel: WheelView? = null
    private var minuteWheel: WheelView? = null

    private var minuteAdapter: StepWheelAdapter? = null
    private var hourAdapter: HourWheelAdapter? = null
    private var dayAdapter: DateWheelAdapter? = null
}
