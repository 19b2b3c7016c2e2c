/*
 * Feeds the server time from each SDK config response into the crash reporter's time provider.
 */
package ir.dorravo.api

import io.reactivex.rxjava3.functions.Consumer
import ir.dorravo.network.SDKConfigResponseModel

internal class SdkConfigConsumer<T>(private val reporter: CrashReporter) : Consumer<SDKConfigResponseModel> {
    override fun accept(t: SDKConfigResponseModel) {
        reporter.timeProvider.updateServerTime(t.serverTime)
    }
}
