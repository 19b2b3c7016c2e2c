package org.pjsip.pjsua2;

/** Stand-in for pjsua2's EpConfig: the library settings (see Endpoint). */
public class EpConfig {
    private final UaConfig uaConfig = new UaConfig();

    public UaConfig getUaConfig() {
        return uaConfig;
    }
}
