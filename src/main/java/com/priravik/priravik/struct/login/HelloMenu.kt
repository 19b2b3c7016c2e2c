/*
 * Describes a menu returned by the server: a list of link items, an optional header notification
 * and an integer switch, each mapped by Gson from its named JSON key. Each field is written to a
 * parcel as a presence int followed by its data, and HelloMenuCreator reads the three blocks back
 * in the same order. LinkItem and HeaderNotification write themselves inline, so the whole menu
 * forms one flat parcel stream.
 */
package com.priravik.priravik.struct.login

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.priravik.priravik.struct.LinkItem

import java.util.ArrayList

data class HelloMenu(
    @SerializedName("Items")
    val linkItems: List<LinkItem>? = null,
    @SerializedName("HeaderNotification")
    val headerNotification: HeaderNotification? = null,
    @SerializedName("IsSharedIntercityEnabled")
    private val isSharedIntercityEnabled: Int? = null
) : Parcelable {

    /**
     * Only the value 1 counts as enabled, while null, 0, 2 or any other number yields false.
     */
    fun isSharedIntercityEnabled(): Boolean =
        isSharedIntercityEnabled != null && isSharedIntercityEnabled == 1

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (linkItems == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The count comes before the items so the reader knows how many LinkItem records to
            // parse. An empty list writes flag 1 and count 0, and it reads back as an empty list
            // rather than null.
            out.writeInt(linkItems.size)
            for (item in linkItems) {
                item.writeToParcel(out, flags)
            }
        }

        if (headerNotification == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            headerNotification.writeToParcel(out, flags)
        }

        if (isSharedIntercityEnabled == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(isSharedIntercityEnabled)
        }
    }

    class HelloMenuCreator : Parcelable.Creator<HelloMenu> {
        override fun newArray(size: Int): Array<HelloMenu?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): HelloMenu {
            var linkItems: ArrayList<LinkItem>? = null
            var headerNotification: HeaderNotification? = null
            var sharedIntercityEnabled: Int? = null

            if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                linkItems = ArrayList(count)
                for (i in 0 until count) {
                    linkItems.add(LinkItem.CREATOR.createFromParcel(parcel))
                }
            }

            if (parcel.readInt() != 0) {
                headerNotification = HeaderNotification.CREATOR.createFromParcel(parcel)
            }

            if (parcel.readInt() != 0) {
                sharedIntercityEnabled = parcel.readInt()
            }

            return HelloMenu(linkItems, headerNotification, sharedIntercityEnabled)
        }

    }

    companion object {
        @JvmField
        val CREATOR = HelloMenuCreator()
    }
}
