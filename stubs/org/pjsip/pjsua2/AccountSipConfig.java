package org.pjsip.pjsua2;

/** Stand-in for pjsua2's AccountSipConfig (see AccountConfig). */
public class AccountSipConfig {
    private final AuthCredInfoVector authCreds = new AuthCredInfoVector();

    public AuthCredInfoVector getAuthCreds() {
        return authCreds;
    }
}
