/*
 * Wraps a single LegacyDatabase so it can be passed as one object.
 */
package metrix.core

import metrix.utils.LegacyDatabase

internal class LegacyDatabaseHolder(
    val database: LegacyDatabase,
)
