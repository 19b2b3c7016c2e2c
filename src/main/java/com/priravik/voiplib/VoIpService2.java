package com.priravik.voiplib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The binder VoIpService hands to the app, in the form of an AIDL interface: register the SIP
 * account, answer, decline or end the call, send digits, and listen to the line. State codes are
 * those of app.voip2.stateName. The service and its clients share one process, so the binder is
 * always local.
 */
public interface VoIpService2 extends IInterface {

    void requestRegistration(String login, String password, String registrar);

    void requestEndCall();

    void requestHangUp();

    /** Declines the call as busy (486). */
    void requestDeclineCall();

    /** Accepts the invite so that it rings, then answers the ringing call. */
    void requestAnswerCall();

    void requestUnregisterAccount();

    void requestResumeRegistration();

    int getState();

    void requestSendDigit(String digit);

    void registerCallback(VoIpEventListener callback);

    void unregisterCallback(VoIpEventListener callback);

    /** The audio route changed; every listener hears onAudioStateChanged. */
    void onAudioConfigChanged();

    abstract class Stub extends Binder implements VoIpService2 {
        private static final String DESCRIPTOR = "com.priravik.voiplib.VoIpService2";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static VoIpService2 asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof VoIpService2) {
                return (VoIpService2) local;
            }
            throw new IllegalArgumentException("Only a local VoIpService2 is supported");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
