/*
 * Opens address search for an existing route point, with an order bundle built for that index.
 */
package com.priravik.priravik.feature.order

import android.content.Intent
import com.priravik.priravik.feature.address_search.AddressSearchActivity

internal suspend fun ClickOnPointCoroutine(fragment: OrderPanelFragment, index: Int) {
    val pointIntent = Intent(fragment.activity, AddressSearchActivity::class.java)
    val viewModel = fragment.viewModel
    pointIntent.putExtras(
        viewModel.buildOrderBundle(
            fragment.requireContext(),
            index
        )
    )
    // While addressLauncher is null, nothing opens and the call just returns.
    fragment.addressLauncher?.launch(pointIntent)
}
