/*
 * Hands out the replenish-account fragment as its ReplenishAccountView and builds a
 * ReplenishAccountPresenterImpl from the payment repository and a view, returned through
 * ReplenishAccountPresenter.
 */
package app.di2

import app.interactor.PaymentRepository
import payments.replenish.ReplenishAccountFragment
import payments.replenish.ReplenishAccountPresenter
import payments.replenish.ReplenishAccountPresenterImpl
import payments.replenish.ReplenishAccountView

class ReplenishAccountModule(private val replenishAccountFragment: ReplenishAccountFragment) {

    fun getReplenishAccountFragment(): ReplenishAccountView {
        return replenishAccountFragment
    }

    /**
     * A new presenter is created per call, and it receives the view argument rather than the
     * stored fragment.
     */
    fun createReplenishAccountPresenter(paymentsInteractor: PaymentRepository,
                                        view: ReplenishAccountView): ReplenishAccountPresenter {
        return ReplenishAccountPresenterImpl(paymentsInteractor, view)
    }

}
