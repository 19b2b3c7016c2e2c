/*
 * A function member with a return type, value parameters and an optional extension receiver;
 * hasExtensionReceiver is true exactly when that receiver is non-null.
 */
package app.descriptors

interface FunctionDescriptor : CallableMemberDescriptor, GenericDescriptor {

    val returnType: TypeDescriptor
    val valueParameters: List<ValueParameterDescriptor>
    val extensionReceiver: DescriptorArgument?
    val hasExtensionReceiver: Boolean
        get() = extensionReceiver != null

}
