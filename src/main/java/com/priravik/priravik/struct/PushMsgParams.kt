/*
 * Holds push message display settings that Gson fills from short JSON keys, and carries them
 * between Android components as a Parcelable. The outer class and the nested CustomHeader and
 * HtmlContent each write their fields to a Parcel in a fixed order, and each Creator reads them
 * back in that same order, so both sides must change together. Nullable ints and nested objects
 * are framed by a 0/1 presence flag before the value. Strings and string lists rely on Parcel's
 * own null handling. equals and hashCode compare every field by value, including lists and nested
 * objects.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PushMsgParams(
    @SerializedName("showtype")
    var showType: Int = 0,
    @SerializedName("showcnt")
    var showCount: Int? = null,
    @SerializedName("btns")
    var buttons: List<DialogButton?>? = null,
    @SerializedName("ttl")
    var timeToLive: Int = 0,
    @SerializedName("dr")
    var displayRule: Int = 0,
    @SerializedName("nm")
    var notifyMode: Int = 0,
    @SerializedName("data")
    var data: String? = null,
    @SerializedName("header")
    val header: String? = null,
    @SerializedName("hosts")
    val hosts: List<String?>? = null,
    @SerializedName("orderstatus")
    val orderStatuses: List<String?>? = null,
    @SerializedName("customheader")
    val customHeader: CustomHeader? = null,
    @SerializedName("htmlcontent")
    val htmlContent: HtmlContent? = null,
    @SerializedName("inbox")
    val inbox: Int? = null,
    @SerializedName("light")
    val light: Int? = null
) : Parcelable {

    /**
     * Returns the first button whose type equals the argument. Null entries and buttons with a
     * null type never match, and a null or empty button list yields null.
     */
    fun findButton(type: Int): DialogButton? = buttons?.find { it?.type != null && it.type == type }

    // Without a status filter every status matches
    fun hasOrderStatus(status: String?): Boolean {
       // contains uses equals, so a list of ["paid"] with status "new" gives false, and a null
       // status matches only if the list itself holds a null entry.
       return orderStatuses?.contains(status) ?: true
    }

    /**
     * Requires the exact same runtime class, then compares all fourteen properties. Lists compare
     * element by element through their equals, and nested objects use their own equals overrides.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PushMsgParams

        if (showType != other.showType) return false
        if (showCount != other.showCount) return false
        if (buttons != other.buttons) return false
        if (timeToLive != other.timeToLive) return false
        if (displayRule != other.displayRule) return false
        if (notifyMode != other.notifyMode) return false
        if (data != other.data) return false
        if (header != other.header) return false
        if (hosts != other.hosts) return false
        if (orderStatuses != other.orderStatuses) return false
        if (customHeader != other.customHeader) return false
        if (htmlContent != other.htmlContent) return false
        if (inbox != other.inbox) return false
        if (light != other.light) return false

        return true
    }

    /**
     * Folds the same fourteen properties in the same order as equals, using multiplier 31, with
     * each null contributing 0, so equal objects always hash equally. For example, showType 2 and
     * showCount 3 give 31*2+3 = 65 after two steps, which is then multiplied by 31 for each later
     * field.
     */
    override fun hashCode(): Int {
        var result = showType
        result = 31 * result + (showCount ?: 0)
        result = 31 * result + (buttons?.hashCode() ?: 0)
        result = 31 * result + timeToLive
        result = 31 * result + displayRule
        result = 31 * result + notifyMode
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (header?.hashCode() ?: 0)
        result = 31 * result + (hosts?.hashCode() ?: 0)
        result = 31 * result + (orderStatuses?.hashCode() ?: 0)
        result = 31 * result + (customHeader?.hashCode() ?: 0)
        result = 31 * result + (htmlContent?.hashCode() ?: 0)
        result = 31 * result + (inbox ?: 0)
        result = 31 * result + (light ?: 0)
        return result
    }

    /**
     * Must consume values in exactly the order writeToParcel produces them, otherwise every later
     * field is read from the wrong offset.
     */
    class PushMsgParamsCreator : Parcelable.Creator<PushMsgParams?> {
        override fun createFromParcel(`in`: Parcel): PushMsgParams {
            val showType: Int = `in`.readInt()
            // A nonzero presence flag means the value follows. A stream of 1,5 gives 5, while a
            // stream of 0 gives null and reads nothing further, which is how a null is kept apart
            // from a real 0.
            val showCount: Int? = `in`.readInt()
                .takeIf { it != 0 }
                ?.run { `in`.readInt() }

            // Layout is a list flag, then the size, then for each element its own 0/1 flag
            // followed by that button's parcel data.
            val buttons = `in`.readInt()
                .takeIf { it != 0 }
                ?.run {
                    val size = `in`.readInt()
                    // The List builder calls the lambda once per index in ascending order, so
                    // elements are read sequentially in the order they were written.
                    List<DialogButton?>(size) {
                        `in`.readInt()
                            .takeIf { it != 0 }
                            ?.run { DialogButton.CREATOR.createFromParcel(`in`) }
                    }
                }

            val timeToLive: Int = `in`.readInt()
            val displayRule: Int = `in`.readInt()
            val notifyMode: Int = `in`.readInt()
            // readString returns null when null was written, so these strings need no extra flag.
            val data: String? = `in`.readString()
            val header: String? = `in`.readString()
            // createStringArrayList returns null when writeStringList was given a null list.
            val hosts: ArrayList<String>? = `in`.createStringArrayList()
            val orderStatuses: ArrayList<String>? = `in`.createStringArrayList()
            // Nested objects use the same presence flag before delegating to their own Creator.
            val customHeader = `in`.readInt()
                .takeIf { it != 0 }
                ?.run { CustomHeader.CREATOR.createFromParcel(`in`) }

            val htmlContent = `in`.readInt()
                .takeIf { it != 0 }
                ?.run { HtmlContent.CREATOR.createFromParcel(`in`) }

            val inbox = `in`.readInt()
                .takeIf { it != 0 }
                ?.run { `in`.readInt() }

            val light = `in`.readInt()
                .takeIf { it != 0 }
                ?.run { `in`.readInt() }

            // Arguments are positional and must follow the constructor's declaration order.
            return PushMsgParams(
                showType, showCount, buttons, timeToLive, displayRule, notifyMode, data,  header, hosts, orderStatuses,
                customHeader, htmlContent, inbox, light
            )
        }

        /**
         * Parcelable.Creator requires a null-filled array of the requested size.
         */
        override fun newArray(size: Int): Array<PushMsgParams?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reports that the flattened data holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the wire format that createFromParcel reads back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(showType)
        // Writes 0 for null, or 1 followed by the value.
        showCount.also { anInt ->
            if (anInt == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(anInt)
            }
        }
        buttons.also { list ->
            if (list == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                // The size goes after the flag and before the elements, matching the reader's
                // List(size) call.
                out.writeInt(list.size)
                list.forEach { button ->
                    button.also { item ->
                        if (item == null) {
                            out.writeInt(0)
                        } else {
                            out.writeInt(1)
                            // Each nested writer receives the same flags that were passed in.
                            item.writeToParcel(out, flags)
                        }
                    }
                }
            }
        }
        out.writeInt(timeToLive)
        out.writeInt(displayRule)
        out.writeInt(notifyMode)
        out.writeString(data)
        out.writeString(header)
        // writeStringList encodes a null list itself, so no presence flag is written here.
        out.writeStringList(hosts)
        out.writeStringList(orderStatuses)

        // Framed with a flag so that a null header round-trips as null.
        customHeader.also { item ->
            if (item == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                item.writeToParcel(out, flags)
            }
        }

        htmlContent.also { item ->
            if (item == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                item.writeToParcel(out, flags)
            }
        }

        inbox.also { anInt ->
            if (anInt == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(anInt)
            }
        }

        light.also { anInt ->
            if (anInt == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(anInt)
            }
        }
    }

    /**
     * Header styling carried as four nullable strings, parceled in declaration order.
     */
    class CustomHeader (
        @SerializedName("imgurl")
        var imageUrl: String? = null,
        @SerializedName("icourl")
        var iconUrl: String? = null,
        @SerializedName("bgcolor")
        var backgroundColor: String? = null,
        @SerializedName("text")
        var text: String? = null
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as CustomHeader

            if (imageUrl != other.imageUrl) return false
            if (iconUrl != other.iconUrl) return false
            if (backgroundColor != other.backgroundColor) return false
            if (text != other.text) return false

            return true
        }

        override fun hashCode(): Int {
            var result = imageUrl?.hashCode() ?: 0
            result = 31 * result + (iconUrl?.hashCode() ?: 0)
            result = 31 * result + (backgroundColor?.hashCode() ?: 0)
            result = 31 * result + (text?.hashCode() ?: 0)
            return result
        }

        class CustomHeaderCreator : Parcelable.Creator<CustomHeader?> {
            /**
             * Reads image URL, icon URL, background color and text in the same order writeToParcel
             * writes them.
             */
            override fun createFromParcel(`in`: Parcel): CustomHeader {
                return CustomHeader(
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString()
                )
            }

            override fun newArray(size: Int): Array<CustomHeader?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(imageUrl)
            out.writeString(iconUrl)
            out.writeString(backgroundColor)
            out.writeString(text)
        }


        override fun toString(): String = "CustomHeader(imgUrl=$imageUrl, icoUrl=$iconUrl, bgColor=$backgroundColor, text=$text)"

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CustomHeader?> = CustomHeaderCreator()
        }
    }

    /**
     * HTML payload as two nullable strings, parceled as content then source.
     */
    class HtmlContent (
        @SerializedName("content")
        var content: String? = null,
        @SerializedName("source")
        var source: String? = null
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as HtmlContent

            if (content != other.content) return false
            if (source != other.source) return false

            return true
        }

        override fun hashCode(): Int {
            var result = content?.hashCode() ?: 0
            result = 31 * result + (source?.hashCode() ?: 0)
            return result
        }

        class HtmlContentCreator : Parcelable.Creator<HtmlContent?> {
            /**
             * The order must match writeToParcel: content first, then source.
             */
            override fun createFromParcel(`in`: Parcel): HtmlContent {
                return HtmlContent(
                    `in`.readString(),
                    `in`.readString()
                )
            }

            override fun newArray(size: Int): Array<HtmlContent?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(content)
            out.writeString(source)
        }


        override fun toString(): String = "HtmlContent(content=$content, source=$source)"

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<HtmlContent?> = HtmlContentCreator()
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PushMsgParams?> = PushMsgParamsCreator()
    }
}
