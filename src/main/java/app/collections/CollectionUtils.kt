/*
 * Merges optional collections into insertion-ordered sets, and collects the scope descriptors that
 * are neither null nor NONE into a CompactSet.
 */
package app.collections

import resolve.scope.MemberDescriptor
import resolve.util.CompactSet

// Reuses collection1 and adds to it in place when it is already a LinkedHashSet.
fun <T> mergeCollections(collection1: Collection<T>?, collection: Collection<T>): Collection<T>? {
    if (collection.isEmpty()) return collection1

    // Returns the second argument itself, not a copy.
    if (collection1 == null) return collection

    if (collection1 is LinkedHashSet<*>) {
        @Suppress("UNCHECKED_CAST")
        (collection1 as LinkedHashSet<T>).addAll(collection)
        return collection1
    }

    // Copying here leaves other collection types unmodified; for example, [a, b] plus [b, c] gives
    // {a, b, c}.
    return LinkedHashSet<T>(collection1).apply { addAll(collection) }
}

fun filterScopes(scopes: Iterable<MemberDescriptor?>): CompactSet<MemberDescriptor> {
    val result = CompactSet<MemberDescriptor>()
    for (scope in scopes) {
        if (scope != null && scope !== MemberDescriptor.NONE) {
            result.add(scope)
        }
    }
    return result
}
