/*
 * Obtained from ServiceComponent.createDetailsInjector, which takes a DeliveryOptionsFactory;
 * accepts a DeliveryOptionsDialog.
 */
package app.di

import deliveryoptions.DeliveryOptionsDialog

interface DetailsInjector {

    fun inject(deliveryOptionsDialog: DeliveryOptionsDialog)
}
