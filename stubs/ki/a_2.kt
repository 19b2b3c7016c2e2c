package ki

import com.squareup.moshi.Moshi
import retrofit2.converter.moshi.MoshiConverterFactory

/** Shortened library name of Retrofit's MoshiConverterFactory (f = create); hands on to it. */
object a_2 {
    @JvmStatic
    fun f(moshi: Moshi): MoshiConverterFactory = MoshiConverterFactory.create(moshi)
}
