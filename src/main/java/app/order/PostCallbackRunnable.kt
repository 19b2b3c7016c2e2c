/*
 * Each run wraps the callback in InvokeCallbackCoroutine and hands it to presenter.launchWithView
 * along with the presenter's scope.
 */
package app.order

/**
 * @see MakeOrderResponseCoroutine
 */
class PostCallbackRunnable(
        private val presenter: OrderPresenter2,
        private val callback: (TaxiOrderView) -> Unit)
    : Runnable {

    override fun run() {
        presenter.launchWithView(
                presenter.getScope(),
                InvokeCallbackCoroutine(callback)
        )
    }

}
