package app.ui2

import java.text.SimpleDateFormat
import java.util.Locale
import z4.b0_2

class DateFormats {
	companion object {

		/**
		 * Locale.US keeps the digits and the pattern independent of the device locale.
		 */
		val dateFormat: SimpleDateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US)

	}

	object OrderActions {
		val orderActions: b0_2<String> = b0_2.d(
			"maximzakaz.action.ORDER",
			"poehalizakaz.action.ORDER",
			"tuda.action.ORDER"
		)
	}
}
