/*
 * Shows a description text passed to newInstance, kept under premial_info in arguments and saved
 * state, with saved state read first. Only non-empty text is formatted by
 * AppUtils.buildPremiumText and set as spannable; otherwise the layout's own text stays.
 */
package app.birthday

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.priravik.base.R
import app.ui2.AppUtils
import app.ui3.FontManager

class PremialInfoFragment : BaseFragment() {

    private var info: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view: View = inflater.inflate(R.layout.fragment_premial_info, container, false)
        // Falls back to the arguments when saved state is missing or holds null; null if neither
        // has the key.
        info = savedInstanceState?.getString("premial_info") ?: arguments?.getString("premial_info")

        val description = view.findViewById<TextView>(R.id.premial_description)
        info?.takeIf { it.isNotEmpty() }?.let { text ->
            val txt = AppUtils.buildPremiumText(view.context, text, 20)
            description.setText(txt, TextView.BufferType.SPANNABLE)
        }
        // Applied whether or not text was set.
        FontManager.applyRegularTo(description)
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null info is stored as null, so the next read falls through to the arguments.
        outState.putString("premial_info", info)
    }

    companion object {

        fun newInstance(info: String?): PremialInfoFragment {
            val args = Bundle()
            args.putString("premial_info", info)
            val fragment = PremialInfoFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

}
