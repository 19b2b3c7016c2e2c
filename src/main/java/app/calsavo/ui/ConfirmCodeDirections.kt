/*
 * Builds the navigation request that opens the confirmCode destination with a name, a surname and
 * a SuccessMessageResponse. The constructors are private, so callers go through the shared
 * factory. The resulting NavDirections carries the destination id and packs its three fields into
 * a new Bundle each time arguments are requested.
 */
package app.calsavo.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.priravik.base.R
import com.priravik.priravik.struct.SuccessMessageResponse
import java.io.Serializable

class ConfirmCodeDirections private constructor() {
    companion object {
        val factory = Factory()
    }

    private data class ActionToConfirmCode(
        val name: String? = null,
        val surname: String? = null,
        val response: SuccessMessageResponse? = null
    ) : NavDirections {
        // navigateIfPossible looks this id up among the graph's destinations.
        override fun getActionId() = R.id.confirmCode

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle =
            Bundle().apply {
                putString("name", this@ActionToConfirmCode.name)
                putString("surname", this@ActionToConfirmCode.surname)
                // The storage form is chosen at run time from the declared class: Parcelable
                // first, then Serializable. If the class is neither, no response key is written,
                // and a null response is stored as a null entry.
                if (Parcelable::class.java. isAssignableFrom(SuccessMessageResponse::class.java)) {
                    putParcelable("response", this@ActionToConfirmCode.response as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(SuccessMessageResponse::class.java)) {
                    putSerializable("response", this@ActionToConfirmCode.response as Serializable?)
                }
            }
    }

    class Factory {
        fun actionToConfirmCode(
            name: String?,
            surname: String?,
            response: SuccessMessageResponse?
        ): NavDirections = ActionToConfirmCode(name, surname, response)
    }
}
