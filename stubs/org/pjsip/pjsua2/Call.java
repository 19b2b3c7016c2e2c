package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2's Call: one call that SipServer brought to an Account. Answering with a 1xx
 * code lets it ring, with a 2xx code connects it and its audio, and any hang-up, here or by the
 * caller, ends it; each change comes back through onCallState and onCallMediaState.
 */
public class Call {
    private final SipServer.CallRecord record;
    private final AudioMedia audioMedia = new AudioMedia();

    public Call(Account account, int callId) {
        record = SipServer.bind(callId, this);
    }

    public CallInfo getInfo() {
        CallMediaInfoVector media = new CallMediaInfoVector();
        media.add(new CallMediaInfo(pjmedia_type.PJMEDIA_TYPE_AUDIO, record.mediaActive
                ? pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE : pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE));
        return new CallInfo(record.id, record.state, record.remoteUri, media);
    }

    /**
     * With a 2xx code, onCallState fires for CONNECTING then CONFIRMED, then onCallMediaState, all
     * before answer returns; pjsua2 reports CONFIRMED only once the caller's ACK arrives.
     */
    public void answer(CallOpParam param) {
        int code = param.getStatusCode() == 0 ? 200 : param.getStatusCode();
        if (record.state != pjsip_inv_state.PJSIP_INV_STATE_INCOMING && record.state != pjsip_inv_state.PJSIP_INV_STATE_EARLY) {
            throw new IllegalStateException("The call is not being offered");
        }
        if (code < 200) {
            setState(pjsip_inv_state.PJSIP_INV_STATE_EARLY);
        } else if (code < 300) {
            setState(pjsip_inv_state.PJSIP_INV_STATE_CONNECTING);
            setState(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED);
            record.mediaActive = true;
            onCallMediaState(new OnCallMediaStateParam());
        } else {
            hangup(param);
        }
    }

    public void hangup(CallOpParam param) {
        if (record.state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
            return;
        }
        record.lastCode = param.getStatusCode() == 0 ? (record.mediaActive ? 200 : 603) : param.getStatusCode();
        end();
    }

    /**
     * Only index 0 is accepted; pjsua2 also takes -1 for the first active audio, which throws
     * here.
     */
    public AudioMedia getAudioMedia(int mediaIndex) {
        if (!record.mediaActive || mediaIndex != 0) {
            throw new IllegalStateException("No active audio at " + mediaIndex);
        }
        return audioMedia;
    }

    public void dialDtmf(String digits) {
        if (record.state != pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
            throw new IllegalStateException("The call is not connected");
        }
        record.dtmf.append(digits);
    }

    public String dump(boolean withMedia, String indent) {
        return indent + "Call " + record.id + " with " + record.remoteUri + ", state " + record.state
                + (withMedia ? ", audio " + (record.mediaActive ? "active" : "none") : "");
    }

    void end() {
        record.mediaActive = false;
        setState(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED);
        SipServer.remove(record);
    }

    private void setState(int state) {
        record.state = state;
        onCallState(new OnCallStateParam());
    }

    public void onCallState(OnCallStateParam param) {
    }

    public void onCallMediaState(OnCallMediaStateParam param) {
    }

    public void delete() {
    }
}
