package debug

/** The debug preferences provider, under the name some files import it by. */
typealias DebugManagerWrapper = app.debug.DebugPreferencesProvider
