/*
 * Declares suspending access to stored Templates: read all, save, clear, or find one by id, with
 * null when it is missing.
 */
package app.data.local

import com.priravik.priravik.struct.Template

interface TemplateRepository {
    suspend fun getTemplates(): List<Template>
    suspend fun clearTemplates()
    suspend fun saveTemplates(templates: List<Template>)
    suspend fun getTemplate(id: Int): Template?
}
