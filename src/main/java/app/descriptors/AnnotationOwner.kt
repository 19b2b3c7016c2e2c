/*
 * Returns the first annotation whose class id, as one fully qualified name, equals the given name;
 * an annotation without a class id never matches.
 */
package app.descriptors

import names.FqName

interface AnnotationOwner : DeclarationWithAnnotations {

    override fun findAnnotation(fqName: FqName): AnnotatedDescriptor? {
        return annotations.find { it.classId?.asSingleFqName() == fqName }
    }

}
