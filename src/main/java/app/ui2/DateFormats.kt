/*
 * Shares one day.month.year hour:minute format (24-hour, US digits) and the set of three intent
 * actions treated as order actions.
 */
package app.ui2

import java.text.SimpleDateFormat
import java.util.Locale
import com.google.common.collect.ImmutableSet

class DateFormats {
	companion object {

		val dateFormat: SimpleDateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US)

	}

	object OrderActions {
		val orderActions: ImmutableSet<String> = ImmutableSet.of(
			"maximzakaz.action.ORDER",
			"poehalizakaz.action.ORDER",
			"tuda.action.ORDER"
		)
	}
}
