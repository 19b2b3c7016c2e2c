/*
 * Builds Permission.Runtime descriptors for fine location and for phone state. Each one pairs the
 * Android permission with a preview drawable and string resources for the info title, subtitle,
 * denied and don't-ask cases.
 */
package permission

import android.Manifest
import com.priravik.base.R
import com.priravik.priravik.feature.permission.Permission

class PermissionProvider {

    fun locationPermission(): Permission.Runtime {
        return Permission.Runtime(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Permission.Preview(
                R.drawable.ic_location_preview,
                R.string.LocationPermissionInfoTitle,
                R.string.LocationPermissionInfoSubtitle,
                R.string.LocationPermissionDeniedInfoSubtitle,
                R.string.LocationPermissionDontAskInfoSubtitle
            ),
            false
        )
    }

    /**
     * Same shape as locationPermission, using the read-phone resources and the same false flag.
     */
    fun readPhoneStatePermission(): Permission.Runtime {
        return Permission.Runtime(
            Manifest.permission.READ_PHONE_STATE,
            Permission.Preview(
                R.drawable.ic_read_phone_preview,
                R.string.ReadPhonePermissionInfoTitle,
                R.string.ReadPhonePermissionInfoSubtitle,
                R.string.ReadPhonePermissionDeniedInfoSubtitle,
                R.string.ReadPhonePermissionDontAskInfoSubtitle
            ),
            false
        )
    }
}
