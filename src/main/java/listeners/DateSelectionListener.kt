package listeners

/**
 * Told what the user did with a date dialog. A listener overrides either the short calls
 * (onDateSelected, onCancelled) or the long ones (onDateSet, onDateCancelled); the first hand on
 * to the second.
 */
interface DateSelectionListener {
    fun onDateSelected(year: Int, month: Int, day: Int) = onDateSet(year, month, day)

    fun onDateSet(year: Int, month: Int, day: Int) {}

    fun onCancelled() = onDateCancelled()

    fun onDateCancelled() {}

    fun onDateDialogDismissed() {}
}
