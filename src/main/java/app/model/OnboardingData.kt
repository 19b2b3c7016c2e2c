/*
 * Holds one onboarding item as Gson maps it from capitalised JSON keys. Every field is optional,
 * and only the shown flag can change after creation.
 */
package app.model

import com.google.gson.annotations.SerializedName
import extensions.unbox

data class OnboardingData(
    @SerializedName("Type") val type: String? = null,
    @SerializedName("Title") val title: String? = null,
    @SerializedName("Description") val description: String? = null,
    @SerializedName("Button") val button: String? = null,
    @SerializedName("ButtonUrl") val buttonUrl: String? = null,
    @SerializedName("ImageUrl") val imageUrl: String? = null,
    @SerializedName("IsShown") private var isShown: Boolean? = null
) {

    /**
     * The unboxing helper turns the nullable flag into a plain Boolean; the flag stays null until
     * the JSON or setShown fills it.
     */
    fun isShown(): Boolean = isShown.unbox()

    /**
     * Writes in place, so equals and hashCode change afterwards because the flag is a constructor
     * property.
     */
    fun setShown(shown: Boolean) {
        this.isShown = shown
    }
}
