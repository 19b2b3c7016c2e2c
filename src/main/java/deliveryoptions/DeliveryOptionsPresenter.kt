package deliveryoptions

import android.os.Bundle
import com.priravik.priravik.struct.Option

interface DeliveryOptionsPresenter {
    /** Reads the comment, hint and options the sheet was opened with. */
    fun onViewReady(arguments: Bundle?)

    fun onOptionChanged(option: Option)

    fun onSave(comment: String?)
}
