/*
 * Describes a class for inspection: its kind and modifiers, constructors, supertypes, members,
 * receivers and outer class, each given as a flag, a read-only collection or a nullable reference.
 * Callers must handle a null fqName, and a null outerClass.
 */
package app.descriptors

import names.FqName
import names.Name

interface ClassDescriptor : DeclarationContainerDescriptor, MemberDescriptor, GenericDescriptor {

    val kind: ClassKind
    val isInterface: Boolean

    val constructors: Collection<ConstructorDescriptor>
    val superClassifiers: Collection<ClassifierTypeDescriptor>

    val supertypes: Collection<ClassifierTypeDescriptor>
    val memberNames: Collection<Name>
    val properties: Collection<PropertyDescriptor>
    val functions: Collection<FunctionDescriptor>

    val isFun: Boolean
    val isValue: Boolean
    val isInner: Boolean

    val outerClass: ClassDescriptor?
    val thisReceivers: Collection<ReceiverParameterDescriptor>

    val isSealed: Boolean
    val isCompanion: Boolean

    val fqName: FqName?

}
