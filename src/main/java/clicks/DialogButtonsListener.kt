package clicks

/** Told which button of a dialog was pressed, or that it was cancelled or dismissed; id tells the dialogs apart. */
interface DialogButtonsListener {
    fun onPositive(id: Int) {}

    fun onNegative(id: Int) {}

    fun onNeutral(id: Int) {}

    fun onCancel(id: Int) {}

    fun onDismiss(id: Int) {}
}
