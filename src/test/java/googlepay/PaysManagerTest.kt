package googlepay

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PaysManagerTest {

    /** Google Pay is a billing service: its stand-in is never ready, so no pay system is offered. */
    @Test
    fun googlePayIsNotOfferedWhenItIsNotReady() {
        assertEquals(emptyList<String>(), runBlocking { PaysManager.getAvailablePays(RuntimeEnvironment.getApplication()) })
    }
}
