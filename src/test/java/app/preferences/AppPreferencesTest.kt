/*
 * Checks that AppPreferences starts from its defaults. Values written through one instance are
 * read back by a second instance on the same context, so they live in storage rather than in the
 * object. Two increments of the mic permission count read back as 2.
 */
package app.preferences

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppPreferencesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun storedValuesComeBackInANewInstanceAndDefaultsHoldBeforeAnyWrite() {
        val first = AppPreferences(context)
        assertEquals("", first.languageCode)
        assertEquals(-1L, first.lastTripsChanges)
        assertEquals(true, first.locationEnabled)

        first.languageCode = "fa"
        first.pushToken = "token-1"
        first.lastTripsChanges = 42L
        first.locationEnabled = false
        first.hosts = mutableSetOf("a.example", "b.example")
        first.incrementPermissionCount("mic")
        first.incrementPermissionCount("mic")

        val second = AppPreferences(context)
        assertEquals("fa", second.languageCode)
        assertEquals("token-1", second.pushToken)
        assertEquals(42L, second.lastTripsChanges)
        // locationEnabled2 and hosts2 are expected to read what locationEnabled and hosts stored.
        assertEquals(false, second.locationEnabled2)
        assertEquals(setOf("a.example", "b.example"), second.hosts2)
        assertEquals(2, second.getPermissionCount("mic"))
    }
}
