/*
 * A package with its name, nested packages and annotations, and its classes filtered by a name
 * predicate the caller supplies.
 */
package app.descriptors

import names.FqName
import names.Name

interface PackageDescriptor : DeclarationWithAnnotations, DeclarationDescriptor {

    fun getClasses(nameFilter: (Name) -> Boolean): Collection<ClassDescriptor>
    val fqName: FqName
    val subPackages: Collection<PackageDescriptor>

}
