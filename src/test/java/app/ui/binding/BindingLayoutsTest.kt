/*
 * Finds the generated binding classes by listing every class-path directory for app.ui.binding.
 * Each one's static inflate(LayoutInflater) is then called reflectively with an
 * AppCompatActivity's inflater, so its layout is inflated under the activity's theme. Failures are
 * gathered into one string that must equal an empty one, so a single run names every binding that
 * failed.
 */
package app.ui.binding

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {

    /**
     * Every binding in the build inflates its own layout, in an activity under the app theme, and
     * finds each of its views. The fragments that layouts name come up empty here.
     */
    @Test
    fun everyBindingInflatesItsLayoutWithAllItsViews() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        activity.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment = Fragment()
        }
        val folders = javaClass.classLoader!!.getResources("app/ui/binding").toList().map { File(it.toURI()) }
        // Class-file names from all those folders, duplicates removed; the '$' check drops nested
        // and synthetic classes, and only classes with a one-argument inflate are kept.
        val bindings = folders.flatMap { it.list()!!.toList() }.distinct()
            .filter { it.endsWith("Binding.class") && '$' !in it }
            .map { Class.forName("app.ui.binding." + it.removeSuffix(".class")) }
            .filter { binding -> binding.methods.any { it.name == "inflate" && it.parameterTypes.size == 1 } }
        assertTrue("no binding in the build", bindings.isNotEmpty())

        // invoke wraps an inflation error in an InvocationTargetException, so its cause is
        // reported when present.
        val failures = bindings.mapNotNull { binding ->
            runCatching { binding.getMethod("inflate", LayoutInflater::class.java).invoke(null, activity.layoutInflater) }
                .exceptionOrNull()?.let { "${binding.simpleName}: ${(it.cause ?: it)}" }
        }
        assertEquals("", failures.joinToString("\n"))
    }
}
