/*
 * Holds an x/y position, a color, a symbols string and a font size, which Gson reads from the JSON
 * keys X, Y, Color, Symbols and FontSize. The class flattens these values into a Parcel in a fixed
 * order and rebuilds them in that same order.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PaintingPieces(
    @SerializedName("X")
    val x: Int? = 0,
    @SerializedName("Y")
    val y: Int? = 0,
    @SerializedName("Color")
    val color: String? = null,
    @SerializedName("Symbols")
    val symbols: String? = null,
    @SerializedName("FontSize")
    val fontSize: Int? = 0
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A nullable int is written as a presence flag followed by its value. A null x writes a
        // single 0, and x = 5 writes 1 then 5, so the reader checks the flag before reading the
        // value.
        if (x == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(x)
        }
        if (y == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(y)
        }
        // writeString handles null itself, so strings need no separate flag.
        out.writeString(color)
        out.writeString(symbols)
        if (fontSize == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(fontSize)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaintingPieces> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<PaintingPieces> {
        override fun createFromParcel(`in`: Parcel): PaintingPieces {
            // Arguments are evaluated left to right, which matches the write sequence x, y, color,
            // symbols, fontSize.
            return PaintingPieces(
                if (`in`.readInt() == 0) null else `in`.readInt(),
                if (`in`.readInt() == 0) null else `in`.readInt(),
                `in`.readString(),
                `in`.readString(),
                if (`in`.readInt() == 0) null else `in`.readInt()
            )
        }

        override fun newArray(size: Int): Array<PaintingPieces?> = arrayOfNulls(size)
    }
}
