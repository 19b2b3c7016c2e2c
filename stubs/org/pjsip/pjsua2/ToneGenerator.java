package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's ToneGenerator: it takes tones and digits to play and is busy until stop;
 * no sound is made (see Endpoint).
 */
public class ToneGenerator extends AudioMedia {
    private boolean created;
    private ToneDigitVector digits;

    public void createToneGenerator(long clockRate, long channelCount) {
        created = true;
    }

    public void play(ToneDescVector tones, boolean loop) {
        checkCreated();
    }

    public void playDigits(ToneDigitVector digits) {
        checkCreated();
        this.digits = digits;
    }

    public boolean isBusy() {
        return digits != null && !digits.isEmpty();
    }

    /** The digits being played, or null. */
    public ToneDigitVector getDigits() {
        return digits;
    }

    public void stop() {
        digits = null;
    }

    public void delete() {
        created = false;
        digits = null;
    }

    private void checkCreated() {
        if (!created) {
            throw new IllegalStateException("The tone generator is not created");
        }
    }
}
