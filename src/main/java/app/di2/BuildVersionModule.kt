package app.di2

import android.os.Build
import app.wear.HuaweiWearManager
import app.wear.WearSyncReceiver
import app.wear.WearTripSource

object BuildVersionModule {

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
