/*
 * Holds the single required navigation argument extraType, rebuilt from a Bundle. fromBundle only
 * delegates to create. create accepts the value only when the key is present and holds a non-null
 * value, and only when the type is Parcelable or Serializable. It throws in every other case.
 */
package app.calsavo.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.priravik.priravik.struct.CalsavoTopUpMethodType
import java.io.Serializable

data class CalsavoWalletTopUpTypeInfoFragmentArgs(
    val extraType: CalsavoTopUpMethodType
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CalsavoWalletTopUpTypeInfoFragmentArgs {
            return create(bundle)
        }

        fun create(bundle: Bundle): CalsavoWalletTopUpTypeInfoFragmentArgs {
            // Setting the class loader lets Parcelable values in the bundle be unmarshalled with
            // the app's classes; without it, reading custom types can fail with
            // ClassNotFoundException.
            bundle.classLoader = CalsavoWalletTopUpTypeInfoFragmentArgs::class.java.classLoader
            val extraType: CalsavoTopUpMethodType?
            if (bundle.containsKey("extraType")) {
                // This checks the declared class, not the stored value, so it gives the same
                // answer on every call. Enums pass because Java enums are Serializable.
                if (Parcelable::class.java.isAssignableFrom(CalsavoTopUpMethodType::class.java)
                    || Serializable::class.java.isAssignableFrom(CalsavoTopUpMethodType::class.java)
                ) {
                    // bundle.get returns an untyped value, so the cast is nullable and the null
                    // case is handled just below.
                    extraType = bundle.get("extraType") as CalsavoTopUpMethodType?
                } else {
                    throw UnsupportedOperationException(CalsavoTopUpMethodType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but mapped to null is rejected separately from a missing
                // key.
                if (extraType == null) {
                    throw IllegalArgumentException("Argument \"extraType\" is marked as non-null but was passed a null value.")
                } else {
                    return CalsavoWalletTopUpTypeInfoFragmentArgs(extraType)
                }
            } else {
                throw IllegalArgumentException("Required argument \"extraType\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
