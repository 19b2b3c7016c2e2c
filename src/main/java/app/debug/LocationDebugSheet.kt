/*
 * A debug bottom sheet for a simulated location: latitude and longitude fields, an active switch,
 * a location delay and a switch for disabling the cached location. The factory packs the initial
 * values into arguments, and onViewCreated copies them into the views before wiring the listeners.
 * Coordinates can be typed in or picked through AddressSearchActivity. That activity is launched
 * through a result launcher registered in onAttach and unregistered in onDetach, and its result
 * fills both coordinate fields. Save and Cancel pass the values on to the LocationDebugListener.
 */
package app.debug

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.DialogFragment
import app.ui.binding.DebugLocationBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.priravik.base.R
import com.priravik.priravik.feature.address_search.AddressSearchActivity
import com.priravik.priravik.struct.RoutePointResponse
import androidx.activity.result.contract.ActivityResultContracts

class LocationDebugSheet : BaseBottomSheetDialog() {

    companion object LocationDebugSheetFactory {
        fun create(
            latitude: Double?,
            longitude: Double?,
            active: Boolean,
            locationDelay: Long?,
            cachedLocationDisabled: Boolean?,
            listener: LocationDebugListener?
        ): LocationDebugSheet {
            // Nullable values are stored only when they are non-null, while active is always
            // stored; the listener is kept on the instance rather than in arguments.
            val sheet = LocationDebugSheet()
            sheet.listener = listener

            val args = Bundle().apply {
                if (latitude != null) putDouble("extraLatitude", latitude)
                if (longitude != null) putDouble("extraLongitude", longitude)
                if (locationDelay != null) putLong("extraLocationDelay", locationDelay)
                if (cachedLocationDisabled != null) putBoolean("extraCachedLocationDisabled", cachedLocationDisabled)
                putBoolean("extraActive", active)
            }

            sheet.arguments = args
            return sheet
        }
    }

    /**
     * Receives Save and Cancel together with the sheet instance, so the implementer decides
     * whether to close it.
     */
    interface LocationDebugListener {

        fun onSave(
            sheet: BottomSheetDialogFragment,
            latitude: Double?,
            longitude: Double?,
            active: Boolean,
            locationDelay: Long?,
            cachedLocationDisabled: Boolean?
        )

        fun onCancel(sheet: BottomSheetDialogFragment)
    }

    var listener: LocationDebugListener? = null

    /**
     * This is null until onAttach registers it; onPickAddressClick does nothing while it is null.
     */
    private var addressLauncher: ActivityResultLauncher<Intent>? = null

    private lateinit var binding: DebugLocationBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registering in onAttach happens before the fragment is created, which
        // registerForActivityResult requires. Each result is routed to onAddressResult.
        addressLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onAddressResult(result)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DebugLocationBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onDetach() {
        // Unregisters before the detach completes, so a launcher from an earlier attach is not
        // left registered.
        addressLauncher?.unregister()
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let { args ->
            // A coordinate that was not passed is left empty
            binding.latitudeInput.setText(if (args.containsKey("extraLatitude")) args.getDouble("extraLatitude").toString() else null)
            binding.longitudeInput.setText(if (args.containsKey("extraLongitude")) args.getDouble("extraLongitude").toString() else null)
            binding.activeSwitch.isChecked = args.getBoolean("extraActive", false)
            // Any non-zero delay is shown, including a negative one such as -5; a missing value or
            // 0 leaves the field empty.
            binding.locationDelayInput.setText(
                args.getLong("extraLocationDelay", 0).takeIf { it != 0L }?.toString()
            )
            binding.disableCacheSwitch.isChecked = args.getBoolean("extraCachedLocationDisabled", false)

            // Called after the switch has been set, because onActiveToggled is only attached below
            // and setting isChecked here does not trigger it.
            setFieldsEnabled(binding.activeSwitch.isChecked)
        }

        binding.selectLocationButton.setOnClickListener(this::onPickAddressClick)
        binding.activeSwitch.setOnCheckedChangeListener(this::onActiveToggled)
        binding.debugButtons.cancelButton.setOnClickListener(this::onCancelClick)
        binding.debugButtons.saveButton.setOnClickListener(this::onSaveClick)
    }

    private fun onActiveToggled(buttonView: CompoundButton, isChecked: Boolean) {
        setFieldsEnabled(isChecked)
    }

    private fun onCancelClick(view: View) {
        listener?.onCancel(this)
    }

    private fun onSaveClick(view: View) {
        listener ?: return
        listener!!.onSave(
            sheet = this,
            latitude = runCatching { binding.latitudeInput.text.toString().toDouble() }.getOrNull(),
            longitude = runCatching { binding.longitudeInput.text.toString().toDouble() }.getOrNull(),
            active = binding.activeSwitch.isChecked,
            locationDelay = runCatching { binding.locationDelayInput.text.toString().toLong() }.getOrNull(),
            cachedLocationDisabled = binding.disableCacheSwitch.isChecked
        )
    }

    private fun onPickAddressClick(view: View) {
        val launcher = addressLauncher ?: return

        val intent = Intent(requireContext(), AddressSearchActivity::class.java)

        if (!binding.latitudeInput.text.isNullOrEmpty() && !binding.longitudeInput.text.isNullOrEmpty()) {
            runCatching {
                val point = RoutePointResponse().apply {
                    latitude = binding.latitudeInput.text.toString().toDoubleOrNull()
                    longitude = binding.longitudeInput.text.toString().toDoubleOrNull()
                }

                intent.putExtra("extraPreviousAddress", point)
            }
        }

        launcher.launch(intent)
    }

    private fun onAddressResult(result: ActivityResult) {
        // Any result other than RESULT_OK, such as a cancellation, leaves the fields unchanged.
        if (result.resultCode == Activity.RESULT_OK) {
            val address = result.data?.getParcelableExtra<RoutePointResponse>("address")
            val latitude = address?.latitude
            val longitude = address?.longitude
            // The fields are updated only when the returned point has both coordinates, so they
            // are never left half-filled.
            if (latitude != null && longitude != null) {
                binding.latitudeInput.setText(latitude.toString())
                binding.longitudeInput.setText(longitude.toString())
            }
        }
    }

    /**
     * Only the coordinates and the picker button follow the active switch, dimmed to 0.6 alpha
     * when disabled; the delay field and the cache switch stay editable.
     */
    private fun setFieldsEnabled(enabled: Boolean) {
        binding.latitudeInput.isEnabled = enabled
        binding.longitudeInput.isEnabled = enabled
        binding.selectLocationButton.isEnabled = enabled
        binding.latitudeInput.alpha = if (enabled) 1f else 0.6f
        binding.longitudeInput.alpha = if (enabled) 1f else 0.6f
        binding.selectLocationButton.alpha = if (enabled) 1f else 0.6f
    }
}
