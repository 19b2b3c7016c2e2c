package metrix.utils

import android.content.Context

/**
 * The database file of the SDK's earlier versions; nothing is read from it.
 */
class LegacyDatabase(val context: Context)
