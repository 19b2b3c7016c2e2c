/*
 * Obtained from ServiceComponent.createLocationInjector, which takes a CarriersPanelModule;
 * accepts a CarriersBottomSheetDialog.
 */
package app.di

import app.carriers.CarriersBottomSheetDialog

interface LocationInjector {

    fun inject(carriersBottomSheetDialog: CarriersBottomSheetDialog)
}
