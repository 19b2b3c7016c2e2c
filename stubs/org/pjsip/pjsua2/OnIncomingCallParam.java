package org.pjsip.pjsua2;

/** Stand-in for pjsua2's OnIncomingCallParam: the id to build the Call with (see Account). */
public class OnIncomingCallParam {
    private final int callId;

    OnIncomingCallParam(int callId) {
        this.callId = callId;
    }

    public int getCallId() {
        return callId;
    }
}
