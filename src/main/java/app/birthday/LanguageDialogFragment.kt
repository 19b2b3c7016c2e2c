/*
 * Shows a list of string variants in an AlertDialog, marks the selected one with an icon, and
 * reports the tapped index with a caller-supplied id to a listener. newInstance puts the variants,
 * selected index, fullscreen flag and id into the arguments bundle. onCreate reads those four keys
 * from the saved state when there is one, otherwise from the arguments. onSaveInstanceState writes
 * the same keys back, so a recreated dialog keeps its data. The listener is held only as a
 * property and never goes into a bundle.
 */
package app.birthday

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import app.ui.DropDownAdapter
import app.ui2.AppUtils
import app.ui3.FontManager
import app.wear.ViewUtils
import com.priravik.base.R

class LanguageDialogFragment : StyledDialogFragment() {

    private var variants: ArrayList<String>? = null
    private var selectedVariantIndex: Int = 0
    private var fullscreen: Boolean = false
    private var listenerId: Int = 0

    var listener: Listener? = null

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)

        val state: Bundle? = savedState ?: arguments
        variants = state?.getStringArrayList("variants")
        // A missing index falls back to -1, which VariantAdapter treats as "no row marked" because
        // it only shows the icon for indexes of 0 or more.
        selectedVariantIndex = state?.getInt("selected_variant_index", -1) ?: -1
        fullscreen = state?.getBoolean("is_fullscreen", false) ?: false
        // Defaults to 0 when the key is absent.
        listenerId = state?.getInt("listener_id") ?: 0
    }

    override fun onCreateDialog(savedState: Bundle?): Dialog {
        val adapter = VariantAdapter(
            requireActivity(),
            variants,
            true,
            selectedVariantIndex
        )
        return AlertDialog.Builder(requireActivity(), R.style.PriravikDialogTheme)
            .setAdapter(adapter) { _, i -> listener?.onVariantChosen(i, listenerId) }
            .create()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putStringArrayList("variants", variants)
        outState.putInt("selected_variant_index", selectedVariantIndex)
        outState.putBoolean("is_fullscreen", fullscreen)
        outState.putInt("listener_id", listenerId)
    }

    override fun onStart() {
        super.onStart()

        // Only fullscreen dialogs are resized, and this runs in onStart because the dialog window
        // exists by then. The height becomes 90% of the display height, truncated: a 2000 px
        // display gives 1800 px.
        if (fullscreen && (null != activity) && (null != dialog)) {
            dialog?.window?.let { window ->
                val size = Point()

                val windowManager = requireActivity().windowManager
                windowManager.defaultDisplay.getSize(size)
                // Skips the resize when the display reports no height, so the window is never set
                // to 0.
                if (size.y > 0) {
                    val wlp = window.attributes
                    wlp.height = (size.y * 0.9).toInt()
                    window.attributes = wlp
                }
            }
        }
    }

    interface Listener {

        fun onVariantChosen(index: Int, dialogId: Int)
    }

    class VariantAdapter(context: Context, variants: List<String?>?, dropDownMode: Boolean, private val selectedVariantIndex: Int) : DropDownAdapter<String?>(context, variants, dropDownMode) {

        /**
         * Rows may be recycled, so text colour, font, text and icon visibility are set again on
         * every bind, not just on inflation. For example, with selectedVariantIndex 2 only row 2
         * shows the icon.
         */
        override fun createView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var view = convertView
            if (view == null) {
                view = inflater.inflate(R.layout.item_language, parent, false)
            }

            val titleLabel: TextView = view!!.findViewById<View>(android.R.id.text1) as TextView
            val categoryImageView: AppCompatImageView = view.findViewById<View>(R.id.icon) as AppCompatImageView

            val primaryTextColor = AppUtils.getColorFromAttr(context, R.attr.DarkPrimaryTextColor, Color.BLACK)
            titleLabel.setTextColor(primaryTextColor)
            FontManager.applyRegularTo(titleLabel)

            // A null item shows as empty text.
            titleLabel.text = getItem(position) ?: ""
            ViewUtils.setVisible(categoryImageView, (selectedVariantIndex >= 0) && (position == selectedVariantIndex))

            return view
        }

        /**
         * Drop-down rows use the same layout and binding as regular rows.
         */
        override fun createDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View = createView(position, convertView, parent)
    }

    companion object {

        fun newInstance(variants: ArrayList<String>?, selectedVariantIndex: Int, isFullscreen: Boolean, listenerId: Int, listener: Listener?): LanguageDialogFragment =
                LanguageDialogFragment().apply {
                    this.arguments = Bundle().apply {
                        putStringArrayList("variants", variants)
                        putInt("selected_variant_index", selectedVariantIndex)
                        putBoolean("is_fullscreen", isFullscreen)
                        putInt("listener_id", listenerId)
                    }
                    this.listener = listener
                }
   }
}
