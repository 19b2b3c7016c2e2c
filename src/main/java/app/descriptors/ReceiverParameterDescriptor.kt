/*
 * A receiver of a member, with its type and whether it is a dispatch or an extension receiver.
 */
package app.descriptors

interface ReceiverParameterDescriptor : CallableMemberDescriptor {

    val type: TypeDescriptor
    val isDispatchReceiver: Boolean
    val isExtensionReceiver: Boolean

}
