package app.voip2

import android.content.Context

/**
 * Starts call or ring audio focus and stops it; contexts may be null.
 */
interface AudioFocusController {
    fun startCallAudio(context: Context?)
    fun startRingAudio(context: Context?)
    fun stopAudio(context: Context?)
}
