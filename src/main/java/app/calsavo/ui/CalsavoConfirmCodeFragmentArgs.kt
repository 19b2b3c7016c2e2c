/*
 * Carries an optional name, surname and server response as navigation arguments, rebuilt from a
 * Bundle by fromBundle. Each key is read only when it is present, so a missing key yields null.
 * The response is read as an untyped Bundle value and cast, after a class check on its type.
 */
package app.calsavo.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.priravik.priravik.struct.SuccessMessageResponse
import java.io.Serializable

data class CalsavoConfirmCodeFragmentArgs(
    val name: String? = null,
    val surname: String? = null,
    val response: SuccessMessageResponse? = null
) : NavArgs {

    override fun toString(): String =
        "CreateCalsavoConfirmCodeFragmentArgs(name=$name, surname=$surname, response=$response)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CalsavoConfirmCodeFragmentArgs {
            // Setting the class loader lets Parcelable or Serializable values stored under
            // "response" be unmarshalled with this app's classes.
            bundle.classLoader = CalsavoConfirmCodeFragmentArgs::class.java.classLoader
            return CalsavoConfirmCodeFragmentArgs(
                name = if (bundle.containsKey("name")) bundle.getString("name") else null,
                surname = if (bundle.containsKey("surname")) bundle.getString("surname") else null,
                response = if (bundle.containsKey("response")) {
                    // The check is on the declared type, not the stored value, so it throws
                    // whenever the key exists and the type is neither Parcelable nor Serializable.
                    if (Parcelable::class.java.isAssignableFrom(SuccessMessageResponse::class.java) ||
                        Serializable::class.java.isAssignableFrom(SuccessMessageResponse::class.java)
                    ) {
                        // The cast is to a nullable type, so a stored null gives null. A value of
                        // another type throws ClassCastException.
                        bundle.get("response") as SuccessMessageResponse?
                    } else {
                        throw UnsupportedOperationException(
                            SuccessMessageResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                } else null
            )
        }
    }
}
