/*
 * Reads the required "tariffs" argument for the order-service screen from a navigation Bundle. It
 * accepts a null value stored under the key but rejects a Bundle without the key.
 */
package app.orderservice

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.priravik.priravik.struct.OrderServiceDataset

import java.io.Serializable

data class OrderServiceFragmentArgs(
    val tariffs: OrderServiceDataset?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OrderServiceFragmentArgs {
            // The class loader is set before any read so that a Parcelable stored in the bundle
            // can be rebuilt with this app's classes.
            bundle.classLoader = OrderServiceFragmentArgs::class.java.classLoader
            val __tariffs: OrderServiceDataset?
            if (bundle.containsKey("tariffs")) {
                // This runs at runtime on every call; it passes only if OrderServiceDataset is
                // Parcelable or Serializable, and otherwise throws before the bundle is read.
                if (Parcelable::class.java.isAssignableFrom(OrderServiceDataset::class.java) ||
                    Serializable::class.java.isAssignableFrom(OrderServiceDataset::class.java)) {
                    __tariffs = bundle.get("tariffs") as OrderServiceDataset?
                } else {
                    throw UnsupportedOperationException(OrderServiceDataset::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing key fails here, while a key that is present but holds null yields args
                // with null tariffs.
                throw IllegalArgumentException("Required argument \"tariffs\" is missing and does not have an android:defaultValue")
            }

            return OrderServiceFragmentArgs(__tariffs)
        }
    }
}
