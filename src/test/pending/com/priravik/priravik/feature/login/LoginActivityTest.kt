package com.priravik.priravik.feature.login

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.preferences.AppPreferences
import com.priravik.priravik.ui.widgets.TextAccentButton
import com.priravik.stubserver.StubServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Login by phone on the login screen the component injects, against the local server. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StubServer()

    @Before
    fun start() {
        server.start()
        AppPreferences(app).hosts = mutableSetOf(server.baseUrl.removePrefix("http://").trimEnd('/'))
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun aPhoneNumberAndTheCodeTheServerSentLogTheUserIn() {
        val login = Robolectric.buildActivity(LoginActivity::class.java, LoginActivity.createIntent(app)).setup()
        settle()
        val phone = "79001234567"
        firstOf(login.get().window.decorView, EditText::class.java)!!.setText(phone)
        firstOf(login.get().window.decorView, TextAccentButton::class.java)!!.clickSection(0)
        settle()
        val code = server.codeFor(phone)
        assertNotNull(code)
        firstOf(login.get().window.decorView, EditText::class.java) { it.isShown && it.text.isNullOrEmpty() }!!.setText(code)
        settle()
        assertNull(server.codeFor(phone))
        // Signed in: the login ends, or goes on to the profile fields it requires.
        val shown = login.get().supportFragmentManager.findFragmentById(com.priravik.base.R.id.fragment_container)
        assertTrue("$shown", login.get().isFinishing || shown is app.profile.ProfileFieldsFragment)
    }

    private fun settle() = repeat(60) {
        Thread.sleep(30)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun <T : View> firstOf(view: View, type: Class<T>, match: (T) -> Boolean = { it.isShown }): T? {
        if (type.isInstance(view) && match(type.cast(view))) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) firstOf(view.getChildAt(i), type, match)?.let { return it }
        return null
    }
}
