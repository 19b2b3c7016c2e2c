package app.settings

/** The server's app settings, under the name the local store gives them. */
typealias Settings = Settings2
