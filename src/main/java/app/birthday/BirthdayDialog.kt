/*
 * Shows a three-wheel year, month and day picker for a birth date and reports the choice to a
 * DateSelectionListener. onCreate takes the starting date from saved state, from arguments or from
 * a default. It converts that date to the Persian calendar when the override locale's language is
 * "fa", then builds the wheels, and onCreateDialog positions them and wraps the view in an
 * AlertDialog. The year, month and day fields are shared state: each scroll listener writes one of
 * them and then narrows the wheels below it, refreshing month before day. The OK button converts
 * Persian values back to Gregorian before calling the listener.
 */
package app.birthday

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.priravik.base.R
import com.priravik.tools.PersianDateTime
import kankan.wheel.widget.OnWheelScrollListener
import kankan.wheel.widget.WheelView
import listeners.DateSelectionListener
import app.ui2.DialogCallbackAdapter
import app.ui2.DialogFactory
import app.ui2.LanguageHandler
import app.ui.NumberWheelAdapter
import app.ui.RangeWheelAdapter
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

class BirthdayDialog : StyledDialogFragment() {

    private var listener: DateSelectionListener? = null

    private var day: Int = 0 // current day
    private var month: Int = 0 // current month (in range 1..12, not as in java.util.Calendar)
    private var year: Int = 0 // current year
    /**
     * Year shown on the first row of the year wheel, so a wheel index maps to the year minYear +
     * index.
     */
    private var minYear: Int = 0
    /**
     * Number of rows each wheel shows; it comes from saved state or the "visible" argument, and is
     * 9 otherwise.
     */
    private var visibleItems: Int = 0

    private var locale: Locale? = null
    /**
     * Today's date, fixed when onCreate runs; both update methods compare against it so the wheels
     * stop at the present month and day.
     */
    private lateinit var curCalendar: Calendar
    private val defaultMinimumAge = 16

    private var yearAdapter: RangeWheelAdapter? = null
    private var dayAdapter: RangeWheelAdapter? = null
    private var monthAdapter: NumberWheelAdapter? = null

    private lateinit var yearView: WheelView
    private lateinit var monthView: WheelView
    private lateinit var dayView: WheelView

    private lateinit var threeWheelView: View

    private val yearScrollListener = object : OnWheelScrollListener {
        override fun onScrollingStarted(wheel: WheelView) {}

        override fun onScrollingFinished(wheel: WheelView) {
            // Example: with minYear 1940 and the wheel on index 50, year becomes 1990, and month
            // and day are then clamped for that year.
            year = minYear + wheel.currentItem
            updateMonthWheel()
            updateDayWheel()
        }
    }

    private val monthScrollListener = object : OnWheelScrollListener {
        override fun onScrollingStarted(wheel: WheelView) {}

        override fun onScrollingFinished(wheel: WheelView) {
            // Wheel indices start at 0 while month is 1-based, so index 0 gives month 1.
            month = wheel.currentItem + 1
            updateDayWheel()
        }
    }

    private val dayScrollListener = object : OnWheelScrollListener {
        override fun onScrollingStarted(wheel: WheelView) {}

        override fun onScrollingFinished(wheel: WheelView) {
            day = wheel.currentItem + 1
        }
    }

    fun setDateListener(listener: DateSelectionListener?) {
        this.listener = listener
    }

    private fun updateDayWheel() {
        // The locale!! needs onCreate to have run first; here and elsewhere only the "fa" language
        // selects the Persian calendar.
        val isPersian = locale!!.language.equals("fa", ignoreCase = true)
        val daysCount = if (isPersian) {
            // Months 1 to 6 get 31 days and 7 to 11 get 30; for month 12 a year of 1403 gives 1403
            // % 33 = 17, which is in the list, so 30 days, while 1404 gives 18 and 29 days.
            val mod = year % 33f
            when {
                month < 7 -> 31
                // the last month has 30 days only in leap years of the 33-year cycle
                month == 12 -> if (mod.toDouble() == 1.0 || mod.toDouble() == 5.0 || mod.toDouble() == 9.0
                        || mod.toDouble() == 13.0 || mod.toDouble() == 17.0 || mod.toDouble() == 22.0
                        || mod.toDouble() == 26.0 || mod.toDouble() == 30.0) 30
                else 29
                else -> 30
            }
        } else {
            // The Gregorian day count is the real length of the chosen month, but in the current
            // year and month it stops at today's day so no future date can be picked.
            val currentYear = curCalendar.get(Calendar.YEAR)
            val currentMonth = curCalendar.get(Calendar.MONTH) + 1

            val calendar = Calendar.getInstance()
            // Day 1 is set so that today's day of month, such as 31, cannot push a shorter target
            // month into the next one before getActualMaximum reads it.
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month - 1)

            // Example: a leap-year February gives 29, a non-leap one 28.
            var daysCountTemp = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            if (year == currentYear && month == currentMonth)
                daysCountTemp = curCalendar.get(Calendar.DAY_OF_MONTH)
            daysCountTemp
        }

        // The selected day is clamped to the new count, so day 31 becomes 30 in a 30-day month,
        // and the wheel index is moved to day - 1 before the adapter announces the change.
        day = Math.min(day, daysCount)
        dayAdapter?.setRange(1, daysCount)
        dayView.currentItem = day - 1
        dayAdapter?.notifyDataInvalidatedEvent()
    }

    private fun updateMonthWheel() {
        // In the Persian case today's date is converted so it can be compared with the Persian
        // year field.
        var currYear = curCalendar.get(Calendar.YEAR)
        var currMonth = curCalendar.get(Calendar.MONTH) + 1

        if (locale!!.language.equals("fa", ignoreCase = true)) {
            val pdate = PersianDateTime.valueOf(curCalendar)
            currYear = pdate.year
            currMonth = pdate.month
        }

        // Only the current year limits the months: if today is in month 5 of the chosen year, the
        // wheel shows 5 months and a month of 9 is lowered to 5.
        val months = if (currYear == year) currMonth else 12
        month = Math.min(month, months)
        monthAdapter?.setItemCount(months)
        monthView.currentItem = month - 1
        monthAdapter?.notifyDataInvalidatedEvent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        curCalendar = Calendar.getInstance(Locale.US)
        // Gregorian lower bound of the year wheel; it is replaced below for the Persian calendar.
        minYear = 1940

        // The default starting date is January 1 of the year 25 years before today, used when
        // neither saved state nor arguments give a value.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, -25)
        calendar.set(Calendar.MONTH, Calendar.JANUARY)
        calendar.set(Calendar.DAY_OF_MONTH, 1)

        val date = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val minimumAgeStr = remoteConfigManager.getCachedString("minimumAge")
        // A missing or non-numeric remote value falls back to 16, and maxYear, the newest year on
        // the wheel, becomes the current year minus that age.
        val minimumAge = minimumAgeStr?.toIntOrNull() ?: defaultMinimumAge
        var maxYear = curCalendar.get(Calendar.YEAR) - minimumAge

        // Saved state wins over arguments, and any key missing from either falls back to the
        // default date and 9 visible rows.
        if (savedInstanceState != null) {
            this.year = savedInstanceState.getInt("year", date)
            this.month = savedInstanceState.getInt("month", month)
            this.day = savedInstanceState.getInt("day", day)
            visibleItems = savedInstanceState.getInt("visible", 9)
        } else if (arguments != null) {
            this.year = requireArguments().getInt("year", date)
            this.month = requireArguments().getInt("month", month)
            this.day = requireArguments().getInt("day", day)
            visibleItems = requireArguments().getInt("visible", 9)
        } else {
            this.year = date
            this.month = month
            this.day = day
            visibleItems = 9
        }

        locale = LanguageHandler.getInstance().overrideLocale
        // Values from arguments or defaults are taken as Gregorian and converted to Persian; saved
        // values are already Persian. The Persian year range replaces the Gregorian one.
        if (locale!!.language.equals("fa", ignoreCase = true)) {
            if (savedInstanceState == null) {
                val ptime =
                    PersianDateTime.valueOf(GregorianCalendar(this.year, this.month - 1, this.day))
                this.year = ptime.year
                this.month = ptime.month
                this.day = ptime.day
            }
            minYear = 1318
            // In this branch the newest wheel year is the current Persian year itself.
            maxYear = PersianDateTime.valueOf(curCalendar).year
        }

        threeWheelView = LayoutInflater.from(
            ContextThemeWrapper(
                activity,
                R.style.PriravikDialogTheme
            )
        ).inflate(R.layout.birthday_dialog, null)

        // Gradient
        val foregroundGradient = threeWheelView.findViewById<View>(R.id.foreground_gradient)
        // post waits until after layout, when the wheel container has a measured height, and then
        // stretches the gradient to that height.
        threeWheelView.post {
            val lp = foregroundGradient.layoutParams
            lp.height =
                threeWheelView.findViewById<View>(R.id.llWheelContainer).height
            foregroundGradient.requestLayout()
        }

        // Wheels initialization
        yearAdapter = RangeWheelAdapter(activity, minYear, maxYear)
        monthAdapter = NumberWheelAdapter(
            activity, resources.getStringArray(R.array.months_short),
            12
        )
        // This 1 to 30 range is a starting value; updateDayWheel sets the real range before the
        // dialog is shown.
        dayAdapter = RangeWheelAdapter(activity, 1, 30)

        // the order of the year and day wheels depends on the language
        val lang = LanguageHandler.getInstance().overrideLocale!!.language
        // For "ar", "mn" and "en" the year sits on wheel1 and the day on wheel3, other languages
        // swap them, and the month is always on wheel2.
        val isArabic = when (lang) {
            "ar", "mn", "en" -> true
            else -> false
        }

        yearView = threeWheelView.findViewById(if (isArabic) R.id.wheel1 else R.id.wheel3)
        yearView.visibleItems = visibleItems
        yearView.viewAdapter = yearAdapter
        yearView.addScrollingListener(yearScrollListener)

        monthView = threeWheelView.findViewById(R.id.wheel2)
        monthView.visibleItems = visibleItems
        monthView.viewAdapter = monthAdapter
        monthView.addScrollingListener(monthScrollListener)

        dayView = threeWheelView.findViewById(if (isArabic) R.id.wheel3 else R.id.wheel1)
        dayView.visibleItems = visibleItems
        dayView.viewAdapter = dayAdapter
        dayView.addScrollingListener(dayScrollListener)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The year wheel is placed from the fields first; month is updated before day because the
        // day count depends on the already-clamped month.
        yearView.currentItem = year - minYear
        updateMonthWheel()
        updateDayWheel()

        val dialog = AlertDialog.Builder(requireActivity(), R.style.PriravikDialogTheme)
            .setView(threeWheelView)
            .setCancelable(true)
            .setOnCancelListener { di: DialogInterface -> onBirthdayDialogCancelled(di) }
            .setTitle(R.string.date_birth)
            .create()

        val buttonLayout = threeWheelView.findViewById<ViewGroup>(R.id.llDialogButtons)
        // The OK and Cancel buttons live inside the inflated view and are wired by DialogFactory
        // to the callbacks below.
        DialogFactory.setupButtons(
            dialog, buttonLayout, getString(R.string.Ok), getString(R.string.Cancel),
            null, object : DialogCallbackAdapter() {
                // Both this callback and onCancel report onDateCancelled and then dismiss the
                // dialog.
                override fun onShow(btn: DialogInterface?) {
                    if (listener != null) {
                        listener!!.onDateCancelled()
                    }
                    btn?.dismiss()
                }

                override fun onCancel(btn: DialogInterface?) {
                    if (listener != null) {
                        listener!!.onDateCancelled()
                    }
                    btn?.dismiss()
                }

                override fun onButtonClick(btn: DialogInterface?) {
                    btn?.dismiss()

                    // Persian values are converted so the listener always receives a Gregorian
                    // year, a 1-based month and a day; the fields themselves are overwritten.
                    if (locale!!.language.equals("fa", ignoreCase = true)) {
                        val gregorianDate = PersianDateTime(year, month, day).toGregorianDate()
                        year = gregorianDate[Calendar.YEAR]
                        month = gregorianDate[Calendar.MONTH] + 1
                        day = gregorianDate[Calendar.DATE]
                    }

                    if (listener != null) {
                        listener!!.onDateSelected(year, month, day)
                    }
                }
            })
        return dialog
    }

    /**
     * Called through setOnCancelListener when the dialog is cancelled, such as by the back key.
     */
    private fun onBirthdayDialogCancelled(di: DialogInterface) {
        if (listener != null) {
            listener!!.onDateCancelled()
        }
    }

    /**
     * This runs on every dismissal, including those started by the button callbacks.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (listener != null) {
            listener!!.onDateDialogDismissed()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The fields are stored in whichever calendar is active, and onCreate reads these same
        // keys before the arguments.
        outState.putInt("year", year)
        outState.putInt("month", month)
        outState.putInt("day", day)
        outState.putInt("visible", visibleItems)
    }
}
