/*
 * Carries splash-screen settings (logo URL, numeric mode, delay) from JSON and across components
 * as a Parcelable. It maps the raw mode to a SplashMode. mode itself is private, so outside code
 * sees only splashMode.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CustomSplashSettings(
        @SerializedName("logoUrl") val logoUrl: String? = null,
        @SerializedName("mode") private val mode: Int? = null,
        @SerializedName("delay") val delay: Long? = null
) : Parcelable {
    val splashMode: SplashMode
        get() = when(mode){
            1 -> SplashMode.TRANSLATE_TOP
            else -> SplashMode.DEFAULT
        }
    enum class SplashMode {
        DEFAULT,
        TRANSLATE_TOP
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        with(out) {
            writeString(logoUrl)
            if (mode != null) {
                writeInt(1)
                writeInt(mode)
            } else {
                writeInt(0)
            }
            // delay is a Long, so its presence flag is an int but the value uses writeLong and
            // must be read back with readLong.
            if (delay != null) {
                writeInt(1)
                writeLong(delay)
            } else {
                writeInt(0)
            }
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CustomSplashSettings> = CustomSplashSettingsCreator()
    }

    class CustomSplashSettingsCreator : Parcelable.Creator<CustomSplashSettings> {
        override fun createFromParcel(parcel: Parcel) = CustomSplashSettings(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readLong()
        )

        override fun newArray(size: Int): Array<CustomSplashSettings?> = arrayOfNulls(size)
    }

}
