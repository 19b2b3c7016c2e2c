/*
 * Walks a list of permissions page by page, using the step index as the shared cursor. onCreate
 * reads the list from the extra that createIntent writes and draws the page at step. Skip and a
 * granted request both go through nextStep, which moves step forward and redraws. showStep
 * finishes the activity once step runs past the list. The step index survives recreation through
 * the saved state, while the openSettings flag only lives for the page on screen.
 */
package com.priravik.priravik.feature.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import app.di.PermissionsWizardActivityInjector
import app.di2.PermissionsWizardModule
import app.ui.binding.ActivityPermissionWizardBinding
import extensions.setVisible
import feature.core.BaseActivity2
import permission.PermissionCheckedStore

/**
 * Walks through the permissions it is given, one page each: Continue asks the system, Skip goes
 * on. A denial shows the page's denied text; once the system no longer asks, Continue opens the
 * app's settings instead. After the last page it finishes with RESULT_OK.
 */
class PermissionsWizardActivity : BaseActivity2() {

    companion object {
        /**
         * Copies the list into an ArrayList, which is Serializable, so it goes through putExtra's
         * Serializable overload under the key onCreate reads back.
         */
        fun createIntent(context: Context, permissions: List<Permission>): Intent =
            Intent(context, PermissionsWizardActivity::class.java)
                .putExtra("extraPermissions", ArrayList(permissions))
    }

    private lateinit var binding: ActivityPermissionWizardBinding
    private var injector: PermissionsWizardActivityInjector? = null
    private var permissions: List<Permission> = emptyList()
    /**
     * Index into permissions of the page on screen. Any value at or past the list's size means the
     * wizard is done.
     */
    private var step = 0
    /**
     * True after a denial for which shouldShowRationale answered false. It turns Continue from
     * asking into opening the app's settings, and showStep clears it for each new page.
     */
    private var openSettings = false

    /**
     * Registered in a field initializer, so the launcher exists before the activity is started, as
     * the Activity Result API requires.
     */
    private val requestLauncher = registerForActivityResult(RequestPermission()) { granted ->
        val permission = permissions.getOrNull(step) ?: return@registerForActivityResult
        if (granted) {
            nextStep()
        } else {
            // A false rationale answer after a denial is read as the system having stopped asking,
            // so the page switches to its dontAsk text and Continue then leads to settings.
            openSettings = !permission.shouldShowRationale(this)
            binding.description.setText(if (openSettings) permission.preview.dontAsk else permission.preview.denied)
        }
    }

    override fun attachToHost() {
        super.attachToHost()
        // With no host connection the injector stays null and nothing is injected.
        injector = hostConnection?.createPermissionsWizardInjector(PermissionsWizardModule())
        injector?.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPermissionWizardBinding.inflate(layoutInflater)
        // If the layout could not be set, setup stops here: permissions stays empty and no buttons
        // get listeners.
        if (!setContentViewSafely(binding.root)) {
            return
        }
        @Suppress("UNCHECKED_CAST")
        permissions = (intent.getSerializableExtra("extraPermissions") as? List<Permission>).orEmpty()
        // Restores the page after recreation, such as a rotation; a fresh start begins at page 0.
        step = savedInstanceState?.getInt("step") ?: 0
        binding.stepIndicator.stepCount = permissions.size
        binding.continueButton.setOnClickListener { onContinue() }
        binding.skipButton.setOnClickListener { nextStep() }
        showStep()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("step", step)
    }

    private fun showStep() {
        val permission = permissions.getOrNull(step)
        if (permission == null) {
            setResult(Activity.RESULT_OK)
            finish()
            return
        }
        openSettings = false
        binding.stepIndicator.currentStepIndex = step
        binding.imagePreview.setImageResource(permission.preview.image)
        binding.title.setText(permission.preview.title)
        binding.description.setText(permission.preview.info)
        // Skip is hidden only for a required runtime permission. Such a page can only be left by
        // granting it, or by Continue once it has turned into the settings button.
        binding.skipButton.setVisible(!(permission is Permission.Runtime && permission.required))
    }

    private fun onContinue() {
        val permission = permissions.getOrNull(step) ?: return
        if (openSettings) {
            // If the settings screen cannot be started the failure is swallowed, and the wizard
            // still moves to the next page.
            runCatching {
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
            }
            nextStep()
            return
        }
        // The count and the checked mark are recorded before the system dialog is launched,
        // whatever the user then answers.
        mPrefs.incrementPermissionCount(permission.name)
        PermissionCheckedStore(this, permission.preview.title, permission.name).markChecked()
        requestLauncher.launch(permission.name)
    }

    private fun nextStep() {
        // Past the last page, showStep finishes the activity. For example, with 3 permissions,
        // moving from step 2 to 3 ends the wizard.
        step++
        showStep()
    }
}
