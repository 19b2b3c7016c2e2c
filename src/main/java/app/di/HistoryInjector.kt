package app.di

import app.history.HistoryDialog

/**
 * Obtained from ServiceComponent.createHistoryInjector, which takes a HistoryModule.
 */
interface HistoryInjector {

    fun inject(historyDialog: HistoryDialog)
}
