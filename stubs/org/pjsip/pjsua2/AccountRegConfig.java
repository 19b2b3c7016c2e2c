/*
 * Only the registrar URI, empty by default, is held; pjsua2's AccountRegConfig also has timeout,
 * retry and register-on-add settings.
 */
package org.pjsip.pjsua2;

/** Stand-in for pjsua2's AccountRegConfig (see AccountConfig). */
public class AccountRegConfig {
    private String registrarUri = "";

    public String getRegistrarUri() {
        return registrarUri;
    }

    public void setRegistrarUri(String registrarUri) {
        this.registrarUri = registrarUri;
    }
}
