/*
 * Plays digit tones through a pjsua2 ToneGenerator that is created once in init with 8000 and 1.
 * It sends them to the endpoint's playback device. Ringing and busy cadences are stored in the
 * tones map. release and playDigits both lock on this instance, so deleting the generator and
 * starting playback never run at the same time. pjsua2 errors inside them are swallowed.
 */
package app.voip2

import org.pjsip.pjsua2.AudioMediaTransmitParam
import org.pjsip.pjsua2.Endpoint
import org.pjsip.pjsua2.ToneDesc
import org.pjsip.pjsua2.ToneDescVector
import org.pjsip.pjsua2.ToneDigit
import org.pjsip.pjsua2.ToneDigitVector
import org.pjsip.pjsua2.ToneGenerator

class TonePlayer {

    private val toneGenerator = ToneGenerator()
    private val tones: MutableMap<ToneType, ToneDescVector> = mutableMapOf()

    init {
        // This call is outside runCatching, so a failure here is thrown from the constructor;
        // errors while adding tones are swallowed.
        toneGenerator.createToneGenerator(8000, 1)
        runCatching {
            addTone(
                ToneType.RINGING,
                ON_FREQ_US, ON_FREQ_EUR,
                ON_DURATION_800,
                OFF_DURATION_3200
            )
            addTone(
                ToneType.BUSY,
                ON_FREQ_US, ON_FREQ_US,
                ON_DURATION_400,
                OFF_DURATION_400
            )
        }
    }

    /**
     * Stores a one-element vector holding a single on/off cadence with two frequencies. Each value
     * is narrowed to Short, so it must stay below 32768; for example 3200 fits.
     */
    private fun addTone(type: ToneType, freq1: Int, freq2: Int, onMsec: Int, offMsec: Int) {
        tones[type] = ToneDescVector().also { vector ->
            ToneDesc().apply {
                setFreq1(freq1.toShort())
                setFreq2(freq2.toShort())
                setOn_msec(onMsec.toShort())
                setOff_msec(offMsec.toShort())
            }.also {
                vector += it
            }
        }
    }

    fun release() {
        synchronized(this) {
            runCatching {
                toneGenerator.delete()
            }
        }
    }

    fun playDigits(digits: String) {
        synchronized(this) {
            val vector = ToneDigitVector()
            digits.toCharArray().forEach {
                vector += ToneDigit().apply {
                    setDigit(it)
                    setVolume(0.toShort())
                    // Each digit sounds 350 ms and is then silent 250 ms, so "123" takes about 3 ×
                    // 600 = 1800 ms.
                    setOn_msec(350.toShort())
                    setOff_msec(250.toShort())
                }
            }
            runCatching {
                // A busy generator is stopped first, so the previous sequence is cut off before
                // the new digits start.
                if (toneGenerator.isBusy)
                    toneGenerator.stop()

                toneGenerator.playDigits(vector)

                Endpoint.instance().audDevManager().playbackDevMedia
                    .also { playbackDevMedia ->
                        val param = AudioMediaTransmitParam().apply { setLevel(1.5f) }
                        // Transmission to the playback device is started on every call, at level
                        // 1.5.
                        toneGenerator.startTransmit2(playbackDevMedia, param)
                    }
            }
        }
    }

    enum class ToneType {
        RINGING,
        BUSY
    }

    companion object {
        private const val ON_FREQ_US = 425
        private const val ON_FREQ_EUR = 425
        private const val ON_DURATION_400 = 400
        private const val ON_DURATION_800 = 800
        private const val OFF_DURATION_400 = 400
        private const val OFF_DURATION_3200 = 3200
    }
}
