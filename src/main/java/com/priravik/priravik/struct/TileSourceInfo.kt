/*
 * Describes one map tile source read by Gson: URI template, zoom limits, tile size, tiles version
 * and style URL. It has value equality and Parcelable support. Most fields are primitives written
 * directly without flags. Only maxRenderingZoom carries a 0/1 presence flag, and sourceUriTemplate
 * goes through writeString, which accepts null. mapStyleUrl must be non-null to be read back,
 * because createFromParcel asserts it with !!.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class TileSourceInfo(
    @SerializedName("ID")
    private val id: Long,

    @SerializedName("SourceUriTemplate")
    val sourceUriTemplate: String?,

    @SerializedName("MaxRenderingZoom")
    val maxRenderingZoom: Int?,

    @SerializedName("MaxZoom")
    val maxZoom: Int,

    @SerializedName("MinZoom")
    val minZoom: Int,

    @SerializedName("TileSize")
    private val tileSize: Int,

    @SerializedName("TilesVersion")
    val tilesVersion: Long,

    @SerializedName("MapStyleUrl")
    val mapStyleUrl: String
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Compares all eight fields, including the private id and tileSize.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TileSourceInfo) return false

        if (id != other.id) return false
        if (sourceUriTemplate != other.sourceUriTemplate) return false
        if (maxRenderingZoom != other.maxRenderingZoom) return false
        if (maxZoom != other.maxZoom) return false
        if (minZoom != other.minZoom) return false
        if (tileSize != other.tileSize) return false
        if (tilesVersion != other.tilesVersion) return false
        if (mapStyleUrl != other.mapStyleUrl) return false

        return true
    }

    /**
     * The Int fields are added as they are, since an Int's hash is its own value; only the
     * nullable fields fall back to 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (sourceUriTemplate?.hashCode() ?: 0)
        result = 31 * result + (maxRenderingZoom?.hashCode() ?: 0)
        result = 31 * result + maxZoom
        result = 31 * result + minZoom
        result = 31 * result + tileSize
        result = 31 * result + tilesVersion.hashCode()
        result = 31 * result + mapStyleUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "TileSourceInfo(" +
            "id=$id, " +
            "urlTemplate=$sourceUriTemplate, " +
            "maxRenderingZoom=$maxRenderingZoom, " +
            "maxZoom=$maxZoom, " +
            "minZoom=$minZoom, " +
            "tileSize=$tileSize, " +
            "tilesVersion=$tilesVersion, " +
            "mapStyleUrl=$mapStyleUrl" +
            ")"
    }

    /**
     * The write order is id, sourceUriTemplate, the flagged maxRenderingZoom, maxZoom, minZoom,
     * tileSize, tilesVersion and mapStyleUrl. For example, maxRenderingZoom 18 writes 1 then 18,
     * and a null writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeLong(id)
            writeString(sourceUriTemplate)
            if (maxRenderingZoom == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(maxRenderingZoom)
            }
            writeInt(maxZoom)
            writeInt(minZoom)
            writeInt(tileSize)
            writeLong(tilesVersion)
            writeString(mapStyleUrl)
        }
    }

    companion object CREATOR : Parcelable.Creator<TileSourceInfo> {
        override fun createFromParcel(parcel: Parcel): TileSourceInfo {
            return parcel.run {
                // The positional arguments follow the constructor order, which is the same as the
                // write order. readString()!! throws NullPointerException if a null style URL was
                // written.
                TileSourceInfo(
                    readLong(),
                    readString(),
                    if (readInt() == 0) null else readInt(),
                    readInt(),
                    readInt(),
                    readInt(),
                    readLong(),
                    readString()!!
                )
            }
        }

        /**
         * Gives the framework an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<TileSourceInfo?> = arrayOfNulls(size)
    }
}
