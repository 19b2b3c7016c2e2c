/*
 * A member that carries annotations and modifiers and always belongs to one class.
 */
package app.descriptors

interface CallableMemberDescriptor : DeclarationWithAnnotations, MemberDescriptor, DescriptorBase {

    val containingClass: ClassDescriptor

}
