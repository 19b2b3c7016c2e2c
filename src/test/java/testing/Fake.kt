package testing

import android.os.Looper
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.Shadows.shadowOf

/**
 * A test's implementation of interface T: every call is recorded, and answered by the answer given
 * for its method name, else by false, 0 or null. A suspend function's answer is its result.
 */
class Fake<T : Any>(type: Class<T>, private val answers: Map<String, (List<Any?>) -> Any?> = emptyMap()) {
    val calls = CopyOnWriteArrayList<Pair<String, List<Any?>>>()

    @Suppress("UNCHECKED_CAST")
    val instance: T = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
        val arguments = args?.toList() ?: emptyList()
        when (method.name) {
            "equals" -> proxy === arguments[0]
            "hashCode" -> System.identityHashCode(proxy)
            "toString" -> "Fake(${type.simpleName})"
            else -> {
                calls.add(method.name to arguments)
                answers[method.name]?.invoke(arguments) ?: when (method.returnType) {
                    Boolean::class.javaPrimitiveType -> false
                    Int::class.javaPrimitiveType -> 0
                    Long::class.javaPrimitiveType -> 0L
                    Float::class.javaPrimitiveType -> 0f
                    Double::class.javaPrimitiveType -> 0.0
                    else -> null
                }
            }
        }
    } as T

    fun argumentsOf(name: String): List<List<Any?>> = calls.filter { it.first == name }.map { it.second }

    /** Runs the main looper until the method has been called, the work of other threads included. */
    fun awaitCall(name: String, timeoutMillis: Long = 5000): List<Any?> {
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            argumentsOf(name).lastOrNull()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("${name} was not called; calls: ${calls.map { it.first }}")
    }
}
