/*
 * Declares a suspending template store. It can sync, save OrderAttributes as a template, look
 * templates up by id, Status or a canHide filter, list their names, and clear them or delete them
 * by id list. The saving, clearing and deleting calls return SuccessMessageResponse.
 */
package app.interactor

import app.model.OrderAttributes
import com.priravik.priravik.struct.SuccessMessageResponse
import com.priravik.priravik.struct.Template
import com.priravik.priravik.struct.status.Status

interface TemplateRepository {
    suspend fun sync()

    suspend fun saveTemplate(body: OrderAttributes?): SuccessMessageResponse?

    suspend fun getTemplates(): List<Template?>?

    suspend fun getTemplatesFiltered(canHide: Boolean): List<Template?>?

    suspend fun getTemplateById(templateId: Int): Template?

    suspend fun getTemplateNames(): List<String?>?

    suspend fun clearTemplates(): SuccessMessageResponse?

    suspend fun deleteTemplates(ids: MutableList<Int?>?): SuccessMessageResponse?

    suspend fun hasTemplate(templateId: Int, value: Int): Boolean

    suspend fun getTemplateForStatus(status: Status?): Template?
}
