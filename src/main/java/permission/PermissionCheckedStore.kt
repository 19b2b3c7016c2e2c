/*
 * Records that a given permission was checked, as a true flag in the private "priravik"
 * SharedPreferences under a key built from the permission name.
 */
package permission

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences

class PermissionCheckedStore(
    private val activity: Activity,
    titleResId: Int,
    private val permission: String
) {

    private val checkedKey = "${permission}\\_permission_checked"
    private val preferences: SharedPreferences = activity.getSharedPreferences("priravik", Context.MODE_PRIVATE)

    fun markChecked() {
        preferences.edit()?.putBoolean(checkedKey, true)?.apply()
    }
}
