/*
 * An enum of three modes, DEFAULT, GOOGLE and TAXIMAXIM, with no fields or behavior.
 */
package app.ui2

enum class LanguageMode {
	DEFAULT,

	GOOGLE,

	TAXIMAXIM
}
