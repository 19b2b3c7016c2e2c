/*
 * Gives FLAG_IMMUTABLE from Android 6, where it exists, and 0 before, for OR-ing into
 * PendingIntent flags.
 */
package app.ui2

import android.app.PendingIntent
import android.os.Build

internal class PendingIntentFlags {
	companion object {
		val immutableFlag: Int
			get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				PendingIntent.FLAG_IMMUTABLE
			} else {
				0
			}
	}
}
