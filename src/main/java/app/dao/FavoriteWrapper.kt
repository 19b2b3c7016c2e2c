/*
 * Keeps Template objects in the favorites table as Gson JSON, keyed by their templateId as text,
 * and parses them back. fromTemplates builds one row per template. toTemplates maps each row
 * through toTemplate and drops rows that fail to parse.
 */
package app.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.priravik.priravik.struct.Template

@Entity(tableName = "favorites")
data class FavoriteWrapper(
        @PrimaryKey
        @ColumnInfo(name = "favorite_id", index = true)
        val id: String = "0",
        @ColumnInfo(name = "favorite_json")
        val favoriteJson: String? = null

) {
        companion object Converter {
                fun fromTemplates(values: List<Template>?): List<FavoriteWrapper> {
                        return runCatching {
                                ArrayList<FavoriteWrapper>().apply {
                                        values?.forEach {
                                                // A null templateId becomes the key "0", so several
                                                // such templates share that key, and under
                                                // FavoriteDao's REPLACE insert only the last one is
                                                // kept. A new Gson is built for each template.
                                                add(FavoriteWrapper("${it.templateId ?: 0}", Gson().toJson(it)))
                                        }
                                }
                        }.onFailure { it.printStackTrace() }.getOrElse { ArrayList() }
                }

                fun toTemplate(fs: FavoriteWrapper?, gson: Gson? = null): Template? {
                        val json = fs?.favoriteJson
                        // A null wrapper, null JSON and "" give null; malformed JSON also gives
                        // null through getOrNull.
                        if (json.isNullOrEmpty()) {
                                return null
                        }
                        return runCatching {
                                val jsonSafe = gson ?: Gson()
                                jsonSafe.fromJson<Template>(json, object : TypeToken<Template>() {}.type)
                        }.getOrNull()
                }

                fun toTemplates(values: List<FavoriteWrapper>?, gson: Gson? = null): List<Template> {
                        if (values != null && values.isNotEmpty()) {
                                return runCatching {
                                        ArrayList<Template>().apply {
                                                values.forEach {
                                                        // With no gson argument, each row gets its own new
                                                        // Gson.
                                                        toTemplate(it, gson ?: Gson())?.let {
                                                                add(it)
                                                        }
                                                }
                                        }
                                }.getOrElse { ArrayList() }
                        }
                        return ArrayList()
                }

        }


}
