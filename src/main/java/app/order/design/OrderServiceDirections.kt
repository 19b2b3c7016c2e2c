package app.order.design

import android.os.Bundle
import androidx.navigation.NavDirections
import com.priravik.base.R
import com.priravik.priravik.struct.OrderServiceDataset

/**
 * The way from the order panel to the order service form: the tariffs of the service go as the
 * form's "tariffs" argument (OrderServiceFragmentArgs reads them back).
 */
class OrderServiceDirections private constructor() {

    private data class ToOrderService(val tariffs: OrderServiceDataset?) : NavDirections {
        // navigateIfPossible looks this id up among the graph's destinations.
        override fun getActionId() = R.id.navigation_order_service

        override fun getArguments(): Bundle = Bundle().apply { putParcelable("tariffs", tariffs) }
    }

    companion object {
        fun toOrderService(tariffs: OrderServiceDataset?): NavDirections = ToOrderService(tariffs)
    }
}
