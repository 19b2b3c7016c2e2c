/*
 * Starts the loading indicator that showServicesResult later hides.
 */
package trip

internal suspend fun TripView.showServicesLoading() {
    showLoading()
}
