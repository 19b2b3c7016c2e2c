/*
 * At xxhdpi the density is 3, so 10 dp become 30 px and 10 px become 3 dp, the 3.33 result coming
 * back as 3; a negative size passes through unchanged.
 */
package app.ui2

import org.robolectric.RuntimeEnvironment
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xxhdpi")
class ContextUtilsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun dpScaleByTheScreenDensityAndNegativeSizesPassThrough() {
        assertEquals(30, context.dpToPx(10))
        assertEquals(3, context.pxToDp(10f))
        assertEquals(-1, context.dpToPx(-1))
    }
}
