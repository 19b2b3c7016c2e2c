/*
 * Drives the Play Core in-app update API behind the ScreenRouter interface. showDialog records the
 * update type and callback, then asks for update info and starts a flow if an update is available.
 * attachActivity asks for the info again, resuming an immediate update that is already in progress
 * or reporting a finished flexible download through onConfirm. startUpdateFlow registers this
 * object as the install listener before launching. onStateUpdate passes outcomes to the callback
 * and clears updateInProgress, which isScreenVisible exposes. closeScreen completes the install
 * and removes the listener.
 */
package app.interactor

import android.app.Activity
import android.content.Context
import app.callbacks.DialogCallbacks
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

class InAppUpdateManager(
    private val context: Context,
) : ScreenRouter, InstallStateUpdatedListener {

    /**
     * Every use goes through a safe call, so a null manager turns each operation into a no-op.
     */
    private var appUpdateManager: AppUpdateManager? = AppUpdateManagerFactory.create(context)

    private var appUpdateInfo: AppUpdateInfo? = null

    private var updateCallback: DialogCallbacks? = null

    /**
     * Set only by showDialog. It picks the flow type and decides which check attachActivity runs.
     */
    private var immediateUpdate = false

    /**
     * True from launch until a download, failure or cancel is reported, or until the launch
     * throws.
     */
    private var updateInProgress = false

    private fun onAppUpdateInfoLoaded(activity: Activity, appUpdateInfo: AppUpdateInfo) {
        this.appUpdateInfo = appUpdateInfo

        if (immediateUpdate) {
            // In immediate mode this only resumes a flow that was already started. It never starts
            // a new one.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                startUpdateFlow(activity)
            }
        } else {
            // A flexible update that finished downloading while away gets the same onConfirm
            // signal that onStateUpdate sends for DOWNLOADED.
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                updateCallback?.onConfirm()
            }
        }
    }

    private fun onFlexibleUpdateInfoLoaded(activity: Activity, appUpdateInfo: AppUpdateInfo) {
        this.appUpdateInfo = appUpdateInfo

        // Any other availability leaves the callback uncalled.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            startUpdateFlow(activity)
        }
    }

    private fun registerInstallListener() {
        appUpdateManager?.registerListener(this)
    }

    private fun unregisterInstallListener() {
        appUpdateManager?.unregisterListener(this)
    }

    override fun onStateUpdate(state: InstallState) {
        val installStatus = state.installStatus()
        // Other states, such as pending, downloading or installing, are ignored.
        when (installStatus) {
            InstallStatus.INSTALLED -> {
                unregisterInstallListener()
            }
            InstallStatus.FAILED, InstallStatus.CANCELED -> {
                //отказались от обновления
                updateCallback?.onCancel()
                updateInProgress = false
            }
            InstallStatus.DOWNLOADED -> {
                updateCallback?.onConfirm()
                updateInProgress = false
            }
        }
    }

    override val isScreenVisible: Boolean get() = updateInProgress

    override fun attachActivity(activity: Activity) {
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->
            onAppUpdateInfoLoaded(activity = activity, appUpdateInfo = appUpdateInfo)
        }
    }

    override fun showDialog(
        activity: Activity,
        callback: DialogCallbacks,
        immediateUpdate: Boolean
    ) {
        this.immediateUpdate = immediateUpdate
        this.updateCallback = callback

        appUpdateManager?.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->
            onFlexibleUpdateInfoLoaded(activity = activity, appUpdateInfo = appUpdateInfo)
        }
    }

    fun startUpdateFlow(activity: Activity) {
        // The listener is registered before the null check, so it is added even when no update
        // info has arrived yet.
        registerInstallListener()
        // appUpdateInfo is set only by the two info-loaded handlers and stays null until one of
        // them runs.
        appUpdateInfo?.let {
            updateInProgress = true
            try {
                appUpdateManager?.startUpdateFlowForResult(
                    it,
                    if (immediateUpdate) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE,
                    activity,
                    IN_APP_UPDATE_REQUEST_CODE
                )
            } catch (e: Throwable) {
                //startUpdateFlowForResult throws IntentSender.SendIntentException
                updateInProgress = false
                // A failed launch is reported like a refused update.
                updateCallback?.onCancel()
            }
        }
    }

    override fun closeScreen() {
        // Asks Play to install an update that has finished downloading in flexible mode.
        appUpdateManager?.completeUpdate()
        unregisterInstallListener()
    }

    companion object {
        /**
         * Passed to startUpdateFlowForResult, so the result reaches the activity's
         * onActivityResult under this code.
         */
        private const val IN_APP_UPDATE_REQUEST_CODE = 300
    }
}
