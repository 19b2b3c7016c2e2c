/*
 * Adds TypedAdapterFactory to a Moshi builder, for use as an enhancer.
 */
package metrix.core

import com.squareup.moshi.Moshi

internal object MoshiBuilderConfigurator : (Moshi.Builder) -> Unit {
    override fun invoke(moshiBuilder: Moshi.Builder) {
        moshiBuilder.add(TypedAdapterFactory)
    }
}
