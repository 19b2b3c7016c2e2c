/*
 * Resolves onboarding data by type from local storage first, then from two JSON lists cached by
 * the remote config manager; saving writes only locally.
 */
package app.data.local

import app.model.OnboardingData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.priravik.tools.remoteconfig.RemoteConfigManager

class OnboardingRepositoryImpl(
    private val localDataSource: LocalDataSource,
    private val remoteConfigManager: RemoteConfigManager,
) : OnboardingRepository {

    // Falls back to the onboarding lists cached from remote config
    override suspend fun getOnboarding(type: String): OnboardingData? {
        // Order matters: the local copy wins, then the shared list, then the calsavo list.
        return localDataSource.getOnboarding(type)
            ?: findCachedOnboarding(cacheKey = "sharedOnboarding", type = type)
            ?: findCachedOnboarding(cacheKey = "calsavoOnboarding", type = type)
    }

    override suspend fun saveOnboarding(onboarding: OnboardingData) {
        localDataSource.saveOnboarding(onboarding)
    }

    /**
     * Any failure while reading or parsing gives null, so the caller moves on to the next source,
     * as do a null list and no match.
     */
    private fun findCachedOnboarding(cacheKey: String, type: String): OnboardingData? {
        return runCatching {
            val json = remoteConfigManager.getCachedString(cacheKey)
            // TypeToken keeps the generic list type at runtime so Gson builds OnboardingData
            // objects.
            val listType = object : TypeToken<List<OnboardingData>>() {}.type

            Gson()
                .fromJson<List<OnboardingData>>(json, listType)
        }.getOrNull()
            ?.filterNotNull()
            ?.firstOrNull { item -> item.type == type }
    }
}
