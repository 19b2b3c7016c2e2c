/*
 * A debug bottom sheet for editing connection settings: a server-change switch, a server URL, a
 * request delay and switches for sockets and the HTTP cache. The factory puts the initial values
 * into fragment arguments, and onViewCreated copies them into the views before it attaches any
 * listeners. The server URL can be typed in or picked from a popup built from the dev_hosts string
 * array. Cancel and Save pass the values on to the DevServerListener; nothing in this class
 * dismisses the sheet after either call.
 */
package app.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.DialogFragment
import app.ui.binding.LayoutDebugConnectionBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.priravik.base.R

class DevServerSheet : BaseBottomSheetDialog() {

    companion object DevServerSheetFactory {
        fun create(
            changeServer: Boolean,
            serverUrl: String,
            requestDelay: Long?,
            disableSocket: Boolean?,
            disableHttpCache: Boolean?,
            listener: DevServerListener?
        ): DevServerSheet {
            // The listener is set directly on the instance, while every value goes into arguments.
            // Nullable values are put only when they are non-null, so onViewCreated falls back to
            // its defaults for any that were not passed.
            val sheet = DevServerSheet()
            sheet.listener = listener

            val args = Bundle().apply {
                putBoolean("extraChangeServer", changeServer)
                putString("extraServerUrl", serverUrl)
                requestDelay?.let { putLong("extraRequestDelay", it) }
                disableSocket?.let { putBoolean("extraDisableSocket", it) }
                disableHttpCache?.let { putBoolean("extraDisableHttpCache", it) }
            }

            sheet.arguments = args
            return sheet
        }
    }

    /**
     * Receives the Cancel and Save actions; every callback gets the sheet instance so the
     * implementer can close it.
     */
    interface DevServerListener {

        fun onCancel(sheet: BottomSheetDialogFragment)

        fun onSave(
            sheet: BottomSheetDialogFragment,
            enableServerChange: Boolean,
            serverUrl: String,
            requestDelay: Long?,
            disableSocket: Boolean?,
            disableHttpCache: Boolean?
        )
    }

    private lateinit var binding: LayoutDebugConnectionBinding
    /**
     * Holds the most recently built popup; each click on the hosts icon replaces it.
     */
    private var serverMenu: PopupMenu? = null

    var listener: DevServerListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutDebugConnectionBinding.inflate(inflater, null, false)
        return binding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let { args ->
            binding.changeServerSwitch.isChecked = args.getBoolean("extraChangeServer", false)
            // Called explicitly because the toggle listener is only attached further down, so
            // setting isChecked here does not reach onServerToggle.
            setEditingEnabled(binding.changeServerSwitch.isChecked)
            binding.serverUrlInput.setText(args.getString("extraServerUrl", ""))
            // The delay is shown only when it is positive: 250 shows "250", while a missing value
            // or 0 leaves the field empty.
            binding.requestDelayInput.setText(args.getLong("extraRequestDelay", 0)
                .takeIf { it > 0L }
                ?.toString())
            binding.disableSocketSwitch.isChecked = args.getBoolean("extraDisableSocket", false)
            binding.disableHttpCacheSwitch.isChecked = args.getBoolean("extraDisableHttpCache", false)
        }

        binding.changeServerSwitch.setOnCheckedChangeListener(this::onServerToggle)
        binding.serverUrlLayout.setEndIconOnClickListener(this::onHostsIconClick)
        binding.debugButtons.bCancel.setOnClickListener(this::onCancelClick)
        binding.debugButtons.bSave.setOnClickListener(this::onSaveClick)
    }

    private fun onServerToggle(buttonView: CompoundButton, isChecked: Boolean) {
        setEditingEnabled(isChecked)
    }

    private fun onHostsIconClick(view: View) {
        val devHosts = resources.getStringArray(R.array.dev_hosts).toList()
        // With an empty dev_hosts array the icon click does nothing.
        if (devHosts.isNotEmpty()) {
            serverMenu = PopupMenu(binding.serverUrlInput.context, binding.serverUrlInput)
                .also { popup ->
                    for (i in devHosts.indices) {
                        // The item id is the host's index in devHosts, which onDevServerSelected
                        // uses to look the host up again.
                        popup.menu?.add(0, i, 0, devHosts[i])
                    }
                    popup.setOnMenuItemClickListener { item: MenuItem -> onDevServerSelected(devHosts, item) }
                }

            serverMenu?.show()
        }
    }

    private fun onDevServerSelected(devHosts: List<String>, item: MenuItem): Boolean {
        binding.serverUrlInput.setText(devHosts[item.itemId])
        // Moves the cursor to the end of the inserted host.
        binding.serverUrlInput.setSelection(binding.serverUrlInput.text?.length ?: 0)
        // Returning false reports the menu click as not consumed.
        return false
    }

    private fun onCancelClick(view: View) {
        listener?.onCancel(this)
    }

    private fun onSaveClick(view: View) {
        // Without a listener, Save does nothing.
        listener ?: return
        // requestDelay becomes null when the field is empty or not a whole number, such as "" or
        // "1.5". The switches always give non-null booleans.
        listener!!.onSave(
            sheet = this,
            enableServerChange = binding.changeServerSwitch.isChecked,
            serverUrl = binding.serverUrlInput.text.toString(),
            requestDelay = runCatching { binding.requestDelayInput.text.toString().toLong() }.getOrNull(),
            disableSocket = binding.disableSocketSwitch.isChecked,
            disableHttpCache = binding.disableHttpCacheSwitch.isChecked
        )
    }

    /**
     * Only the URL field and its picker icon follow the server switch; a disabled field is dimmed
     * to 0.6 alpha. The delay and the other switches stay editable.
     */
    private fun setEditingEnabled(enabled: Boolean) {
        binding.serverUrlLayout.isEndIconVisible = enabled
        binding.serverUrlInput.isEnabled = enabled
        binding.serverUrlInput.alpha = if (enabled) 1f else 0.6f
    }
}
