/*
 * Carries one onboarding setting, whether the back button is allowed, which defaults to false. It
 * is parcelled as one int.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable

data class OnboardingConfig(val allowBackButton: Boolean = false) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (allowBackButton) 1 else 0)
    }

    class OnboardingConfigCreator : Parcelable.Creator<OnboardingConfig> {
        /**
         * Any non-zero int reads as true, while writeToParcel only ever writes 1 or 0.
         */
        override fun createFromParcel(`in`: Parcel) =
            OnboardingConfig(`in`.readInt() != 0)

        override fun newArray(size: Int) = arrayOfNulls<OnboardingConfig>(size)
    }

    companion object {
        @JvmField val CREATOR = OnboardingConfigCreator()
    }
}
