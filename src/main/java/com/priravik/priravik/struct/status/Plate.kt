/*
 * Holds a picture URL and an optional list of painting pieces, filled by Gson through the
 * serialized names and passed between Android components as a Parcelable. writeToParcel and
 * PlateCreator.createFromParcel must stay in step: the URL first, then a 0/1 presence flag, then
 * the count and each piece in turn. equals and hashCode both use the two fields, so plates with
 * equal URLs and equal piece lists match.
 */
package com.priravik.priravik.struct.status

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.priravik.priravik.struct.PaintingPieces

class Plate(

  @SerializedName("PictureUrl")
  var pictureUrl: String? = null,

  @SerializedName("PaintingPieces")
  var paintingPieces: List<PaintingPieces>? = null

) : Parcelable {

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(pictureUrl)
    // The flag keeps a null list apart from an empty one: an empty list is written as 1 followed
    // by a count of 0.
    if (paintingPieces == null)
      out.writeInt(0)
    else {
      out.writeInt(1)
      out.writeInt(paintingPieces!!.size)
      paintingPieces!!.forEach { it.writeToParcel(out, flags) }
    }
  }

  override fun describeContents(): Int = 0

  override fun equals(other: Any?): Boolean {
    return when {
      this === other -> true
      other !is Plate -> false
      pictureUrl != other.pictureUrl -> false
      paintingPieces != other.paintingPieces -> false
      else -> true
    }
  }

  override fun hashCode(): Int {
    val pictureUrlCode = if (pictureUrl != null) {
      pictureUrl!!.hashCode()
    } else {
      0
    }
    val paintingPiecesCode = if (paintingPieces != null) {
      paintingPieces!!.hashCode()
    } else {
      0
    }

    // Example: a null URL and a null list give 31*0+0 = 0.
    return 31 * pictureUrlCode + paintingPiecesCode
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Plate> = PlateCreator()
  }

  class PlateCreator : Parcelable.Creator<Plate> {
    override fun createFromParcel(parcel: Parcel): Plate {
      return Plate(
          parcel.readString(),
          if (parcel.readInt() == 0) null else {
            val len = parcel.readInt()
            val res = java.util.ArrayList<PaintingPieces>(len)
            for (i in 0 until len)
              res.add(PaintingPieces.CREATOR.createFromParcel(parcel))
            res
          }
      )
    }
    override fun newArray(size: Int): Array<Plate?> {
      return arrayOfNulls(size)
    }
  }

  override fun toString(): String {
    return "Plate(pictureUrl=$pictureUrl, paintingPieces=$paintingPieces)"
  }
}
