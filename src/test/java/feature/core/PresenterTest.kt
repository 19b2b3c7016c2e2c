/*
 * Checks that a Presenter reaches its view only while the host reports itself active. The same
 * Host serves as the weak view reference and the service host, and flipping its flag changes what
 * getString returns and whether launchWithView runs its block.
 */
package feature.core

import android.content.Context
import android.os.Looper
import app.wear.WeakValueHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PresenterTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /** A screen as a presenter sees it: only whether it is still active, and its context. */
    private class Host(var active: Boolean, private val context: Context) : ServiceHost {
        // A fresh Job with the Unconfined dispatcher makes coroutines started on the host begin on
        // the calling thread, so results are visible once the main looper is idled.
        override val coroutineContext = Job() + Dispatchers.Unconfined
        override val isConnected: Boolean get() = active
        override fun asContext(): Context = context
        override fun isActive(): Boolean = active
        override fun getAppContext(): Context = context
    }

    @Test
    fun presenterReachesItsViewOnlyWhileTheViewIsActive() {
        val host = Host(true, context)
        val presenter = object : Presenter<Host>(WeakValueHolder(host), host) {}
        var calls = 0

        assertEquals(context.getString(android.R.string.ok), runBlocking { presenter.getString(android.R.string.ok) })
        presenter.launchWithView(presenter) { calls++ }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, calls)

        host.active = false
        // Once the host is inactive, the resource is not read and an empty string comes back.
        assertEquals("", runBlocking { presenter.getString(android.R.string.ok) })
        presenter.launchWithView(presenter) { calls++ }
        shadowOf(Looper.getMainLooper()).idle()
        // The count stays at 1: the second block never ran.
        assertEquals(1, calls)
    }
}
