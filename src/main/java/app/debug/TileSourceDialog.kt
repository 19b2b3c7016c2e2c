/*
 * Bottom sheet for editing a map tile source: the URL, the minimum, maximum and maximum rendering
 * zoom, and the tile size. The Factory writes the values into the arguments, with -1 in place of
 * each null number, and onViewCreated turns them back into text. Save parses the fields and passes
 * them to the listener, while Cancel only reports the dialog.
 */
package app.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.LayoutDebugMapBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.priravik.base.R

class TileSourceDialog : BaseBottomSheetDialog() {

    companion object Factory {

        fun create(tileUrl: String?, minZoom: Int?, maxZoom: Int?, maxRenderingZoom: Int?, tileSize: Int?, listener: Listener?): TileSourceDialog {
            val dialog = TileSourceDialog()
            dialog.setListener(listener)
            dialog.arguments = Bundle().apply {
                // A null URL is stored as is, and getString with a default returns that default
                // for a null value, so the field then starts empty.
                putString("extraTileUrl", tileUrl)
                // -1 stands for null, since a Bundle int cannot hold null; for example, a null
                // maxZoom is stored as -1 and shown as an empty field, while 0 is shown as 0.
                putInt("extraMinZoom", minZoom ?: -1)
                putInt("extraMaxZoom", maxZoom ?: -1)
                putInt("extraMaxRenderingZoom", maxRenderingZoom ?: -1)
                putInt("extraTileSize", tileSize ?: -1)
            }
            return dialog
        }

    }

    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    interface Listener {
        fun onCancel(dialog: BottomSheetDialogFragment)
        fun onConfirm(dialog: BottomSheetDialogFragment, tileUrl: String, minZoom: Int?, maxZoom: Int?, maxRenderingZoom: Int?, tileSize: Int?)
    }

    private lateinit var binding: LayoutDebugMapBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // No parent is given to the inflater, because the fragment attaches the returned root
        // itself.
        binding = LayoutDebugMapBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Negative values mean "not set" and leave the field empty
        arguments?.let {
            binding.tileUrlInput.setText(it.getString("extraTileUrl", ""))
            val minZoom = it.getInt("extraMinZoom", -1)
            binding.minZoomInput.setText(if (minZoom >= 0) minZoom.toString() else null)
            val maxZoom = it.getInt("extraMaxZoom", -1)
            binding.maxZoomInput.setText(if (maxZoom >= 0) maxZoom.toString() else null)
            val maxRenderingZoom = it.getInt("extraMaxRenderingZoom", -1)
            binding.maxRenderingZoomInput.setText(if (maxRenderingZoom >= 0) maxRenderingZoom.toString() else null)
            val tileSize = it.getInt("extraTileSize", -1)
            binding.tileSizeInput.setText(if (tileSize >= 0) tileSize.toString() else null)
        }

        binding.debugButtons.bCancel.setOnClickListener {
            listener?.onCancel(this)
        }

        // toIntOrNull turns any empty or non-numeric number field into null, so "18" gives 18
        // while "" or "1.5" gives null. The URL is passed as typed, even when empty.
        binding.debugButtons.bSave.setOnClickListener {
            listener?.onConfirm(
                this,
                binding.tileUrlInput.text.toString(),
                binding.minZoomInput.text.toString().toIntOrNull(),
                binding.maxZoomInput.text.toString().toIntOrNull(),
                binding.maxRenderingZoomInput.text.toString().toIntOrNull(),
                binding.tileSizeInput.text.toString().toIntOrNull()
            )
        }
    }

}
