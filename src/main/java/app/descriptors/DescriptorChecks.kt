/*
 * A type counts as nullable only if it is a NullableTypeDescriptor with a non-null inner type that
 * is not marked definitely-not-null; a null receiver gives false.
 */
package app.descriptors

fun TypeDescriptor?.isNullable(): Boolean {
    return this is NullableTypeDescriptor && innerType != null && !isDefinitelyNotNull
}
