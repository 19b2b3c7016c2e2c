/*
 * Lets a host show and hide a loading indicator.
 */
package app.tariffs

interface TariffDescriptionCallbacks {
    fun showLoading()
    fun hideLoading()
}
