/*
 * Saves non-null onboarding data as a wrapper through the settings DAO.
 */
package app.data.local

import app.dao.OnboardingWrapper
import app.model.OnboardingData

suspend fun saveOnboardingBlock(
    data: OnboardingData?,
    dataSource: LocalDataSourceImpl,
) {
    if (data != null) {
        val type = data.type
        if (type != null) {
            dataSource.database.settingsDao.countByType(type)
        }
        val block = OnboardingWrapper.toWrapper(data)
        // No runCatching here, so a failing save propagates to the caller.
        dataSource.database.settingsDao.save(block)
    }
}
