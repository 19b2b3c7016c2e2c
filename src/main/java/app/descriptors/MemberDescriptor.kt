/*
 * Modifiers shared by members: a visibility and the abstract, final and expect flags.
 */
package app.descriptors

import visibility.Visibility

interface MemberDescriptor : DeclarationDescriptor {

    val visibility: Visibility
    val isAbstract: Boolean
    val isFinal: Boolean
    val isExpect: Boolean

}
