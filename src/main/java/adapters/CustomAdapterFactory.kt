package adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Modifier
import java.lang.reflect.Type

/**
 * The SDK's Kotlin classes by reflection (Moshi's Kotlin adapters); abstract ones are left to the
 * polymorphic factories after it.
 */
class CustomAdapterFactory : JsonAdapter.Factory {
    private val kotlinAdapters = KotlinJsonAdapterFactory()

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (type is Class<*> && Modifier.isAbstract(type.modifiers)) return null
        return kotlinAdapters.create(type, annotations.toMutableSet(), moshi)
    }
}
