package app.dortenex

import com.priravik.priravik.struct.DorteNexInfo
import com.priravik.priravik.struct.status.CallContactResponse

/**
 * Callbacks for the actions a user can take on a joint trip.
 */
interface DorteNexActionListener {

    fun onContactCalled(response: CallContactResponse)

    fun onCancel(dorteNexInfo: DorteNexInfo)

    fun onDetails(dorteNexInfo: DorteNexInfo)

    fun onShare(dorteNexInfo: DorteNexInfo)

    fun onRate(dorteNexInfo: DorteNexInfo)

    fun onStart(dorteNexInfo: DorteNexInfo)

    fun onDismiss()

    /**
     * Position identifies which passenger the action applies to.
     */
    fun onPassengerAccepted(dorteNexInfo: DorteNexInfo, position: Int)

    fun onPassengerRejected(dorteNexInfo: DorteNexInfo, position: Int)

    fun onPassengerRemoved(dorteNexInfo: DorteNexInfo, position: Int)

    fun onPassengerCalled(dorteNexInfo: DorteNexInfo, position: Int)

    fun onPassengerMessaged(dorteNexInfo: DorteNexInfo, position: Int)
}
