/*
 * Adds no fields of its own to PushMessage and parcels itself as a single int 1.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable

class NestedPushMessage : PushMessage() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    class NestedPushMessageCreator : Parcelable.Creator<NestedPushMessage> {
        override fun createFromParcel(`in`: Parcel): NestedPushMessage {
            // The marker int is read and discarded so the parcel position matches what
            // writeToParcel wrote.
            `in`.readInt()
            return NestedPushMessage()
        }

        override fun newArray(size: Int) = arrayOfNulls<NestedPushMessage>(size)
    }

    companion object {
        @JvmField val CREATOR = NestedPushMessageCreator()
    }
}
