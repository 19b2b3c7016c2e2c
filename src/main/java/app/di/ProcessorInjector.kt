package app.di

import app.payments.panel.PaymentMethodsPanel

/**
 * Obtained from ServiceComponent.createProcessorInjector, which takes a PaymentsModule.
 */
interface ProcessorInjector {

    fun inject(paymentsDialog: PaymentMethodsPanel)
}
