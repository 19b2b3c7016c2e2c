/*
 * HistoryDialog is an import alias for PaymentHistoryFragment; this injector is obtained from
 * ServiceComponent.createHistoryInjector.
 */
package app.di

import payment.history.PaymentHistoryFragment as HistoryDialog

interface HistoryInjector {

    fun inject(historyDialog: HistoryDialog)
}
