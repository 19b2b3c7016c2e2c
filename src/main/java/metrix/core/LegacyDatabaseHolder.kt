package metrix.core

import utils.LegacyDatabase

/**
 * Holds one LegacyDatabase, fixed at construction and never reassigned.
 */
internal class LegacyDatabaseHolder(
    val database: LegacyDatabase,
)
