/*
 * Ignores the error itself and passes the auth profile to BackToCityStopCoroutine, which ends
 * loading and shows the outcome.
 */
package trip

internal class BackToCityErrorHandler(private val presenter: TripPresenterImpl) : Function1<Throwable?, Unit> {

    override fun invoke(it: Throwable?) {
        val response = presenter.authInteractor.profile
        presenter.launchWithView(presenter.scope, BackToCityStopCoroutine(response))
    }
}
