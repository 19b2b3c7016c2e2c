/*
 * A type alias descriptor that gives the KotlinType behind the alias.
 */
package app.descriptors

import types.KotlinType

interface TypeAliasDescriptor : TypeDescriptor {

    val type: KotlinType

}
