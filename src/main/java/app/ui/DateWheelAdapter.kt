/*
 * Supplies the labels for a wheel of consecutive days that starts at a minimum date. Index 0 shows
 * the localized "today" string, and each later index shows the date that many days after the base
 * date. The constructor clones the minimum date and builds one formatter, which it chooses from
 * the override locale's language. getItem reuses the inflated row by caching a holder in a view
 * tag, then fills the row's text view through getItemText. The item count is fixed by the
 * constructor argument.
 */
package app.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui2.GregorianShortDateFormat
import app.ui2.LanguageHandler
import app.ui2.PersianShortDateFormat
import app.ui3.FontManager
import com.priravik.base.R
import java.text.SimpleDateFormat
import java.util.Calendar
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter

internal class DateWheelAdapter(
  context: Context?,
  minDate: Calendar,
  private var itemCount: Int,
  private val showWeekday: Boolean,
  private val useLongMonth: Boolean) : AbstractWheelTextAdapter(context, R.layout.time_day) {

  private var todayLabel: String? = null

  private var dateFormat: SimpleDateFormat? = null

  /**
   * Cloned so that later changes to the caller's calendar cannot shift the wheel; its time zone is
   * also copied into the formatter.
   */
  private var baseDate: Calendar = minDate.clone() as Calendar

  init {
    updateDateFormat()
  }

  /**
   * The formatter is built once, from the init block. A null override locale or an unlisted
   * language falls to the else branch, which puts the day before the month.
   */
  private fun updateDateFormat() {
    todayLabel = context.getString(R.string.Today)
    // Day and month order depends on the UI language
    val format = when (LanguageHandler.getInstance().overrideLocale?.language) {
      "fa" -> PersianShortDateFormat(baseDateCopy, context)
      "ka", "tg", "vi" -> GregorianShortDateFormat(baseDateCopy, context)
      "zh" -> SimpleDateFormat("MMMd日", LanguageHandler.getInstance().overrideLocale)
      "mn", "ar", "en" -> {
        // Builds weekday, month, day: with both flags set the pattern is "EE, MMMM d", and with
        // neither it is "MMM d".
        var pattern = ""
        if (showWeekday) pattern = "EE, "
        if (useLongMonth) pattern += "MMMM"
        else pattern += "MMM"
        pattern += " d"
        SimpleDateFormat(pattern, LanguageHandler.getInstance().overrideLocale)
      }
      else -> {
        // Builds weekday, day, month, for example "EE, d MMM" when only the weekday is shown.
        var pattern = ""
        if (showWeekday) pattern = "EE, "
        pattern += "d "
        if (useLongMonth) pattern += "MMMM"
        else pattern += "MMM"
        SimpleDateFormat(pattern, LanguageHandler.getInstance().overrideLocale)
      }
    }
    // Printing in the base date's zone keeps the printed day equal to the day that Calendar.add
    // computed.
    format.timeZone = baseDate.timeZone
    dateFormat = format
  }

  /**
   * Returns a fresh clone on every read, so adding days to the result never moves baseDate.
   */
  val baseDateCopy: Calendar
    get() = baseDate.clone() as Calendar

  override fun getItem(index: Int, cachedView: View?, parent: ViewGroup): View {
    val view = super.getItem(index, cachedView, parent)
    val holder: DayViewHolder
    // The holder is stored under R.attr.holder_tag, so a recycled view skips findViewById and only
    // new views look up MonthDay.
    val holderTag = view.getTag(R.attr.holder_tag)
    holder = if (holderTag is DayViewHolder) {
      holderTag
    } else {
      val monthDayView = view.findViewById<TextView>(R.id.MonthDay)
      DayViewHolder(monthDayView).also { view.setTag(R.attr.holder_tag, it) }
    }
    FontManager.applyRegularTo(holder.monthDay)
    holder.monthDay.text = getItemText(index)

    return view
  }

  /**
   * Index n adds n days through Calendar.add, which carries into the month and year. For example,
   * a base of Dec 31 with index 1 gives Jan 1 of the next year. If the formatter were missing, the
   * label would be an empty string.
   */
  public override fun getItemText(index: Int): CharSequence {
    if (index == 0) return todayLabel ?: ""

    val calendar = baseDateCopy
    calendar.add(Calendar.DAY_OF_YEAR, index)
    var res = dateFormat?.format(calendar.time) ?: ""
    // Upper-cases only the first character, so a lowercase weekday abbreviation such as "mar., 5
    // mars" becomes "Mar., 5 mars".
    if (showWeekday && res.isNotEmpty()) {
      res = res[0].toString().uppercase() + res.substring(1)
    }
    return res
  }

  override fun getItemsCount(): Int {
    return itemCount
  }

  /**
   * Made public and only delegates to the base, so other code can signal that the wheel's data
   * changed.
   */
  public override fun notifyDataInvalidatedEvent() {
    super.notifyDataInvalidatedEvent()
  }

  inner class DayViewHolder(val monthDay: TextView)
}
