package ir.dorravo.api

import hd.c_2
import ir.dorravo.network.SDKConfigResponseModel

internal class SdkConfigConsumer<T>(private val reporter: CrashReporter) : c_2<SDKConfigResponseModel> {
    override fun accept(t: SDKConfigResponseModel) {
        // Each config response resyncs the time provider to the server's clock.
        reporter.timeProvider.updateServerTime(t.serverTime)
    }
}
