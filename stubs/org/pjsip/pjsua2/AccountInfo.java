/*
 * Carries only the URI and whether registration is active; pjsua2's AccountInfo also has the
 * registration status code, expiry and online status.
 */
package org.pjsip.pjsua2;

/** Stand-in for pjsua2's AccountInfo (see Account). */
public class AccountInfo {
    private final String uri;
    private final boolean regIsActive;

    AccountInfo(String uri, boolean regIsActive) {
        this.uri = uri;
        this.regIsActive = regIsActive;
    }

    public String getUri() {
        return uri;
    }

    public boolean getRegIsActive() {
        return regIsActive;
    }
}
