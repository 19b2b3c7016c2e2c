/*
 * The base of the type descriptors, so every type can carry and look up annotations.
 */
package app.descriptors

interface TypeDescriptor : AnnotationOwner
