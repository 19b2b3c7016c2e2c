package org.pjsip.pjsua2;

/** Stand-in for pjsua2's AudioMediaTransmitParam: the signal level, 1.0 unchanged (see AudioMedia). */
public class AudioMediaTransmitParam {
    private float level = 1f;

    public float getLevel() {
        return level;
    }

    public void setLevel(float level) {
        this.level = level;
    }
}
