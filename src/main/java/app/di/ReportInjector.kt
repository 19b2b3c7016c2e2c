/*
 * Obtained from ServiceComponent.createReportInjector, which takes a RecreateOptionsModule;
 * accepts a DeliveryInfoDialog.
 */
package app.di

import app.delivery.DeliveryInfoDialog

interface ReportInjector {

    fun inject(deliveryInfoDialog: DeliveryInfoDialog)
}
