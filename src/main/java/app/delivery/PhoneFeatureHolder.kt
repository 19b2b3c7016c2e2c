/*
 * Supplies an optional PhoneFormatter that DeliveryInfoDialog applies to its phone field.
 */
package app.delivery

import com.priravik.priravik.feature.phones.PhoneFormatter

interface PhoneFeatureHolder {
    fun getPhoneFeature(): PhoneFormatter?
}
