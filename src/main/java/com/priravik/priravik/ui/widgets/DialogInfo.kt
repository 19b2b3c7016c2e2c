/*
 * Holds a dialog's optional title, message and three button labels as a Serializable value. The
 * title and the cancel and neutral labels are fixed at construction, while the message and OK
 * label can be replaced afterwards; equality, hashing and toString all use all five fields.
 */
package com.priravik.priravik.ui.widgets

import java.io.Serializable

class DialogInfo(
        private var title: String? = null,
        private var message: String? = null,
        private var okButton: String? = null,
        private var cancelButton: String? = null,
        private var neutralButton: String? = null,
) : Serializable {
    fun getTitle() = title

    fun getMessage() = message

    fun getNeutralButton() = neutralButton

    fun getOkButton() = okButton

    fun getCancelButton() = cancelButton

    fun setMessage(message: String?) {
        this.message = message
    }

    fun setOkButton(okButton: String?) {
        this.okButton = okButton
    }

    /**
     * Two instances are equal when all five fields match, and two nulls count as a match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DialogInfo) return false

        if (title != other.title) return false
        if (message != other.message) return false
        if (okButton != other.okButton) return false
        if (cancelButton != other.cancelButton) return false
        if (neutralButton != other.neutralButton) return false

        return true
    }

    /**
     * Uses the usual 31-multiplier combination, where a null field contributes 0; because message
     * and okButton have setters, calling them changes the hash of an instance that is already
     * stored in a hash-based collection.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (okButton?.hashCode() ?: 0)
        result = 31 * result + (cancelButton?.hashCode() ?: 0)
        result = 31 * result + (neutralButton?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DialogInfo(title=$title, message=$message, okButton=$okButton, cancelButton=$cancelButton, neutralButton=$neutralButton)"
    }
}
