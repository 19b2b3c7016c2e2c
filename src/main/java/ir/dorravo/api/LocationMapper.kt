package ir.dorravo.api

import hd.d_2
import reactive.Optional
import retrofit2.Response

internal object LocationMapper : d_2<Response<Any>, Optional<String?>> {
  /**
   * The header lookup yields null when the response has no location header.
   */
  override fun apply(t: Response<Any>) = Optional(t.headers()["location"])
}
