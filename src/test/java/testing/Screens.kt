package testing

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.preferences.AppPreferences
import com.carto.core.MapPos
import com.carto.datasources.LocalVectorDataSource
import com.carto.layers.VectorLayer
import com.carto.ui.MapView
import com.carto.vectorelements.Line
import com.carto.vectorelements.Marker
import com.priravik.priravik.ui.widgets.SectionCardView
import com.priravik.priravik.feature.login.LoginActivity
import com.priravik.priravik.feature.main.MainActivityV2
import com.priravik.priravik.feature.splash.SplashScreen
import com.priravik.priravik.ui.widgets.TextAccentButton
import com.priravik.stubserver.StubServer
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.rules.ExternalResource
import org.robolectric.android.controller.ActivityController

/** Lets the main looper and the app's background calls run for a while. */
fun settle() = repeat(20) {
    Thread.sleep(30)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
}

/** The next screen the app starts (intents out of the app skipped), waiting for its network calls. */
fun nextScreen(step: () -> Unit = {}): Intent {
    val app = RuntimeEnvironment.getApplication()
    repeat(60) {
        settle()
        step()
        generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component != null }?.let { return it }
    }
    error("no screen started")
}

fun <T : View> firstOf(view: View, type: Class<T>, match: (T) -> Boolean = { it.isShown }): T? {
    if (type.isInstance(view) && match(type.cast(view))) return type.cast(view)
    if (view is ViewGroup) for (i in 0 until view.childCount) firstOf(view.getChildAt(i), type, match)?.let { return it }
    return null
}

/**
 * A finger's tap on [this], as a device delivers it: its window takes touches, the view is shown with
 * a size and a part of it inside the window (not clipped away by its parents), and the touch goes
 * down and up at the middle of that part through the window, reaching whatever lies on top there.
 */
fun View.tap() {
    val visible = Rect()
    touchable(this)
    check(isShown && width > 0 && height > 0 && getGlobalVisibleRect(visible) && visible.intersect(0, 0, rootView.width, rootView.height)) {
        "${this} (${width}x${height}, visible $visible) can't be tapped in its ${rootView.width}x${rootView.height} window"
    }
    val down = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, visible.exactCenterX(), visible.exactCenterY(), 0)
        rootView.dispatchTouchEvent(event)
        event.recycle()
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** A finger's drag on [this], from the middle of its part inside the window [dy] pixels down (up if negative) and [dx] right, through its window. */
fun View.drag(dy: Float, dx: Float = 0f) {
    val visible = Rect().also { touchable(this).getGlobalVisibleRect(it) }
    val down = SystemClock.uptimeMillis()
    listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 0.5f, MotionEvent.ACTION_MOVE to 1f, MotionEvent.ACTION_UP to 1f).forEach { (action, by) ->
        MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, visible.exactCenterX() + dx * by, visible.exactCenterY() + dy * by, 0).apply { rootView.dispatchTouchEvent(this) }.recycle()
    }
    settle()
}

/** A finger's tap on section [position] of a sectioned button (a TextAccentButton's or price button's part). */
fun SectionCardView.tapSection(position: Int) =
    (SectionCardView::class.java.getDeclaredField("sections").apply { isAccessible = true }.get(this) as List<*>)[position].let { (it as View).tap() }

/** The launcher's splash (the system's permission dialog allowed, as a new user allows it) to the login screen, the splash covered. */
fun loginScreen(): ActivityController<LoginActivity> {
    val app = RuntimeEnvironment.getApplication()
    val splash = Robolectric.buildActivity(SplashScreen::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
    val toLogin = nextScreen {
        shadowOf(splash.get()).lastRequestedPermission?.takeIf { app.checkSelfPermission(it.requestedPermissions[0]) != PackageManager.PERMISSION_GRANTED }?.let { request ->
            shadowOf(app).grantPermissions(*request.requestedPermissions)
            splash.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        }
    }
    return Robolectric.buildActivity(LoginActivity::class.java, toLogin).setup().also { covered(splash); settle() }
}

/** The start as StartTest goes through it (permission allowed, login by phone with the server's code), to the main screen. */
fun logIn(server: StubServer, phone: String): ActivityController<MainActivityV2> {
    val login = loginScreen()
    firstOf(login.get().window.decorView, EditText::class.java)!!.setText(phone)
    settle()  // Next shows once the number is whole
    firstOf(login.get().window.decorView, TextAccentButton::class.java)!!.tapSection(0)
    val code = (1..30).firstNotNullOfOrNull { settle(); server.codeFor(phone) }!!
    firstOf(login.get().window.decorView, EditText::class.java) { it.isShown && it.text.isNullOrEmpty() }!!.setText(code)
    settle()
    val toMain = nextScreen()
    check(toMain.component?.className == MainActivityV2::class.java.name) { "login went on to ${toMain.component}" }
    return Robolectric.buildActivity(MainActivityV2::class.java, toMain).setup().also { covered(login); settle() }
}

/** A screen covered by the next one, as a device leaves it: paused and stopped, and destroyed once it has finished. */
fun covered(screen: ActivityController<*>) {
    screen.pause().stop()
    if (screen.get().isFinishing) screen.destroy()
}

/** The visible elements of [map]'s visible vector layers. */
private fun elementsOn(map: MapView) = (0 until map.layers.count()).mapNotNull { ((map.layers.get(it) as? VectorLayer)?.takeIf { it.isVisible }?.dataSource as? LocalVectorDataSource)?.all }
    .flatMap { all -> (0 until all.size().toInt()).map(all::get) }.filter { it.isVisible }

/** The lines [map] shows (each visible line of a visible vector layer), each as its map positions. */
fun linesOn(map: MapView): List<List<MapPos>> = elementsOn(map).filterIsInstance<Line>().map { line -> (0 until line.poses.size().toInt()).map(line.poses::get) }

/** The markers [map] shows (each visible marker of a visible vector layer), each at its map position. */
fun markersOn(map: MapView): List<MapPos> = elementsOn(map).filterIsInstance<Marker>().map { it.pos }

/** Draws a screen as it stands into target/screens/<name>.png, to be looked at. */
fun snapshot(activity: Activity, name: String) = snapshot(activity.window.decorView, name)

/** Draws a window (a screen's or a dialog's) from its [root] as it stands into target/screens/<name>.png. */
fun snapshot(root: View, name: String) {
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    // View animations (a list's layout animation, started by a first draw) run on frame times that a
    // direct draw doesn't advance: the screen is drawn again as they leave it.
    root.draw(Canvas(bitmap))
    fun settled(view: View) { view.clearAnimation(); if (view is ViewGroup) for (i in 0 until view.childCount) settled(view.getChildAt(i)) }
    settled(root)
    bitmap.eraseColor(0)
    root.draw(Canvas(bitmap))
    File("target/screens").apply { mkdirs() }.resolve("$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

/** The local server, started before each test with the app's host list pointed at it, and shut down after. */
class ServerForTheApp(val server: StubServer) : ExternalResource() {
    override fun before() {
        server.start()
        AppPreferences(RuntimeEnvironment.getApplication()).hosts = mutableSetOf(server.baseUrl)
    }

    override fun after() = server.shutdown()
}
