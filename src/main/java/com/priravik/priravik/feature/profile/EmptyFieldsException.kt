package com.priravik.priravik.feature.profile

/**
 * Saving the profile form was refused: a field the server requires is still empty. The form shows
 * it as its "fill in the fields" message.
 */
class EmptyFieldsException : Exception()
