package org.pjsip.pjsua2;

/** Stand-in for pjsua2's OnRegStateParam: the server's answer and the registration's expiry in seconds. */
public class OnRegStateParam {
    private final int code;
    private final int expiration;

    OnRegStateParam(int code, int expiration) {
        this.code = code;
        this.expiration = expiration;
    }

    public int getCode() {
        return code;
    }

    public int getExpiration() {
        return expiration;
    }
}
