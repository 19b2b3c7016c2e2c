/*
 * Keeps one CalculateItem in memory as a StateFlow for SettingsStore, starting from
 * CalculateItem.create() and returning to it on reset.
 */
package app.data.local

import app.model.CalculateItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class CalculateRepositoryImpl : SettingsStore {
    private val state = MutableStateFlow<CalculateItem>(CalculateItem.create())

    override suspend fun save(item: CalculateItem) {
        // Emitting to a MutableStateFlow never suspends, and an item equal to the current one does
        // not notify collectors.
        state.emit(item)
    }

    override fun get(): StateFlow<CalculateItem> = state.asStateFlow()

    override fun reset() {
        // Clears synchronously, so the state is emptied before this returns.
        state.value = CalculateItem.create()
    }
}
