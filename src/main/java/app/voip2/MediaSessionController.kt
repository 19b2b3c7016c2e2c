package app.voip2

import android.content.Context
import android.content.Intent
import android.support.v4.media.session.MediaSessionCompat
import android.view.KeyEvent

/**
 * attach creates and activates a media session with this object as its callback and stores the key
 * listener. detach drops the listener and releases the session only if it is still active.
 * Hardware media button KeyEvents reach the listener through onMediaButtonEvent.
 */
class MediaSessionController : MediaSessionCompat.Callback() {

    private var mediaSession: MediaSessionCompat? = null
    private var keyListener: MediaKeyListener? = null

    fun attach(context: Context, listener: MediaKeyListener?) {
        keyListener = listener
        mediaSession = MediaSessionCompat(context, "com.priravik.voiplib.session").apply {
            setCallback(this@MediaSessionController)
            isActive = true
        }
    }

    fun detach(context: Context?) {
        keyListener = null
        mediaSession?.apply {
            if (isActive) {
                setCallback(null)
                release()
            }
        }
    }

    override fun onMediaButtonEvent(intent: Intent): Boolean {
        runCatching {
            intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
                ?.let { keyListener?.onKey(it) }
        }
        // Returns true even when the intent holds no key event or the listener throws, so every
        // media button event is reported as handled.
        return true
    }

    fun interface MediaKeyListener {
        fun onKey(event: KeyEvent)
    }
}
