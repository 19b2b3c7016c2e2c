package kotlinx.coroutines

/** Stand-in: the shortened name of kotlinx.coroutines.Job, the same type. */
typealias c2_2 = Job
