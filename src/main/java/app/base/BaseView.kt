package app.base

import app.interactor.ItemsListener
import com.priravik.priravik.struct.status.Status
import kotlinx.coroutines.c2_2

interface BaseView {
    val status : Status?

    val job : c2_2

    fun showError(text: String, title: String)

    fun showStatusMessage(orderStatus: Long, text: String)

    fun hideProgress()

    fun showDriver(listener: ItemsListener)

    fun showRoute(listener: ItemsListener)
}
