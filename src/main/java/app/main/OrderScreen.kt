/*
 * Declares what an order screen exposes to callers. Link and checkout entry points return a
 * coroutine Job, two members suspend instead, and the rest are synchronous checks, setters and
 * teardown calls, some needing an Activity.
 */
package app.main

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.ui2.LanguageMode
import com.priravik.priravik.struct.DeliveryInfo
import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.RoutePointResponse
import kotlinx.coroutines.Job

interface OrderScreen {
    fun handleDeepLink(path: String, link: Uri): Boolean

    fun openLink(uri: Uri): Job

    /**
     * Callers that pass only the Uri get LanguageMode.DEFAULT as the language.
     */
    fun createOrderFromDeepLink(
        uri: Uri,
        language: LanguageMode = LanguageMode.DEFAULT,
    ): Job

    fun startCheckout(intent: Intent): Job

    suspend fun hasActiveOrders(value: Boolean): Boolean

    fun onNewIntent(intent: Intent)

    fun showEmptyState()

    fun canSubmit(): Boolean

    fun isRouteValid(): Boolean

    fun clearRoute()

    /**
     * When called with no argument, isCity is false.
     */
    fun updateCity(isCity: Boolean = false)

    fun hasCity(): Boolean

    fun refreshOrder()

    fun requestLocation(activity: Activity)

    fun openMap(activity: Activity)

    fun applyRoutePoint(point: RoutePointResponse)

    /**
     * The last four arguments may be null, and optsToMerge is a mutable ArrayList.
     */
    suspend fun createOrderFromTrip(
        tripId: Long,
        persisit: Boolean,
        optsToMerge: ArrayList<Option>?,
        rem: String?,
        anotherPhone: String?,
        deliveryInfo: DeliveryInfo?,
    )

    fun isOrderActive(): Boolean

    fun hasPendingOrder(): Boolean

    fun selectTariff(id: Long)

    fun closeScreen()

    fun finishFlow()

    fun resetForm()

    fun dismissDialogs()

    fun hideLoader()
}
