package app.order

import android.content.Context
import com.priravik.base.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import presenter.TaxiOrderPresenter
import state.MakeOrderState

class OrderPresenter(
        private val context: Context,
        private val orderInteractor: OrderInteractor,
        private val orderSession: OrderSession
) : TaxiOrderPresenter<TaxiOrderView>() {

    suspend fun showCode112() {
        runWithView { view ->
            view.showDefaultStateMsg(112)
        }
    }

    suspend fun showOptionTextWithContext() {
        runWithView { view ->
            orderInteractor.getInvalidOptions().firstOrNull()?.apply {
                view.showOptionWithContextMsg(getValidationMessage(context))
            }
        }
    }

    suspend fun showCode113() {
        runWithView { view ->
            view.showDefaultStateMsg(113)
        }
    }

    suspend fun showTariffsLoading() {
        runWithView { view ->
            view.showTariffsLoading()
        }
    }

    /**
     * The view is not passed to action. Use applyToView when the action needs it.
     */
    suspend fun runWhenViewReady(action: () -> Unit) {
        runWithView {
            action()
        }
    }

    suspend fun showMakeOrderLoading() {
        runWithView { view ->
            view.setMakeOrderState(MakeOrderState.Loading)
        }
    }

    suspend fun applyToView(action: (TaxiOrderView) -> Unit) {
        runWithView { view ->
            action(view)
        }
    }

    // On a failed order the pending order id is cleared and the view is reset and told about the error
    fun createMakeOrderExceptionHandler(): CoroutineExceptionHandler = CoroutineExceptionHandler { _, _ ->
        launch(Dispatchers.b()) {
            // -1 is written as the no-order value. It runs outside runWithView, so clearing the id
            // does not depend on the view block running.
            orderSession.setOrderId(-1)
            runWithView { view ->
                view.setMakeOrderState(MakeOrderState.Idle)
                // The handler ignores the throwable, so every failure shows the same error.
                view.showOrderError()
            }
        }
    }

    suspend fun showCode108() {
        runWithView { view ->
            view.showDefaultStateMsg(108)
        }
    }

    suspend fun showCode101() {
        runWithView { view ->
            view.showDefaultStateMsg(101)
        }
    }

    suspend fun showUnfilledOptionMessage() {
        runWithView { view ->
            orderInteractor.getUnfilledOptions().firstOrNull()?.apply {
                view.showOptionWithContextMsg(getErrorText())
            }
        }
    }

    suspend fun showInvalidPhoneMessage() {
        runWithView { view ->
            view.showOptionWithContextMsg(context.getString(R.string.enter_valid_phone))
        }
    }

    suspend fun showSelectTariffMessage() {
        runWithView { view ->
            view.showOptionWithContextMsg(context.getString(R.string.SelectTariffMsg))
        }
    }
}
