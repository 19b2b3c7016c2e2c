/*
 * A type that wraps another type; unwrapped gives the type underneath.
 */
package app.descriptors

interface WrappedTypeDescriptor : TypeDescriptor {

    val unwrapped: TypeDescriptor

}
