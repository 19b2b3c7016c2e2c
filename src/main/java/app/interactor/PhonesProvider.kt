/*
 * Contract exposing the phone formatter to callers needing phone data.
 */
package app.interactor

import com.priravik.priravik.feature.phones.PhoneFormatter

interface PhonesProvider {
    fun getPhones(): PhoneFormatter
}
