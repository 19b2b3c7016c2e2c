/*
 * Holds a user profile filled by Gson from JSON or built from a StartupResponse, copied with clone
 * and passed through Parcel. Gson skips the three @Transient flags, but they are still parcelled
 * and cloned, so they survive hand-offs between components without reaching JSON. writeToParcel
 * and createFromParcel share one fixed field order, with presence flags guarding the nullable Int
 * and Boolean.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.config.StartupResponse

data class ProfileResponse(
    @SerializedName("Surname") var surname: String? = null,
    @SerializedName("Name") var name: String? = null,
    @SerializedName("Patronymic") var patronymic: String? = null,
    @SerializedName("Birth") var birth: String? = null,
    @SerializedName("Email") var email: String? = null,
    @SerializedName("EmailSubscription") var emailSubscription: Int? = null,
    @SerializedName("IdentityCard") var identityCard: String? = null,
    @SerializedName("Sex") var sex: String? = null,
    @SerializedName("SexName") var sexName: String? = null,
    @SerializedName("EmergencyScreen") var emergencyScreen: Boolean? = null,

    @Transient var hideSurname: Boolean = false,
    @Transient var hidePatronymic: Boolean = false,
    @Transient var fromHello: Boolean = false
) : Parcelable, Cloneable {

    public override fun clone(): ProfileResponse {
        // Builds a new instance field by field, including the transient flags, while the String
        // fields share references with this object.
        val theClone = ProfileResponse()
        theClone.surname = surname
        theClone.name = name
        theClone.patronymic = patronymic
        theClone.birth = birth
        theClone.email = email
        theClone.emailSubscription = emailSubscription
        theClone.identityCard = identityCard
        theClone.sex = sex
        theClone.sexName = sexName
        theClone.emergencyScreen = emergencyScreen
        theClone.hideSurname = hideSurname
        theClone.hidePatronymic = hidePatronymic
        theClone.fromHello = fromHello
        return theClone
    }

    /**
     * Copies the name fields, birth, email and subscription from the startup response. Each hide
     * flag becomes true only when its source value equals 1, fromHello is always true, and
     * identityCard, sex, sexName and emergencyScreen stay null.
     */
    constructor(loginResponse: StartupResponse): this(
        surname = loginResponse.surname,
        name = loginResponse.name,
        patronymic = loginResponse.patronymic,
        birth = loginResponse.birth,
        email = loginResponse.email,
        emailSubscription = loginResponse.emailSubscription,
        hideSurname = loginResponse.hideSurname == 1,
        hidePatronymic = loginResponse.hidePatronymic == 1,
        fromHello =  true
    )

    companion object CREATOR : Parcelable.Creator<ProfileResponse> {
        override fun createFromParcel(parcel: Parcel): ProfileResponse {
            // Arguments are evaluated left to right, so each presence flag is read before its
            // value. A flag of 0 for emailSubscription yields null without consuming a further
            // int.
            return ProfileResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),

                if (parcel.readInt() != 0) parcel.readInt() else null,

                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,

                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ProfileResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(surname)
        out.writeString(name)
        out.writeString(patronymic)
        out.writeString(birth)
        out.writeString(email)

        // Written as 0, or as 1 followed by the value, since a null Int? has no int form of its
        // own.
        if (emailSubscription == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(emailSubscription!!)
        }

        out.writeString(identityCard)
        out.writeString(sex)
        out.writeString(sexName)

        if (emergencyScreen == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The Boolean is encoded as 1 or 0 after its presence flag, so false becomes 1 then 0.
            out.writeInt(if (emergencyScreen!!) 1 else 0)
        }

        out.writeInt(if (hideSurname) 1 else 0)
        out.writeInt(if (hidePatronymic) 1 else 0)
        out.writeInt(if (fromHello) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

}
