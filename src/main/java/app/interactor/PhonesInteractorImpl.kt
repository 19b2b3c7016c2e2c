/*
 * Supplies the phone formatter by reading it directly from the auth data repository, with no
 * caching or network call.
 */
package app.interactor

import app.data.local.AuthDataRepository
import com.priravik.priravik.feature.phones.PhoneFormatter

class PhonesInteractorImpl(
    private val authDataRepository: AuthDataRepository
) : BaseInteractor(), PhonesProvider {

    override fun getPhones(): PhoneFormatter = authDataRepository.getPhones()
}
