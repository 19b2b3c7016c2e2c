package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's Endpoint, the engine of the PJSIP library (a native SIP and media library
 * that talks to a SIP server): its life states and its sound device. There is no network and no
 * audio; the SIP server side is SipServer. Only the members the app calls.
 */
public class Endpoint {
    private static Endpoint instance;

    /** pjsua_state: 0 null, 1 created, 2 initialised, 4 running. */
    private int state = 0;
    private EpConfig config;
    private final AudDevManager audDevManager = new AudDevManager();

    public static Endpoint instance() {
        if (instance == null) {
            throw new IllegalStateException("The library is not created");
        }
        return instance;
    }

    public void libCreate() {
        instance = this;
        state = 1;
    }

    public void libInit(EpConfig config) {
        this.config = config;
        state = 2;
    }

    public void libStart() {
        state = 4;
    }

    public int libGetState() {
        return state;
    }

    /** Drops every call and registration of the library. */
    public void libDestroy() {
        SipServer.dropAll();
        state = 0;
        if (instance == this) {
            instance = null;
        }
    }

    /** The device's address changed: every account registers again. */
    public void handleIpChange(IpChangeParam param) {
        SipServer.reregisterAll();
    }

    public AudDevManager audDevManager() {
        return audDevManager;
    }

    public void delete() {
    }
}
