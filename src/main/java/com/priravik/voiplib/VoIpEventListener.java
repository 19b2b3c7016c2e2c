package com.priravik.voiplib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * What VoIpService tells the screens and services bound to it about the SIP line and its call, in
 * the form of an AIDL callback interface. Adapter is its binder: listeners extend it and take only
 * the events they need. The service and its clients share one process, so the binder is always
 * local.
 */
public interface VoIpEventListener extends IInterface {

    /** A call comes in from peerName; the client accepts the invite (it rings) or declines it. */
    void onIncomingInvite(String peerName);

    /** The call rings here. */
    void onCallStarted(String peerName);

    void onCallStarted();

    /** The call was answered and its audio is up. */
    void onCallConnected();

    /** The network dropped under the call. */
    void onCallSuspended();

    void onCallEnded();

    /** The audio route or microphone changed. */
    void onAudioStateChanged();

    /** An error of the SIP library, as text. */
    void onMessage(String message);

    void onEvent(String eventName);

    void onCallEvent(String event);

    void onConnected();

    void onDisconnected();

    abstract class Adapter extends Binder implements VoIpEventListener {
        private static final String DESCRIPTOR = "com.priravik.voiplib.VoIpEventListener";

        public Adapter() {
            attachInterface(this, DESCRIPTOR);
        }

        public static VoIpEventListener asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof VoIpEventListener) {
                return (VoIpEventListener) local;
            }
            throw new IllegalArgumentException("Only a local VoIpEventListener is supported");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override public void onIncomingInvite(String peerName) {}
        @Override public void onCallStarted(String peerName) {}
        @Override public void onCallStarted() {}
        @Override public void onCallConnected() {}
        @Override public void onCallSuspended() {}
        @Override public void onCallEnded() {}
        @Override public void onAudioStateChanged() {}
        @Override public void onMessage(String message) {}
        @Override public void onEvent(String eventName) {}
        @Override public void onCallEvent(String event) {}
        @Override public void onConnected() {}
        @Override public void onDisconnected() {}
    }
}
