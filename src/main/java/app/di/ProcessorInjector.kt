package app.di

import app.payments.PaymentsDialog

/**
 * Obtained from ServiceComponent.createProcessorInjector, which takes a PaymentsModule.
 */
interface ProcessorInjector {

    fun inject(paymentsDialog: PaymentsDialog)
}
