package org.pjsip.pjsua2;

/** Stand-in for pjsua2's CallMediaInfo: one stream of a call (see CallInfo). */
public class CallMediaInfo {
    private final int type;
    private final int status;

    CallMediaInfo(int type, int status) {
        this.type = type;
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }
}
