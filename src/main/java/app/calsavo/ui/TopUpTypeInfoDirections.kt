/*
 * Builds the navigation request that opens the typeInfo destination, passing one
 * CalsavoTopUpMethodType under the key extraType. The shared factory is the only way to create it,
 * and each getArguments call builds a fresh Bundle.
 */
package app.calsavo.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.priravik.base.R
import com.priravik.priravik.struct.CalsavoTopUpMethodType
import java.io.Serializable

class TopUpTypeInfoDirections private constructor() {
    companion object {
        val factory = Factory()
    }

    private data class ActionToTypeInfo(val extraType: CalsavoTopUpMethodType) : NavDirections {
        // navigateIfPossible looks this id up among the graph's destinations.
        override fun getActionId() = R.id.typeInfo

        @Suppress("CAST_NEVER_SUCCEEDS")
        override fun getArguments(): Bundle =
            Bundle().apply {
                if (Parcelable::class.java. isAssignableFrom(CalsavoTopUpMethodType::class.java)) {
                    putParcelable("extraType", this@ActionToTypeInfo.extraType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(CalsavoTopUpMethodType::class.java)) {
                    putSerializable("extraType", this@ActionToTypeInfo.extraType as Serializable)
                } else {
                    // A type that is neither Parcelable nor Serializable is a hard error. It is
                    // raised only when arguments are requested, not when the action is created,
                    // and this differs from ConfirmCodeDirections, which silently skips the key.
                    throw UnsupportedOperationException(CalsavoTopUpMethodType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
    }

    class Factory {
        fun actionToTypeInfo(extraType: CalsavoTopUpMethodType): NavDirections = ActionToTypeInfo(extraType)
    }
}
