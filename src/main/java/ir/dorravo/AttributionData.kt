package ir.dorravo

/**
 * Where the server says this install came from.
 */
class AttributionData
