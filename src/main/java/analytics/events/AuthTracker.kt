/*
 * Contract for analytics callbacks fired during CPF and birth-date entry, including the skip and
 * failure paths.
 */
package analytics.events

interface AuthTracker {
    fun trackCpfBack()
    fun trackCpfFail()
    fun trackCpfFailRetry()
    fun trackCpfFieldsEmpty(cpf: String?, birth: String?)
    fun trackCpfSkip()
    fun trackCpfButton()
    fun trackCpfNumber()
    fun trackCpfSkipButton(action: Boolean)
    fun trackCpfBirth()
}
