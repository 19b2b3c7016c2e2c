package org.pjsip.pjsua2;

/** Stand-in for pjsua2's UaConfig: the user agent's name and STUN servers (see Endpoint). */
public class UaConfig {
    private String userAgent = "";
    private final StringVector stunServer = new StringVector();

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public StringVector getStunServer() {
        return stunServer;
    }
}
