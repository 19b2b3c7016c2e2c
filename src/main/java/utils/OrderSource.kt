package utils

/** app.ui2.LanguageMode (DEFAULT, GOOGLE, TAXIMAXIM) under the name its caller imports. */
typealias OrderSource = app.ui2.LanguageMode
