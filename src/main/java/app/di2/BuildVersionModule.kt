package app.di2

import android.os.Build
import app.wear.HuaweiWearManager
import app.wear.WearSyncReceiver
import app.wear.WearTripSource

object BuildVersionModule {

    /** The module object under the name the generated factories call it by. */
    @JvmField
    val instance = this

    fun selectLocationImpl(
        impl: HuaweiWearManager,
        preKitKatImpl: WearSyncReceiver
    ): WearTripSource {
        // API level 19 is KitKat; older devices get preKitKatImpl, though both instances are
        // already built by the caller.
        return if (Build.VERSION.SDK_INT < 19) {
            preKitKatImpl
        } else {
            impl
        }
    }
}
