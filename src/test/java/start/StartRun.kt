package start

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.preferences.AppPreferences
import com.priravik.stubserver.StubServer
import java.io.File
import java.time.Duration
import metrixserver.MetrixServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (`mvn -B test -Dtest=StartRun`), not one of the tests: it starts the
 * local server and the attribution SDK's stand-in server (stubs/metrixserver, at the manifest's
 * metrix_serverUrl), points the app at the local server through the app's own host setting, lets
 * Robolectric boot the Application the manifest names, creates the manifest's content providers,
 * launches the launcher activity and follows every activity the code starts, doing only the host's
 * part: the system's permission dialog is answered as a new user answers it (allow), and a result
 * an activity finishes with goes back to the one that asked.
 * Each screen reached is printed (class and visible texts) and saved as target/screens/NN-Name.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRun {
    private val app = RuntimeEnvironment.getApplication()
    private val screens = File("target/screens").apply { deleteRecursively(); mkdirs() }
    private var shot = 0

    private class Screen(val controller: ActivityController<out Activity>, val intent: Intent, val forResult: Boolean)

    @Test
    fun start() {
        val server = StubServer(smsGate = { phone, code -> println("SMS to +$phone: code $code") })
        server.start()
        println("Local server at ${server.baseUrl}")
        val attribution = MetrixServer(METRIX_PORT).start()
        try {
            AppPreferences(app).hosts = mutableSetOf(server.baseUrl)
            println("Application: ${app.javaClass.name}")
            createManifestProviders(app)
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: error("the manifest names no launcher activity")
            val stack = ArrayList<Screen>()
            stack.add(Screen(open(launch), launch, false))
            var steps = 0
            while (stack.isNotEmpty() && steps++ < MAX_SCREENS) {
                val top = stack.last()
                val activity = top.controller.get()
                var next: Pair<Intent, Boolean>? = null
                var rounds = 0
                while (next == null && !activity.isFinishing && rounds++ < WAIT_ROUNDS) {
                    settle()
                    answerPermissionRequest(activity)
                    next = nextStarted(activity)
                }
                print(activity)
                when {
                    next != null -> {
                        println("  starts ${next.first.component?.className ?: next.first}")
                        top.controller.pause().stop()
                        stack.add(Screen(open(next.first), next.first, next.second))
                    }
                    activity.isFinishing -> {
                        stack.removeAt(stack.size - 1)
                        top.controller.pause().stop().destroy()
                        println("  finishes with result ${shadowOf(activity).resultCode}")
                        val below = stack.lastOrNull() ?: break
                        if (top.forResult) {
                            shadowOf(below.controller.get()).receiveResult(top.intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
                        }
                        below.controller.restart().resume()
                    }
                    else -> break
                }
                // The screen below may finish itself once the next one covers it.
                stack.filter { it !== stack.lastOrNull() && it.controller.get().isFinishing }.forEach {
                    it.controller.destroy()
                    stack.remove(it)
                }
            }
            println("Run ends on ${stack.lastOrNull()?.controller?.get()?.javaClass?.name}")
            println("The attribution server got: ${attribution.events.map { it.type }}")
        } finally {
            attribution.stop()
            server.shutdown()
        }
    }

    private fun open(intent: Intent): ActivityController<out Activity> {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(type, intent).setup()
    }

    /** Lets the app's threads and timers run: the main looper's clock moves on while they work. */
    private fun settle() {
        repeat(SETTLE_STEPS) {
            Thread.sleep(30)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /** The system's permission dialog, answered as a new user answers it: allow. */
    private fun answerPermissionRequest(activity: Activity) {
        val request = shadowOf(activity).lastRequestedPermission ?: return
        val permissions = request.requestedPermissions
        if (permissions.all { app.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }) return
        println("  the system asks for ${permissions.joinToString()}: allowed")
        shadowOf(app).grantPermissions(*permissions)
        activity.onRequestPermissionsResult(request.requestCode, permissions,
            IntArray(permissions.size) { PackageManager.PERMISSION_GRANTED })
    }

    /** The next activity the code started, and whether it was started for a result. */
    private fun nextStarted(activity: Activity): Pair<Intent, Boolean>? {
        val forResult = shadowOf(activity).peekNextStartedActivityForResult()
        val plain = shadowOf(app).peekNextStartedActivity()
        if (forResult != null) {
            shadowOf(activity).nextStartedActivityForResult
            if (plain != null && plain.filterEquals(forResult.intent)) shadowOf(app).nextStartedActivity
        } else if (plain != null) {
            shadowOf(app).nextStartedActivity
        }
        val intent = forResult?.intent ?: plain ?: return null
        if (intent.component == null) {
            println("  sends ${intent.action} ${intent.data ?: ""} out of the app")
            return nextStarted(activity)
        }
        return intent to (forResult != null)
    }

    private fun print(activity: Activity) {
        val root = activity.window.decorView
        val texts = ArrayList<String>()
        collectTexts(root, texts)
        println("Screen ${++shot}: ${activity.javaClass.name}")
        texts.forEach { println("  | $it") }
        val file = File(screens, "%02d-%s.png".format(shot, activity.javaClass.simpleName))
        runCatching {
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  saved ${file.path}")
        }.onFailure { println("  no picture: $it") }
    }

    private fun collectTexts(view: View, out: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && !view.text.isNullOrBlank()) out.add(view.text.toString().replace('\n', ' '))
        if (view is ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
    }

    private companion object {
        const val MAX_SCREENS = 12
        const val SETTLE_STEPS = 20
        /** How many settles a screen gets to start the next one or finish (about 24 s of real time: the first ping tries https, which the local server holds until the 10 s read timeout). */
        const val WAIT_ROUNDS = 40
    }
}

/** The port of the manifest's metrix_serverUrl, where the attribution SDK's stand-in server listens. */
const val METRIX_PORT = 8091

/**
 * The host's part that Robolectric leaves out: as the app's process starts, a device creates each
 * content provider that the manifest names and that is not turned off.
 */
fun createManifestProviders(app: Application) {
    val providers = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
    providers.filter { app.packageManager.getComponentEnabledSetting(ComponentName(app, it.name)) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED }
        .forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
}
