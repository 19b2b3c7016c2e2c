package ir.dorravo.internal

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import ir.dorravo.Metrix

/**
 * Starts the attribution SDK with the app's process, before the Application's onCreate, with the
 * app id (and, where given, the server address) that the manifest's meta-data names; without an
 * app id it starts nothing. The Application turns this provider off on builds that don't report
 * to the SDK.
 */
class MetrixInitializer : ContentProvider() {

    override fun onCreate(): Boolean {
        val application = context?.applicationContext as? Application ?: return false
        val metaData = runCatching {
            application.packageManager.getApplicationInfo(application.packageName, PackageManager.GET_META_DATA).metaData
        }.getOrNull()
        val appId = metaData?.getString("metrix_appId")?.takeIf { it.isNotBlank() } ?: return false
        Metrix.initialize(application, appId, metaData.getString("metrix_serverUrl"))
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
