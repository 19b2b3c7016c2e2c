package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's Account: one SIP identity registered with the server (SipServer). The
 * library calls back onRegState when a registration ends and onIncomingCall when a call comes in.
 */
public class Account {
    private AccountConfig config;
    private boolean registered;

    public void create(AccountConfig config) {
        this.config = config;
        setRegistration(true);
    }

    public void modify(AccountConfig config) {
        this.config = config;
        setRegistration(true);
    }

    /** Registers (renew) or unregisters; the answer comes to onRegState. */
    public void setRegistration(boolean renew) {
        if (config == null) {
            throw new IllegalStateException("The account is not created");
        }
        int code = renew ? SipServer.register(this) : SipServer.unregister(this);
        registered = renew && code / 100 == 2;
        onRegState(new OnRegStateParam(code, renew ? 300 : 0));
    }

    public AccountInfo getInfo() {
        return new AccountInfo(config == null ? "" : config.getIdUri(), registered);
    }

    AccountConfig getConfig() {
        return config;
    }

    public void onRegState(OnRegStateParam param) {
    }

    public void onIncomingCall(OnIncomingCallParam param) {
    }

    public void delete() {
        if (registered) {
            SipServer.unregister(this);
            registered = false;
        }
    }
}
