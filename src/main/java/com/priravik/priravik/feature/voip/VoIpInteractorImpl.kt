/*
 * Holds one SIP account's login, password, registrar and STUN address, and uses them to drive a
 * bound VoIP service. The first register call binds the service with the account passed as extras,
 * and later calls update the registration on the service that is already bound. When the
 * connection comes up, the callback is registered on the service. A process lifecycle observer
 * re-registers with the stored fields when the app starts, and unbinds when it stops unless
 * TrackingService is running. The callback starts VoIpCallService when a call starts and picks
 * whether to decline, answer or end each incoming invite.
 */
package com.priravik.priravik.feature.voip

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.os.IBinder
import android.telephony.TelephonyManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.priravik.priravik.feature.services.tracking.TrackingService
import com.priravik.tools.MobileCellHelper
import com.priravik.voiplib.VoIpEventListener
import app.config2.AppConfig
import app.voip.VoIpInteractor
import app.wear.IntentUtils
import logging.Logger
import app.preferences.AppPreferences
import app.text.StringUtils
import app.ui2.AppUtils
import app.voip2.VoipCallAdapter
import app.voip2.VoipServiceConnection
import app.voip2.getStateCode

internal class VoIpInteractorImpl(
    val context: Context,
    val mobileCellHelper: MobileCellHelper,
    prefs: AppPreferences
) : VoIpInteractor {

    /**
     * Stored account fields, written only at the end of register; onStart re-registers only if all
     * four are non-blank.
     */
    private var login = ""
    private var password = ""
    private var registrar = ""
    private var stun = ""

    /**
     * On connect it registers the callback, and resumes registration only on a fast connection;
     * any exception is logged instead of thrown.
     */
    private val serviceConnection = object : VoipServiceConnection() {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder) {
            super.onServiceConnected(name, binder)
            try {
                val voipService = service
                voipService?.registerCallback(callback)
                if (mobileCellHelper.isFastConnection(context)) {
                    service?.requestResumeRegistration()
                }
            } catch (e: Exception) {
                Logger.tag("VoIP").error(e)
            }
        }
    }

    /**
     * Reacts to service events using the telephony call state and connection speed.
     */
    private val callback: VoIpEventListener = object : VoipCallAdapter() {
        override fun onCallStarted(peerName: String?) {
            runCatching {
                context.startService(
                    IntentUtils.createIntent(
                        context,
                        VoIpCallService::class.java,
                        *arrayOf<Pair<String, Any?>>("EXTRA_SIP_PEER_NAME" to peerName)
                    )
                )
            }
        }

        // A ringing or off-hook phone call declines the invite; otherwise a fast connection
        // answers it and a slow one ends it.
        override fun onIncomingInvite(peerName: String?) {
            if (isInCall()) {
                serviceConnection.service?.runCatching { requestDeclineCall() }
            } else {
                if (mobileCellHelper.isFastConnection(context)) {
                    serviceConnection.service?.runCatching { requestAnswerCall() }
                } else {
                    serviceConnection.service?.runCatching { requestEndCall() }
                }
            }
        }
    }

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                // Any blank field skips re-registration, so after disconnect empties the login
                // nothing is re-registered on start.
                if (StringUtils.isBlank(login) || StringUtils.isBlank(password) || StringUtils.isBlank(registrar) || StringUtils.isBlank(
                        stun
                    )
                ) {
                    return
                }

                register(login, password, registrar, stun)
            }

            override fun onStop(owner: LifecycleOwner) {
                // The binding stays while TrackingService runs, so calls can still arrive in the
                // background.
                if (!TrackingService.isRunning(context)) {
                    if (serviceConnection.isBound) {
                        serviceConnection.unbindVoipService(context)
                    }
                }
            }
        })
    }

    /**
     * Ringing or off-hook counts as busy; any exception, such as from the cast or reading
     * callState, yields false.
     */
    private fun isInCall(): Boolean {
        return runCatching {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            tm.callState == TelephonyManager.CALL_STATE_OFFHOOK || tm.callState == TelephonyManager.CALL_STATE_RINGING
        }.getOrElse {
            false
        }
    }

    override fun register(login: String, password: String, registrar: String, stun: String) {
        Logger.tag("VoIP").info("INTERACTOR-CONNECT")
        // Proceeds only if tracking is running or VoIP is allowed; otherwise the stored fields are
        // left unchanged.
        if (!TrackingService.isRunning(context) && !AppUtils.isVoIpAllowed(context)) return

        // An unbound connection is bound with the account as extras; a bound one gets its
        // registration modified instead.
        if (!serviceConnection.isBound) {
            Logger.tag("VoIP").info("...BIND new=$login prev=${this.login}")
            // The user agent is the normalized app version, then "Android/" and startAddress.
            val userAgentString =
                "${StringUtils.normalize(AppConfig.buildConfiguration.appVersion)} Android/${AppConfig.buildConfiguration.startAddress}"
            val extras = Bundle().apply {
                putString("EXTRA_SIP_LOGIN", login)
                putString("EXTRA_SIP_PASSWORD", password)
                putString("EXTRA_SIP_REG_ADDR", registrar)
                putString("EXTRA_SIP_STUN_ADDR", stun)
                putString("EXTRA_SIP_USER_AGENT", userAgentString)
            }
            serviceConnection.bindVoipService(context, extras)
        } else {
            Logger.tag("VoIP").info("...MODIFY new=$login prev=${this.login}")
            // Only login, password and registrar reach the existing service; a changed STUN
            // address is stored but not sent here.
            serviceConnection.service?.runCatching { requestRegistration(login, password, registrar) }

            // A state code below 2 also requests a resume after the new registration.
            if (serviceConnection.service.getStateCode() < 2) {
                serviceConnection.service?.runCatching { requestResumeRegistration() }
            }
        }
        // Stored after the branch, so the log lines above still show the previous login as prev.
        this.login = login
        this.password = password
        this.registrar = registrar
        this.stun = stun
    }

    /**
     * Asks the service to unregister, ignores any failure, and clears the fields that onStart
     * checks; the binding itself stays.
     */
    override fun disconnect() {
        Logger.tag("VoIP").info("INTERACTOR-DISCONNECT")
        runCatching {
            serviceConnection.service?.requestUnregisterAccount()
        }
        login = ""
        password = ""
        registrar = ""
    }

    override fun isConnected(): Boolean {
        // Only state code 3 counts as connected.
        return serviceConnection.service.getStateCode() == 3
    }

    override fun shutdown() {
        // Any exception from unbinding is discarded.
        runCatching {
            serviceConnection.unbindVoipService(context)
        }
    }
}
