/*
 * Wraps the response's location header, or null when it is absent, in an Optional.
 */
package ir.dorravo.api

import io.reactivex.rxjava3.functions.Function
import reactive.Optional
import retrofit2.Response

internal object LocationMapper : Function<Response<Any>, Optional<String?>> {
  override fun apply(t: Response<Any>) = Optional(t.headers()["location"])
}
