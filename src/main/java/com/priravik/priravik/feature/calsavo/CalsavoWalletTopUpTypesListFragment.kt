/*
 * Lists the top-up types of the method passed in navigation arguments, titling the host toolbar
 * with that method's name rendered from HTML. As the list scrolls, the host header fades in over
 * one toolbar height, and tapping a type navigates to its info screen. Title, toolbar height and
 * header alpha all go through the host as LoginHost, so any other host gets no title and no
 * fading.
 */
package com.priravik.priravik.feature.calsavo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.main.ReadyCheck
import app.birthday.BaseFragment
import com.priravik.priravik.struct.CalsavoTopUpMethodType
import com.priravik.tools.StringExtension
import app.ui.binding.TopUpTypesListBinding
import extensions.navigateIfPossible
import host.LoginHost
import app.calsavo.ui.CalsavoTopUpTypeAdapter
import app.calsavo.ui.CalsavoTopUpTypesFragmentArgs
import app.calsavo.ui.TopUpTypeInfoDirections

class CalsavoWalletTopUpTypesListFragment: BaseFragment(), ReadyCheck {

    /**
     * Despite its name, this holds the navigation arguments, and extraMethod feeds both the title
     * and the list.
     */
    private val viewModel: CalsavoTopUpTypesFragmentArgs by navArgs()
    private lateinit var binding: TopUpTypesListBinding

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = TopUpTypesListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as? LoginHost)?.setToolbarTitle(StringExtension.fromHtml(viewModel.extraMethod.name))

        binding.recyclerView.let { recyclerView ->
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // fade the toolbar header in while the list scrolls under it
                    val currentScrollPosition = binding.recyclerView.computeVerticalScrollOffset()
                    val toolbarHeight = (activity as? LoginHost)?.getToolbarHeight() ?: 0
                    // Alpha grows linearly until the offset reaches the toolbar height: an offset
                    // of 56 with a 112 px toolbar gives 0.5. A zero height makes the comparison
                    // false for any non-negative offset, so alpha is 1 and no division runs.
                    val alpha = if (currentScrollPosition < toolbarHeight) {
                        currentScrollPosition.toFloat() / toolbarHeight
                    } else {
                        1.0f
                    }

                    (activity as? LoginHost)?.setHeaderAlpha(alpha)
                }
            })

            // A method with null types shows an empty list.
            val headerText = viewModel.extraMethod.types ?: arrayListOf()
            recyclerView.adapter = CalsavoTopUpTypeAdapter(headerText, object : CalsavoTopUpTypeAdapter.OnTypeClickListener {
                override fun onTypeSelected(item: CalsavoTopUpMethodType) {
                    findNavController().navigateIfPossible(
                            TopUpTypeInfoDirections.factory.actionToTypeInfo(item))
                }
            })
        }
    }

    override fun isAvailable() = true
}
