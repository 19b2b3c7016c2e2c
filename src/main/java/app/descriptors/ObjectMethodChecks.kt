/*
 * Recognises equals(Object), hashCode() and toString() declared on interfaces: the name picks the
 * check, then the parameters must match. Any member that is not a function gives false.
 */
package app.descriptors

private fun FunctionDescriptor.hasObjectParameter(): Boolean {
    // Only the first parameter is checked; a type that is not a classifier, or a class with
    // another name, gives false.
    return (valueParameters.firstOrNull()?.type as? ClassifierTypeDescriptor)?.let {
        it.classifier is ClassDescriptor && (it.classifier as ClassDescriptor).fqName?.asString() == "java.lang.Object"
    } ?: false
}

private fun FunctionDescriptor.isEqualsHashCodeOrToString(): Boolean {
    return when (name.asString()) {
        "equals" -> hasObjectParameter()
        "hashCode", "toString" -> valueParameters.isEmpty()
        else -> false
    }
}

val CallableMemberDescriptor.isObjectMethod: Boolean
    get() = containingClass.isInterface && (this as? FunctionDescriptor)?.isEqualsHashCodeOrToString() ?: false
