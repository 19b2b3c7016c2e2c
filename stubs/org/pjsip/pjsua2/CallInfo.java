package org.pjsip.pjsua2;

/** Stand-in for pjsua2's CallInfo: a call's state, the caller and its streams (see Call). */
public class CallInfo {
    private final int id;
    private final int state;
    private final String remoteUri;
    private final CallMediaInfoVector media;

    CallInfo(int id, int state, String remoteUri, CallMediaInfoVector media) {
        this.id = id;
        this.state = state;
        this.remoteUri = remoteUri;
        this.media = media;
    }

    public int getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public String getRemoteUri() {
        return remoteUri;
    }

    public CallMediaInfoVector getMedia() {
        return media;
    }
}
