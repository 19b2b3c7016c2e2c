package app.voip2

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import com.priravik.voiplib.VoIpService
import com.priravik.voiplib.VoIpService2

open class VoipServiceConnection : ServiceConnection {

    var service: VoIpService2? = null
        private set
    var isBound: Boolean = false
        private set

    /**
     * bound is set as soon as bindService accepts the request. A bindService exception is
     * swallowed without calling onBindError.
     */
    fun bindVoipService(context: Context, params: Bundle? = null) {
        val intent = Intent(context, VoIpService::class.java).also { intent ->
            params?.let { intent.putExtras(it) }
        }
        runCatching {
            isBound = context.bindService(intent, this, Context.BIND_AUTO_CREATE)
        }
    }

    fun unbindVoipService(context: Context) {
        // Fields are cleared before unbinding, so state resets even if unbindService throws.
        if (isBound) {
            service = null
            isBound = false
            runCatching {
                context.unbindService(this@VoipServiceConnection)
            }
        }
    }

    /**
     * вызывает, если не удалось зайти в конекшен сервиса
     */
    open fun onBindError(error: Throwable) {}

    override fun onServiceConnected(name: ComponentName?, binder: IBinder) {
        // A failed conversion leaves service null and bound false, and passes the error to
        // onBindError.
        runCatching { VoIpService2.Stub.asInterface(binder) }
            .onSuccess { isBound = true }
            .onFailure { error ->
                isBound = false
                onBindError(error)
            }
            .let { this.service = it.getOrNull() }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        service = null
        // The binding is still held, so isBound stays set and a later unbindVoipService releases it.
    }
}
