/*
 * A type built on a classifier, with its type arguments in list order, a nullability mark and two
 * display names.
 */
package app.descriptors

interface ClassifierTypeDescriptor : TypeDescriptor {

    val classifier: DeclarationContainerDescriptor
    val arguments: List<TypeDescriptor>
    val isMarkedNullable: Boolean

    val displayName: String
    val shortName: String

}
