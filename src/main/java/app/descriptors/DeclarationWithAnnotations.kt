/*
 * A declaration that carries annotations, a lookup of one annotation by fully qualified name, and
 * a deprecation flag.
 */
package app.descriptors

import names.FqName

interface DeclarationWithAnnotations : DeclarationDescriptor {

    val annotations: Collection<AnnotatedDescriptor>
    fun findAnnotation(fqName: FqName): AnnotatedDescriptor?
    val isDeprecated: Boolean

}
