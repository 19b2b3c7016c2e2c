/*
 * Drives VoIpService only through its bound AIDL interface, while the test plays the caller on
 * SipServer. The listener's events and the numeric line state are checked after each request, once
 * the main looper has run what the request posted.
 */
package com.priravik.voiplib

import android.content.Intent
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.pjsip.pjsua2.SipServer
import org.pjsip.pjsua2.pjsip_inv_state
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A driver's SIP call to the client, through VoIpService and its agent, against the stand-in's SIP server. */
@RunWith(RobolectricTestRunner::class)
class VoIpServiceTest {
    /**
     * Saved before each test and put back in restore, so that any default handler installed while
     * the service runs does not carry into the next test.
     */
    private val handler = Thread.getDefaultUncaughtExceptionHandler()
    private val events = mutableListOf<String>()
    private lateinit var line: VoIpService2

    private val listener = object : VoIpEventListener.Adapter() {
        override fun onIncomingInvite(peerName: String?) { events += "invite $peerName" }
        override fun onCallStarted(peerName: String?) { events += "ringing $peerName" }
        override fun onCallConnected() { events += "connected" }
        override fun onCallEnded() { events += "ended" }
    }

    @Before
    fun bind() {
        val intent = Intent().putExtra("EXTRA_SIP_LOGIN", "client").putExtra("EXTRA_SIP_PASSWORD", "secret")
            .putExtra("EXTRA_SIP_REG_ADDR", "sip.local").putExtra("EXTRA_SIP_STUN_ADDR", "stun.local")
        val service = Robolectric.buildService(VoIpService::class.java, intent).create().get()
        // The binder from onBind is wrapped the way a bound client would wrap it, so every request
        // goes through the same interface the app uses.
        line = VoIpService2.Stub.asInterface(service.onBind(intent))
        line.registerCallback(listener)
    }

    @After
    fun restore() {
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun anIncomingCallRingsIsAnsweredAndHungUp() {
        assertEquals(3, line.state)
        val call = SipServer.call("sip:client@sip.local", "sip:driver@sip.local")
        idle()
        assertEquals(listOf("invite sip:driver@sip.local"), events)

        // The first answer request only moves the call to the early state on the server, and the
        // listener then reports ringing; the second answer request connects it.
        line.requestAnswerCall()
        idle()
        assertEquals(5, line.state)
        assertEquals(pjsip_inv_state.PJSIP_INV_STATE_EARLY, SipServer.state(call))

        line.requestAnswerCall()
        idle()
        assertEquals(6, line.state)
        line.requestSendDigit("5")
        idle()
        assertEquals("5", SipServer.dtmf(call))

        line.requestHangUp()
        idle()
        assertEquals(listOf("invite sip:driver@sip.local", "ringing sip:driver@sip.local", "connected", "ended"), events)
        assertEquals(3, line.state)
        assertEquals(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, SipServer.state(call))
    }

    @Test
    fun aSecondCallDuringACallIsBusyAndThePauseUnregisters() {
        SipServer.call("sip:client@sip.local", "sip:driver@sip.local")
        idle()
        // While the first call is open, the second invite is disconnected on the server's side,
        // and no invite event reaches the listener for it.
        val second = SipServer.call("sip:client@sip.local", "sip:other@sip.local")
        idle()
        assertEquals(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, SipServer.state(second))
        assertEquals(listOf("invite sip:driver@sip.local"), events)

        line.requestEndCall()
        // After the call is ended and the account unregistered, the state drops to 0 and the
        // server no longer holds a registration; resuming registration brings the state back to 3.
        line.requestUnregisterAccount()
        idle()
        assertEquals(0, line.state)
        assertEquals(false, SipServer.isRegistered("sip:client@sip.local"))
        line.requestResumeRegistration()
        idle()
        assertEquals(3, line.state)
    }
}
