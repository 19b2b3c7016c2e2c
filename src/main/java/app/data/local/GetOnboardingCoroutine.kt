package app.data.local

import app.dao.OnboardingWrapper
import app.model.OnboardingData

internal class GetOnboardingCoroutine(
    private val type: String?,
    private val dataSource: LocalDataSourceImpl
) {

    /**
     * Loads settings of a given type and converts them to OnboardingData; a null type or any
     * thrown failure yields null.
     */
    suspend operator fun invoke(): OnboardingData? {
        return runCatching {
            // Only null is rejected here; an empty type still reaches the query.
            if (type == null) return@runCatching null

            OnboardingWrapper.toOnboarding(
                dataSource.database.settingsDao
                    .getByType(type)
            )
        }.getOrElse {
            it.printStackTrace()

            null
        }
    }
}
