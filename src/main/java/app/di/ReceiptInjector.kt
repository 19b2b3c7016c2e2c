/*
 * Obtained from ServiceComponent.createReceiptInjector, which takes a TariffsModule2; accepts a
 * TariffsPanelFragment.
 */
package app.di

import tariff.TariffsPanelFragment

interface ReceiptInjector {

    fun inject(tariffsPanelFragment: TariffsPanelFragment)
}
