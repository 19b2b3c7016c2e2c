/*
 * Opens identity confirmation on the view, using the requirements given at construction.
 */
package app.order

import com.priravik.priravik.struct.IdentityRequirements

internal class IdentityRequirementsCoroutine(private val requirements: IdentityRequirements):
    suspend (TaxiOrderView) -> Unit {

    override suspend fun invoke(view: TaxiOrderView) = view.openIdentityConfirmation(requirements)

}
