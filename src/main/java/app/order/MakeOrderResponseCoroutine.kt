package app.order

import com.priravik.base.R
import com.priravik.priravik.struct.MakeOrderResponse
import app.model.OrderPlacement

/**
 * A missing meet point is offered to be specified, any other result is shown as a snack
 */
internal class MakeOrderResponseCoroutine(
        private val response: MakeOrderResponse?,
        private val presenter: OrderPresenter2,
        private val callback: (TaxiOrderView) -> Unit):
    suspend (TaxiOrderView) -> Unit {

    override suspend fun invoke(view: TaxiOrderView) {
        // The sheet switches to Pending first, for every response including null.
        view.setOrderState(OrderPlacement.Pending)

        // A code of "NoBrariTix" means response is non-null, so the !! below cannot throw; a null
        // response goes to the snack.
        when (response?.error?.code) {
            "NoBrariTix" -> view.showActionMessage(
                    response!!.message,
                    presenter.getString(R.string.specify),
                    PostCallbackRunnable(presenter, callback)
            )
            else          -> view.showMessage(response?.message)
        }
    }

}
