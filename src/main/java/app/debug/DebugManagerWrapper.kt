package app.debug

/** The debug preferences provider, under the name its users give it. */
typealias DebugManagerWrapper = DebugPreferencesProvider
