package deliveryoptions

import com.priravik.priravik.struct.Option
import feature.core.ServiceHost

/** The delivery point's sheet as its presenter drives it. */
interface DeliveryOptionsView : ServiceHost {
    fun showDeliveryOptions(comment: String?, hint: String?, options: List<Option>?)

    /** The sheet closes, handing the comment and the options as edited to its caller. */
    fun finishWith(comment: String?, options: List<Option>?)
}
