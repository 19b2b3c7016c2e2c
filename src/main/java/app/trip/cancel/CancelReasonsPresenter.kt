/*
 * Presenter contract for the cancel panel: call initialize first, then getStatus suspends and may
 * return null.
 */
package app.trip.cancel

import android.os.Bundle
import com.priravik.priravik.struct.status.Status

interface CancelReasonsPresenter {

    fun initialize(view: OrderView, arguments: Bundle?)
    suspend fun getStatus() : Status?
}
