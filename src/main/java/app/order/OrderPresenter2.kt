package app.order

import app.ui2.AppUtils
import app.ui2.DateFormats
import feature.core.Presenter
import java.util.Calendar
import java.util.Date

class OrderPresenterImpl : Presenter() {

    /**
     * A null date clears the pre-order execution time. Otherwise the date is stored as a formatted
     * string.
     */
    suspend fun selectDate(modifiedDate: Date?, modifiedCalendar: Calendar) {
        if (modifiedDate != null) {
            val df = DateFormats.getDateFormat()
            // This formats in the calendar's zone, not the device zone, so the string keeps the
            // picked wall-clock time.
            df.timeZone = modifiedCalendar.timeZone
            val preOrderExecDate = df.format(modifiedDate)
            orderInteractor.setPreOrderExecDate(preOrderExecDate)
        } else {
            orderInteractor.setPreOrderExecDate(null)
        }

        runWithView {
            val context = getViewContext()
            val info = authInteractor.getInfo()
            // Null info gives a null zone to formatOrderTime.
            val timezone = info?.timeZoneName
            showError(AppUtils.formatOrderTime(context, modifiedDate, timezone))
        }

        if (getOrder().isValid()) {
            cancelOrder()
        }
    }

    // Shows the order's current payment method in the view
    private suspend fun showSelectedPaymentMethod() {
        runWithView {
            updatePaymentMethod(getOrder().getPaymentMethod())
        }
    }
}
