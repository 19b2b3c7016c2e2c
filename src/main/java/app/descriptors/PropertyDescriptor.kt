/*
 * A class property with its type; isVar separates a mutable property from a read-only one.
 */
package app.descriptors

interface PropertyDescriptor : CallableMemberDescriptor {

    val type: TypeDescriptor
    val isVar: Boolean

}
