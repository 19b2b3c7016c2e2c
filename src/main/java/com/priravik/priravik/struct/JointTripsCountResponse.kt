/*
 * Response giving a count of joint trips and a cache identifier string, built on
 * SuccessMessageResponse and parceled by hand. count is written as a flag int, followed by the
 * value only when it is non-null; cacheGuid follows as a string.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class JointTripsCountResponse constructor(

    @SerializedName("Count")
    var count: Int? = null,

    @SerializedName("CacheGuid")
    var cacheGuid: String? = null
) : SuccessMessageResponse() {

    constructor(parcel: Parcel) : this(
        parcel.readInt().let { flag ->
            if (flag == 0) null else parcel.readInt()
        },
        parcel.readString()
    ) {
    }

    /**
     * Only count and cacheGuid are written here, in the order the Parcel constructor reads them
     * back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        count.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        dest.writeString(cacheGuid)
    }

    companion object CREATOR : Parcelable.Creator<JointTripsCountResponse> {
        override fun createFromParcel(parcel: Parcel): JointTripsCountResponse {
            return JointTripsCountResponse(parcel)
        }

        override fun newArray(size: Int): Array<JointTripsCountResponse?> {
            return arrayOfNulls(size)
        }
    }
}
