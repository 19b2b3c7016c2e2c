package kotlinx.coroutines

/** Stand-in for the shortened name of kotlinx.coroutines.Dispatchers: b() is Dispatchers.IO. */
object g1_2 {
    @JvmStatic fun b(): CoroutineDispatcher = Dispatchers.IO
}
