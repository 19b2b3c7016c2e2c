/*
 * A named, typed parameter that can carry annotations and has a flag for a default value.
 */
package app.descriptors

import names.Name

interface ValueParameterDescriptor : DeclarationWithAnnotations {

    val name: Name
    val type: TypeDescriptor
    val hasDefaultValue: Boolean

}
