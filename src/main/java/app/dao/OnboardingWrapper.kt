/*
 * Keeps OnboardingData in the onboardings table keyed by its type, with a 0/1 shown flag and the
 * whole object as Gson JSON. toWrapper prepares rows for OnboardingDao.save and toOnboarding
 * restores the object; errors give a default wrapper or null.
 */
package app.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.model.OnboardingData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

private const val KEY_TYPE = "type"
private const val KEY_SHOWN = "is_shown"
private const val KEY_ONBOARDING_JSON = "onboarding_json"

/**
 * Entity for onboarding type storing
 */
@Entity(tableName = "onboardings")
data class OnboardingWrapper(
    @ColumnInfo(name = KEY_TYPE) @PrimaryKey val type: String = "",
    @ColumnInfo(name = KEY_SHOWN) val isShown: Int = 0,
    @ColumnInfo(name = KEY_ONBOARDING_JSON) val onboardingJson: String? = null
) {

    companion object {

        fun toWrapper(onboarding: OnboardingData?): OnboardingWrapper {
            return try {
                // A null type becomes the key "", and isShown() true is stored as 1, false as 0.
                if (onboarding != null) {
                    OnboardingWrapper(
                        type = onboarding.type ?: "",
                        isShown = if (onboarding.isShown()) 1 else 0,
                        onboardingJson = Gson().toJson(onboarding)
                    )
                } else {
                    OnboardingWrapper()
                }
            } catch (e: Throwable) {
                OnboardingWrapper()
            }
        }

        /**
         * Returns null for a null wrapper, empty JSON or a parse failure; unlike the other
         * wrappers it takes no Gson and always creates a new one.
         */
        fun toOnboarding(wrapper: OnboardingWrapper?): OnboardingData? {
            val messageJson = wrapper?.onboardingJson
            return if (wrapper == null || messageJson.isNullOrEmpty()) {
                null
            } else {
                try {
                    val typeToken = object : TypeToken<OnboardingData>() {}
                    val mGson = Gson()
                    mGson.fromJson<OnboardingData>(messageJson, typeToken.type)
                } catch (e: Throwable) {
                    null
                }
            }
        }
    }
}
