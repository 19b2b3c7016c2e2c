/*
 * Uses reflection over a class's Gson-annotated fields, either to list their serialized names with
 * simple type names or to overwrite an object's fields from name/value text pairs. Both methods
 * match a field by its SerializedName value. Binding converts each text value through
 * parseFieldValue, which handles strings and boxed numbers directly and hands every other type to
 * Gson.
 */
package app.debug

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.priravik.priravik.feature.debug.DebugField
import java.lang.reflect.Field

class DebugFieldReflector {
    companion object {
        // Serialized names and simple type names of the class's annotated fields
        fun <T> getFieldNamesAndTypes(clazz: Class<T>?): List<Pair<String, String>> {
            val metaData: MutableList<Pair<String, String>> = mutableListOf()

            if (clazz == null) {
                return metaData
            }

            // A reflection failure here ends the loop, and the names collected so far are still
            // returned.
            runCatching {
                val fields = clazz.declaredFields
                for (field in fields) {
                    val annotation = field.getAnnotation(SerializedName::class.java)
                    val fieldName = annotation?.value
                    // Fields without the annotation, or with an empty serialized name, are left
                    // out.
                    if (!fieldName.isNullOrEmpty()) {
                        val fieldTypeName = field.type.simpleName
                        metaData.add(Pair(fieldName, fieldTypeName))
                    }
                }
            }
            return metaData
        }
        /**
         * Sets the fields on the given object itself and returns that same instance; null input or
         * no debug fields returns the item untouched.
         */
        fun <T> bindDebugFields(
            item: T?,
            clazz: Class<T>,
            debugFields: List<DebugField>?
        ): T? {
            if (item == null || debugFields.isNullOrEmpty()) {
                return item
            }

            runCatching {
                val fields = clazz.declaredFields
                for (field in fields) {
                    val annotation = field.getAnnotation(SerializedName::class.java)
                    val fieldName = annotation?.value
                    // Only complete entries count, and the first one whose name equals the field's
                    // serialized name wins when names repeat.
                    val debugField = debugFields.firstOrNull { it.isComplete && it.name == fieldName }
                    if (debugField != null) {
                        // A field that cannot be set does not stop the remaining ones
                        runCatching {
                            field.setAccessible(true)
                            // A value that fails to parse becomes null and is written as null; on
                            // a primitive field that write throws and is swallowed here.
                            field.set(item, parseFieldValue(field, debugField.value))
                        }
                    }
                }
            }

            return item
        }

        // Converts the text to the field's type; null when it cannot be converted
        private fun parseFieldValue(field: Field, value: String): Any? {
            return runCatching {
                when (field.type) {
                    String::class.java -> {value}
                    // Int::class.javaObjectType is java.lang.Integer, so primitive fields skip
                    // these cases and are parsed by Gson in the else branch; for example "12" on a
                    // Long field gives 12L, while "abc" gives null.
                    Boolean::class.javaObjectType -> value.toBoolean()
                    Int::class.javaObjectType -> value.toInt()
                    Long::class.javaObjectType -> value.toLong()
                    Float::class.javaObjectType -> value.toFloat()
                    Double::class.javaObjectType -> value.toDouble()
                    else -> {
                        if (value.isNotEmpty()) {
                            val gson = Gson()
                            gson.fromJson<Any>(value, field.genericType)
                        } else {
                            null
                        }
                    }
                }
            }.getOrNull()
        }
    }

}
