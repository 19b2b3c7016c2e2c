/*
 * Describes a carrier with its id, name, description, default flag and list of Option services,
 * filled by Gson from the keys in @SerializedName and passed between Android components as a
 * Parcel. writeToParcel and the CREATOR companion must write and read the fields in the same
 * order, with a 0/1 flag before each nullable Int and before the options list. The no-argument
 * copy gives the new carrier its own options list.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Carrier(@SerializedName("ID") var carrierId: Int? = 0, @SerializedName("Name") var name: String? = null, @SerializedName("Description") var description: String? = null, @SerializedName("IsDefault") var isDefault: Int? = 0, @SerializedName("Services") var options: ArrayList<Option>? = null) : Parcelable{

    /**
     * Builds a new Carrier field by field. options becomes a new ArrayList filled with each
     * element's clone(), while a null options stays null.
     */
    fun copy(): Carrier{
        val carrier = Carrier()
        carrier.carrierId = this.carrierId
        carrier.name = this.name
        carrier.description = this.description
        carrier.isDefault = this.isDefault
        if(this.options != null){
            carrier.options = ArrayList()
            val options= this.options ?: ArrayList()
            for(option in options){
                carrier.options?.add(option.clone())
            }
        }
        return carrier
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable Ints are written as flag 0 for null, or as flag 1 followed by the value. For
        // example, isDefault 1 writes 1, 1, and null writes just 0.
        if(carrierId == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(carrierId!!)
        }
        dest.writeString(name)
        dest.writeString(description)
        if(isDefault == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(isDefault!!)
        }
        if(options == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            val options = this.options ?: ArrayList()
            dest.writeInt(options.size)
            for(option in options){
                option.writeToParcel(dest, flags)
            }
        }
    }

    companion object CREATOR: Parcelable.Creator<Carrier> {
        /**
         * with(parcel) makes each readInt and readString call act on the parcel, in the same order
         * that writeToParcel used.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            val carrierId: Int? = if (readInt() == 0) null else readInt()
            val name: String? = readString()
            val description: String? = readString()
            val isDefault: Int? = if (readInt() == 0) null else readInt()
            var options: ArrayList<Option>? = null
            if(readInt() != 0){
                // The count read here decides how many Option entries are read next. An empty list
                // was written as flag 1 with count 0 and comes back empty.
                val optionCount = readInt()
                options = ArrayList<Option>(optionCount)
                for(i in 0 until  optionCount){
                    options.add(Option.CREATOR.createFromParcel(this))
                }
            }
            Carrier(carrierId, name, description, isDefault, options)
        }
        override fun newArray(size: Int) = arrayOfNulls<Carrier>(size)
    }
}
