package trip

/**
 * Suspend view action that only calls showAddWaitTimeDialog on the view.
 */
internal class AddWaitTimeCoroutine : suspend (TripView) -> Unit {
    override suspend operator fun invoke(view: TripView) {
        view.showAddWaitTimeDialog()
    }
}
