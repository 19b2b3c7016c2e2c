/*
 * A constructor member, possibly generic, with its value parameters as an ordered list.
 */
package app.descriptors

interface ConstructorDescriptor : CallableMemberDescriptor, GenericDescriptor {

    val valueParameters: List<ValueParameterDescriptor>

}
