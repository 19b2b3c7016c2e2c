package com.priravik.priravik.feature.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.io.Serializable

/**
 * A permission the app asks for, named as the manifest names it, with the page the permissions
 * wizard shows for it.
 */
sealed class Permission(val name: String, val preview: Preview) : Serializable {

    fun isGranted(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED

    fun shouldShowRationale(activity: Activity): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, name)

    /** A permission the system asks for at run time; a required one can't be skipped. */
    class Runtime(name: String, preview: Preview, val required: Boolean) : Permission(name, preview)

    /** The wizard's page: its picture, title, and the text before asking, after a denial and once the system no longer asks. */
    class Preview(
        @DrawableRes val image: Int,
        @StringRes val title: Int,
        @StringRes val info: Int,
        @StringRes val denied: Int,
        @StringRes val dontAsk: Int,
    ) : Serializable
}
