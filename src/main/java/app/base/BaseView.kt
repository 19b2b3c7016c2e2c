/*
 * Contract for a screen that exposes an optional Status and a coroutine Job and takes error,
 * status-message, progress, driver and route display calls.
 */
package app.base

import app.interactor.ItemsListener
import com.priravik.priravik.struct.status.Status
import kotlinx.coroutines.Job

interface BaseView {
    val status : Status?

    val job : Job

    fun showError(text: String, title: String)

    fun showStatusMessage(orderStatus: Long, text: String)

    fun hideProgress()

    fun showDriver(listener: ItemsListener)

    fun showRoute(listener: ItemsListener)
}
