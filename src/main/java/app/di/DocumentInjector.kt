/*
 * Obtained from ServiceComponent.createDocumentInjector, which takes a PricePanelModule; accepts a
 * PriceBottomSheetDialog.
 */
package app.di

import app.pricepanel.PriceBottomSheetDialog

interface DocumentInjector {

    fun inject(priceBottomSheetDialog: PriceBottomSheetDialog)
}
