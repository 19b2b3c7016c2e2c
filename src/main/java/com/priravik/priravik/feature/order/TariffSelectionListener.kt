/*
 * Forwards tariffs chosen in the tariffs panel, with the carrier, to setTariffsWithDefaults in a
 * coroutine on the fragment's scope.
 */
package com.priravik.priravik.feature.order

import com.priravik.priravik.struct.Carrier
import com.priravik.priravik.struct.Tariff
import kotlinx.coroutines.launch
import tariff.TariffsPanelFragment

class TariffSelectionListener(private val fragment: OrderPanelFragment) : TariffsPanelFragment.Listener {
    override fun onTariffSelected(tariffs: List<Tariff>?, carrier: Carrier?) {
        fragment.launch {
            // requireContext throws IllegalStateException if the fragment is detached when this
            // runs.
            fragment.viewModel.setTariffsWithDefaults(fragment.requireContext(), tariffs, carrier)
        }
    }
}
