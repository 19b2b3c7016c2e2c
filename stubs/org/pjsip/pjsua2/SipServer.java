package org.pjsip.pjsua2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the pjsua2 stand-in, not of the library's API: the SIP server on the other end, which
 * holds the accounts registered with it and lets a remote party (the driver) call one of them and
 * hang up. A test or the local server calls it; the app's code never does.
 */
public final class SipServer {
    private static final Map<String, Account> accounts = new LinkedHashMap<>();
    private static final Map<Integer, CallRecord> calls = new LinkedHashMap<>();
    private static int nextCallId = 1;

    private SipServer() {
    }

    static final class CallRecord {
        final int id;
        final String remoteUri;
        int state = pjsip_inv_state.PJSIP_INV_STATE_INCOMING;
        boolean mediaActive;
        int lastCode;
        final StringBuilder dtmf = new StringBuilder();
        Call call;

        CallRecord(int id, String remoteUri) {
            this.id = id;
            this.remoteUri = remoteUri;
        }
    }

    /** 200 for an account with a registrar and credentials, else 401. */
    static synchronized int register(Account account) {
        AccountConfig config = account.getConfig();
        if (config.getRegConfig().getRegistrarUri().isEmpty() || config.getSipConfig().getAuthCreds().isEmpty()) {
            return 401;
        }
        accounts.put(config.getIdUri(), account);
        return 200;
    }

    static synchronized int unregister(Account account) {
        accounts.values().remove(account);
        return 200;
    }

    static void reregisterAll() {
        for (Account account : new ArrayList<>(accounts.values())) {
            account.setRegistration(true);
        }
    }

    static void dropAll() {
        for (CallRecord record : new ArrayList<>(calls.values())) {
            hangUp(record.id);
        }
        synchronized (SipServer.class) {
            accounts.clear();
            calls.clear();
        }
    }

    static synchronized CallRecord bind(int callId, Call call) {
        CallRecord record = calls.get(callId);
        if (record == null) {
            throw new IllegalStateException("No call " + callId);
        }
        record.call = call;
        return record;
    }

    static synchronized void remove(CallRecord record) {
        calls.remove(record.id);
    }

    public static synchronized boolean isRegistered(String uri) {
        return accounts.containsKey(uri);
    }

    public static synchronized List<String> registeredUris() {
        return new ArrayList<>(accounts.keySet());
    }

    /** The caller rings the account registered as toUri: the call's id, or -1 when no one is there. */
    public static int call(String toUri, String fromUri) {
        Account account;
        int id;
        synchronized (SipServer.class) {
            account = accounts.get(toUri);
            if (account == null) {
                return -1;
            }
            id = nextCallId++;
            calls.put(id, new CallRecord(id, fromUri));
        }
        account.onIncomingCall(new OnIncomingCallParam(id));
        return id;
    }

    /** The caller hangs up. */
    public static void hangUp(int callId) {
        CallRecord record;
        synchronized (SipServer.class) {
            record = calls.get(callId);
        }
        if (record == null) {
            return;
        }
        if (record.call != null) {
            record.call.end();
        } else {
            remove(record);
        }
    }

    /** The call's pjsip_inv_state, or PJSIP_INV_STATE_DISCONNECTED once it ended. */
    public static synchronized int state(int callId) {
        CallRecord record = calls.get(callId);
        return record == null ? pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED : record.state;
    }

    /** The digits dialled on the call so far. */
    public static synchronized String dtmf(int callId) {
        CallRecord record = calls.get(callId);
        return record == null ? "" : record.dtmf.toString();
    }
}
