/*
 * Runs LocationCenterImpl on a stub LocationProvider that counts its starts and always returns one
 * fixed last location. A listener records the center's state changes in order. The tests check
 * that starting needs a listener and succeeds only once, and that the Options hooks fakeLocation
 * and isLocationCachingDisabled change what getLastLocation and getCurrentLocation return.
 */
package app.location

import android.location.Location
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocationCenterImplTest {

    private val fix = Location("gps").apply { latitude = 55.75; longitude = 37.62 }

    /** A device provider that starts at once and knows one last fix. */
    private class Provider(private val last: Location) : LocationProvider {
        /**
         * Kept in step with start and stop, since the interface exposes it to the center.
         */
        override var state = ProviderState.STOPPED
        var starts = 0
        override suspend fun getLastLocation2(): Location = last
        override suspend fun checkAvailability(): LocationError? = null
        /**
         * Never fails: it returns a null error, and the tests treat null as success. The listener
         * is ignored.
         */
        override suspend fun start(listener: ProviderCallback): LocationError? {
            starts++
            state = ProviderState.STARTED
            return null
        }
        override suspend fun stop(): LocationError? {
            state = ProviderState.STOPPED
            return null
        }
    }

    /**
     * Records only state changes, in order; location updates are ignored.
     */
    private class Listener : LocationStateAdapter() {
        val states = mutableListOf<LocationState>()
        override fun onStateChanged(state: LocationState, data: Any?) {
            states += state
        }
        override fun onLocationUpdated(location: Location?) {}
    }

    private fun center(provider: LocationProvider, options: LocationCenterImpl.Companion.Options = LocationCenterImpl.Companion.Options()) =
        LocationCenterImpl(RuntimeEnvironment.getApplication(), provider, options)

    @Test
    fun startingNeedsASubscriberAndHappensOnce() = runBlocking {
        val provider = Provider(fix)
        val center = center(provider)
        // With no listener, start returns an error and the provider is never started.
        assertNotNull(center.start())
        assertEquals(0, provider.starts)

        val listener = Listener()
        center.addListener(listener)
        assertNull(center.start())
        // A second start returns an error, and the provider is still started just once.
        assertNotNull(center.start())
        assertEquals(1, provider.starts)
        assertEquals(listOf(LocationState.STARTED), listener.states)

        assertNull(center.stop())
        assertEquals(listOf(LocationState.STARTED, LocationState.STOPPED), listener.states)
    }

    @Test
    fun aFakeLocationWinsAndCachingCanBeSwitchedOff() = runBlocking {
        val fake = Location("fake").apply { latitude = 1.0; longitude = 2.0 }
        val faked = center(Provider(fix), LocationCenterImpl.Companion.Options(fakeLocation = { fake }))
        // The fakeLocation hook answers both calls, even though the provider holds a different
        // fix.
        assertEquals(fake, faked.getLastLocation())
        assertEquals(fake, faked.getCurrentLocation())

        val plain = center(Provider(fix))
        // Before any last-location fetch the current location is null. getLastLocation then
        // returns the provider's fix, and getCurrentLocation returns the same fix afterwards, so
        // the order of these calls matters.
        assertNull(plain.getCurrentLocation())
        assertEquals(fix, plain.getLastLocation())
        assertEquals(fix, plain.getCurrentLocation())

        val uncached = center(Provider(fix), LocationCenterImpl.Companion.Options(isLocationCachingDisabled = { true }))
        // With caching switched off, both calls return null even though the provider has a fix.
        assertNull(uncached.getLastLocation())
        assertNull(uncached.getCurrentLocation())
    }
}
