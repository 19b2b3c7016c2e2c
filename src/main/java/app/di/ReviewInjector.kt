/*
 * Obtained from FragmentComponent.createReviewInjector, which takes a ReplenishAccountModule;
 * accepts ReplenishAccountFragment.
 */
package app.di

import payments.replenish.ReplenishAccountFragment

interface ReviewInjector {

    fun inject(replenishAccountFragment: ReplenishAccountFragment)
}
