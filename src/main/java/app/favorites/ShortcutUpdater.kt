package app.favorites

import android.content.Context
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.os.Build
import com.priravik.priravik.struct.Template

/**
 * Keeps the launcher shortcuts that the user pinned for favourite routes (their id is the template
 * id, see FavoritesAdapter) in step with the templates: a renamed template renames its shortcut,
 * and the shortcut of a template that is gone is disabled.
 */
class ShortcutUpdater(private val context: Context) {

    fun updateShortcuts(templates: List<Template>, cityId: Int?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(ShortcutManager::class.java) ?: return
        val byId = templates.associateBy { it.templateId.toString() }
        val pinned = manager.pinnedShortcuts
        pinned.filter { it.id !in byId }.map { it.id }.takeIf { it.isNotEmpty() }?.let { manager.disableShortcuts(it) }
        pinned.mapNotNull { shortcut ->
            byId[shortcut.id]?.name?.takeIf { it.isNotBlank() }?.let { ShortcutInfo.Builder(context, shortcut.id).setShortLabel(it).build() }
        }.takeIf { it.isNotEmpty() }?.let { manager.updateShortcuts(it) }
    }
}
