package ir.dorravo.utils.moshi

/** Moshi's polymorphic adapter factory: a label key names each subtype. */
typealias RuntimeJsonAdapterFactory<T> = com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory<T>
