/*
 * Contract for events in the identity confirmation choice and profile confirmation flow.
 */
package analytics.events

import com.priravik.priravik.struct.IdentityRequirements

interface IdentityTracker {
    fun onConfirmChoose()
    fun onConfirmClose()
    fun onConfirmChooseShown(identityRequirements: IdentityRequirements?)
    fun onProfileConfirmed()
    fun onCardChoose()
}
