package org.pjsip.pjsua2;

/** Stand-in for pjsua2's CallOpParam: the SIP status code to answer or hang up with (0 for the default). */
public class CallOpParam {
    private int statusCode;

    public CallOpParam() {
    }

    public CallOpParam(boolean useDefaultCallSetting) {
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
