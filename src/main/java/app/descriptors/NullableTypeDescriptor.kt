/*
 * An optional inner type with a definitely-not-null flag; isNullable reads both fields.
 */
package app.descriptors

interface NullableTypeDescriptor : TypeDescriptor {

    val innerType: TypeDescriptor?
    val isDefinitelyNotNull: Boolean

}
