/*
 * Declares the dialog and panel branch that AppComponent.createServiceComponent creates from a
 * BaseFragmentModule. Each create method takes one module and returns an injector for a single
 * dialog, panel or fragment type. injectBottomSheetFragment fills a BottomSheetFragment without
 * any extra module.
 */
package app.di

import app.di2.CallMethodsModule
import app.di2.CancelReasonsModule
import app.di2.DeliveryOptionsFactory
import app.di2.HistoryModule
import app.di2.BrariTixModule
import app.di2.PaymentsModule
import app.di2.PricePanelModule
import app.di2.RecreateOptionsModule
import app.di2.CarriersPanelModule
import app.di2.TariffsModule2
import app.di2.TicketsModule
import app.birthday.BottomSheetFragment

interface ServiceComponent {

    fun createDocumentInjector(documentModule: PricePanelModule): DocumentInjector
    fun createPaymentInjector(paymentModule: CallMethodsModule): PaymentInjector
    fun createDetailsInjector(detailsModule: DeliveryOptionsFactory): DetailsInjector
    fun createReportInjector(reportModule: RecreateOptionsModule): ReportInjector
    fun createConfigInjector(configModule: CancelReasonsModule): ConfigInjector
    fun createProcessorInjector(processorModule: PaymentsModule): ProcessorInjector
    fun createScopeInjector(scopeModule: TicketsModule): ScopeInjector
    fun createReceiptInjector(receiptModule: TariffsModule2): ReceiptInjector
    fun createAccountInjector(accountModule: BrariTixModule): AccountInjector
    fun createLocationInjector(locationModule: CarriersPanelModule): LocationInjector
    /**
     * The HistoryInjector returned here accepts PaymentHistoryFragment, the same type that
     * FragmentComponent reaches through createServiceDataInjector.
     */
    fun createHistoryInjector(historyModule: HistoryModule): HistoryInjector

    fun injectBottomSheetFragment(bottomSheetFragment: BottomSheetFragment)
}
