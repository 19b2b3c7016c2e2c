/*
 * Rebuilds the navigation arguments of the top-up types screen from a Bundle, holding the one
 * required CalsavoTopUpMethod. fromBundle throws an exception rather than return partial
 * arguments. Equality and hashing rest only on that method.
 */
package app.calsavo.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.priravik.priravik.struct.CalsavoTopUpMethod
import java.io.Serializable

class CalsavoTopUpTypesFragmentArgs(
    val extraMethod: CalsavoTopUpMethod,
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): CalsavoTopUpTypesFragmentArgs {

            // Setting the class loader lets the stored CalsavoTopUpMethod be read back with the
            // app's own classes.
            bundle.classLoader = CalsavoTopUpTypesFragmentArgs::class.java.classLoader

            // A missing "extraMethod" key throws IllegalArgumentException, since the argument has
            // no default value.
            val _extraMethod = if (bundle.containsKey("extraMethod")) {
                // The value is read only when CalsavoTopUpMethod is Parcelable or Serializable;
                // otherwise UnsupportedOperationException is thrown.
                if (Parcelable::class.java.isAssignableFrom(CalsavoTopUpMethod::class.java) || Serializable::class.java.isAssignableFrom(CalsavoTopUpMethod::class.java)) {
                    // A key that is present with a null value also throws, because the property is
                    // non-null.
                    bundle["extraMethod"] as CalsavoTopUpMethod?
                        ?: throw IllegalArgumentException("Argument \"extraMethod\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(CalsavoTopUpMethod::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"extraMethod\" is missing and does not have an android:defaultValue")
            }

            return CalsavoTopUpTypesFragmentArgs(_extraMethod)

        }

    }

    /**
     * Equality matches hashCode by comparing only extraMethod.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalsavoTopUpTypesFragmentArgs) return false

        return extraMethod == other.extraMethod
    }

    override fun hashCode(): Int {
        return extraMethod.hashCode()
    }

    override fun toString(): String {
        return "CalsavoWalletTopUpTypesListFragmentArgs(extraMethod=$extraMethod)"
    }

}
