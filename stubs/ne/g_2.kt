package ne

import io.reactivex.rxjava3.core.Scheduler
import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

/**
 * Shortened library name of Retrofit's RxJava3CallAdapterFactory, built from a scheduler and the
 * async flag; hands on to the served factory.
 */
class g_2(scheduler: Scheduler?, isAsync: Boolean) : CallAdapter.Factory() {
    private val factory = when {
        scheduler != null -> RxJava3CallAdapterFactory.createWithScheduler(scheduler)
        isAsync -> RxJava3CallAdapterFactory.create()
        else -> RxJava3CallAdapterFactory.createSynchronous()
    }

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? =
        factory.get(returnType, annotations, retrofit)
}
