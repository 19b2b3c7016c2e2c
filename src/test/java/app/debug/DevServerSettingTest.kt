package app.debug

import app.config2.AppConfig
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The debug screen's server choice is kept across restarts and handed to the app (the host
 * manager reads it through the provider) only while the build runs in debug mode.
 */
@RunWith(RobolectricTestRunner::class)
class DevServerSettingTest {
    private fun configure(debugMode: Boolean) = AppConfig.setConfiguration(
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AppConfig::class.java)) { _, method, _ ->
            if (method.name == "isDebugMode") debugMode else if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        } as AppConfig
    )

    @Test
    fun theChosenServerReachesTheAppOnlyInDebugMode() {
        val context = RuntimeEnvironment.getApplication()
        DebugPreferences(context).setDevServer("http://127.0.0.1:8080/", true)

        configure(debugMode = true)
        val stored = DebugPreferencesProvider(DebugPreferences(context)).getDebugPreferences()!!
        assertTrue(stored.isDevServerEnabled)
        assertEquals("http://127.0.0.1:8080/", stored.devServer)

        configure(debugMode = false)
        assertNull(DebugPreferencesProvider(DebugPreferences(context)).getDebugPreferences())
    }
}
