/*
 * Turns a StartupResponse into the single hello row, stored as Gson JSON under id 0, and turns
 * that row back into the response.
 */
package app.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.config.StartupResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

@Entity(tableName = "hello")
data class HelloWrapper(
        @PrimaryKey
        @ColumnInfo(name = "hello_id", index = true)
        val id: Int = 0,
        @ColumnInfo(name = "hello_json")
        val helloJson: String? = null
) {
        companion object Converter {
                fun fromHello(value: StartupResponse?): HelloWrapper {
                        return runCatching {
                                // Because the id is fixed at 0, each saved response replaces the
                                // one before. A null response or a failed toJson stores null JSON,
                                // which toHello returns as null.
                                if (value != null) HelloWrapper(0, Gson().toJson(value))
                                else HelloWrapper(0, null)
                        }.getOrElse { HelloWrapper(0, null) }
                }

                fun toHello(l: HelloWrapper?): StartupResponse? {
                        val json = l?.helloJson
                        if (json.isNullOrEmpty()) {
                                return null
                        }
                        return runCatching {
                                // Malformed JSON yields null instead of throwing.
                                Gson().fromJson<StartupResponse>(json, object : TypeToken<StartupResponse>() {}.type)
                        }.getOrNull()
                }
        }
}
