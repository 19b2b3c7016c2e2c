/*
 * Describes one annotation use: its class id, arguments, resolved class, and repeatable and
 * inherited flags, both false by default.
 */
package app.descriptors

import names.ClassId

interface AnnotatedDescriptor : DeclarationDescriptor {

    val classId: ClassId?
    val arguments: Collection<DescriptorArgument>
    val annotationClass: ClassDescriptor?
    val isRepeatable: Boolean get() = false
    val isInherited: Boolean get() = false

}
