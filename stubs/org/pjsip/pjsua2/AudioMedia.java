package org.pjsip.pjsua2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for pjsua2's AudioMedia, a port of the library's conference bridge: it keeps the ports
 * it transmits to and at which level; no sound moves (see Endpoint).
 */
public class AudioMedia {
    private final List<AudioMedia> sinks = new ArrayList<>();
    private float level = 1f;

    public void startTransmit(AudioMedia sink) {
        startTransmit2(sink, new AudioMediaTransmitParam());
    }

    public void startTransmit2(AudioMedia sink, AudioMediaTransmitParam param) {
        if (!sinks.contains(sink)) {
            sinks.add(sink);
        }
        level = param.getLevel();
    }

    public void stopTransmit(AudioMedia sink) {
        sinks.remove(sink);
    }

    public boolean isTransmittingTo(AudioMedia sink) {
        return sinks.contains(sink);
    }

    public float getTransmitLevel() {
        return level;
    }
}
