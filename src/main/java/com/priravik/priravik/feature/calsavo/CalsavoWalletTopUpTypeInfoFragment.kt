/*
 * Shows the details of one top-up type, taken from the navigation arguments. These details are the
 * toolbar title, header text, an optional account number with a copy button, a list of
 * instructions and footer text. Each optional part is shown only when its value is non-empty.
 * Scroll changes are passed to the host activity through LoginHost, so the toolbar shadow follows
 * the scroll position. The fragment always reports itself ready, so back navigation is never
 * blocked on this screen.
 */
package com.priravik.priravik.feature.calsavo

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.birthday.BaseFragment
import app.calsavo.ui.CalsavoInstructionAdapter
import app.calsavo.ui.CalsavoWalletTopUpTypeInfoFragmentArgs
import app.main.ReadyCheck
import app.ui.binding.FragmentCalsavoTopUpTypeInfoBinding
import app.map.ToastHelper
import app.wear.hide
import app.wear.show
import app.wear.showIf
import com.priravik.base.R
import com.priravik.tools.StringExtension
import host.LoginHost
import app.ui3.FontManager

class CalsavoWalletTopUpTypeInfoFragment : BaseFragment(), ReadyCheck {

    private lateinit var binding : FragmentCalsavoTopUpTypeInfoBinding
    /**
     * Holds the navigation arguments. extraType supplies every value this screen shows.
     */
    private val viewModel by navArgs<CalsavoWalletTopUpTypeInfoFragmentArgs>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCalsavoTopUpTypeInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as? LoginHost)?.setToolbarTitle(StringExtension.fromHtml(viewModel.extraType.name))

        // The toolbar shadow fades in while the content scrolls under the toolbar
        binding.scrollView.viewTreeObserver.addOnScrollChangedListener {
            // The height is read again on every scroll event, so a toolbar measured after setup is
            // still used.
            val headerHeight = (activity as? LoginHost)?.getToolbarHeight() ?: 0
            (activity as? LoginHost)?.setToolbarAlpha(
                if (binding.scrollView.scrollY >= headerHeight) {
                    1F
                } else {
                    // Example: with a toolbar height of 100 and scrollY of 40, the alpha is 0.4. A
                    // zero height always takes the branch above, since scrollY >= 0, so no
                    // division by zero happens here.
                    binding.scrollView.scrollY / headerHeight.toFloat()
                }
            )
        }

        binding.headerText.apply {
            text = StringExtension.fromHtml(viewModel.extraType.headerText)
            // Visibility is decided by the converted text. Null or empty header HTML hides the
            // view.
            showIf(!text.isNullOrEmpty())
            FontManager.applyBoldTo(this)
        }

        // An empty account id is treated like null, so the card is hidden.
        val accountId = viewModel.extraType.accountId?.takeIf { it.isNotEmpty() }
        if (accountId != null) {
            binding.accountNumberCard.show()
            binding.accountNumberText.apply {
                text = accountId
                binding.accountNumberCopyIcon.setOnClickListener {
                    (requireContext().getSystemService("clipboard") as? ClipboardManager)?.apply {
                        // This copies the captured account id, not whatever the text view holds at
                        // the time of the click.
                        setPrimaryClip(ClipData.newPlainText("text", accountId))
                        ToastHelper.showMessage(requireContext(), getString(R.string.copied_text), false)
                    }

                }
                FontManager.applyRegularTo(this)
            }
        } else {
            binding.accountNumberCard.hide()
        }

        binding.instructionsList.apply {
            // Scrolling is left to the outer scroll view
            layoutManager = object : LinearLayoutManager(requireContext()) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            val instructions = viewModel.extraType.instruction
            // A null or empty list hides the RecyclerView, and no adapter is set.
            if(!instructions.isNullOrEmpty()) {
                show()
                adapter = CalsavoInstructionAdapter(instructions)
            } else {
                hide()
            }
        }

        binding.footerText.apply {
            text = StringExtension.fromHtml(viewModel.extraType.footerText)
            showIf(!text.isNullOrEmpty())
            FontManager.applyRegularTo(this)
        }

    }

    /**
     * Always true, so the host activity's back press always goes through while this fragment is
     * visible.
     */
    override fun isAvailable(): Boolean {
        return true
    }

}
