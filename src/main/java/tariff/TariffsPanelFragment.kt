/*
 * Shows a bottom sheet for picking tariffs, with a horizontal category strip above a tariff list,
 * driven by an injected presenter through the view interface. initComponent must inject
 * dependencies before onCreate uses them. onCreate inflates and wires the content, then passes the
 * arguments to the presenter, which calls back showCategories and showTariffs. setupDialog
 * attaches that content, sizes the sheet and expands it after a short delay. Confirming a choice
 * hands the presenter's selected tariffs to the listener and hides the sheet, and the sheet
 * callback turns the hidden state into a dismissal.
 */
package tariff

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.birthday.BottomSheetFragment
import app.di.ReceiptInjector
import app.di2.TariffsModule2
import app.model.TariffCategory
import app.tariffs.TariffCategoryAdapter
import app.ui2.ContextUtils
import app.ui3.FontManager
import app.wear.ViewUtils
import analytics.events.TariffTracker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.priravik.base.R
import com.priravik.priravik.feature.tariffs.TariffDescriptionActivity
import com.priravik.priravik.struct.Carrier
import com.priravik.priravik.struct.Tariff
import com.priravik.priravik.ui.widgets.TextAccentButton
import com.priravik.tools.device.ScreenInfo
import com.priravik.tools.ui.PaddingItemDecoration
import javax.inject.Inject

class TariffsPanelFragment : BottomSheetFragment(), TariffsPanelView, TariffCategoryAdapter.CategorySelectionListener {
    private lateinit var contentView: View


    /**
     * Created from the parent component with a module bound to this fragment, and assigned in
     * initComponent.
     */
    lateinit var tariffsPanelComponent: ReceiptInjector

    @Inject
    lateinit var tariffsPanelPresenter: TariffsPanelPresenter
    @Inject
    lateinit var tariffsAnalytics: TariffTracker

    /**
     * These are nullable because findViewById may return no view, so every use goes through a safe
     * call.
     */
    private var rvCategories: RecyclerView? = null
    private var rvTariffs: RecyclerView? = null

    /**
     * These are assigned in onCreate from the inflated layout, and reading them before then
     * throws.
     */
    lateinit var bSelect: TextAccentButton
    lateinit var ivCategoryIcon: ImageView
    lateinit var tvCategoryName: TextView
    lateinit var tvCategoryDescription: TextView

    private var categoriesAdapter: TariffCategoryAdapter? = null
    private var tariffsAdapter: TariffAdapter? = null

    /**
     * Only newInstance sets this, and it is not saved in the arguments bundle.
     */
    var listener: Listener? = null

    private var behavior: BottomSheetBehavior<View>? = null
    /**
     * Any move to the hidden state, by swipe or by setState, becomes a dismissal; allowing state
     * loss avoids a throw if state was already saved.
     */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismissAllowingStateLoss()
            }
        }
        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }


    override fun initComponent() {
        super.initComponent()

        // The module receives this fragment, and inject fills the presenter and tracker that
        // onCreate uses from its first lines.
        tariffsPanelComponent = component.createReceiptInjector(TariffsModule2(this))
        tariffsPanelComponent.inject(this)
    }

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)

        // Get the content view
        contentView = View.inflate(context, R.layout.fragment_tariffs, null)
        tariffsAnalytics.onTariffsClosed()
        rvCategories = contentView.findViewById(R.id.rvCategories)
        rvTariffs = contentView.findViewById(R.id.rvTariffs)
        val flLoaderContainer = contentView.findViewById<FrameLayout>(R.id.flLoaderContainer)
        bSelect = contentView.findViewById(R.id.bSelect)
        // Every section of the button confirms the same way: it logs the selected tariffs, or an
        // empty list when there are none, then reports and hides.
        bSelect.setCallbacks(object : TextAccentButton.OnSectionClickListener {
            override fun onSectionClick(sectionId: Int) {
                tariffsAnalytics.logTariffs(tariffsPanelPresenter.selectedTariffs?.toList() ?: emptyList())
                onSelectClicked()
            }

        })
        ivCategoryIcon = contentView.findViewById(R.id.item_header_icon)
        tvCategoryName = contentView.findViewById(R.id.item_header_title)
        tvCategoryDescription = contentView.findViewById(R.id.item_header_subtitle)
        // The category adapter reports taps back through onCategorySelected on this fragment.
        rvCategories?.apply {
            categoriesAdapter = TariffCategoryAdapter(this@TariffsPanelFragment, 0L)
            adapter = categoriesAdapter
        }
        rvCategories?.apply { layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false) }
        rvCategories?.apply {
            addItemDecoration(PaddingItemDecoration(1, ContextUtils.dpToPx(requireContext(), 16), ContextUtils.dpToPx(requireContext(), 16)))
        }
        rvTariffs?.apply { layoutManager = LinearLayoutManager(requireContext()) }
        tariffsAdapter = TariffAdapter(object : TariffAdapter.TariffListener {
            // The tap is logged with the class ids selected before the toggle. A tariff that is
            // not multiply-selectable closes the sheet at once.
            override fun onItemClick(item: TariffAdapter.TariffItem) {
                tariffsAnalytics.logTariffSelected(item.id, item.isMultiply, tariffsPanelPresenter.selectedTariffs?.map { it.classId } ?: emptyList())
                tariffsPanelPresenter.toggleTariff(item.id)
                if (!item.isMultiply) onSelectClicked()
            }

            override fun onInfoClick(item: TariffAdapter.TariffItem) {
                tariffsAnalytics.onTariffsOpened()
                // Opens the description screen for the tapped tariff's id.
                TariffDescriptionActivity.start(requireContext(), item.id, -1)
            }
        })
        rvTariffs?.adapter = tariffsAdapter
        FontManager.applyMediumTo(tvCategoryName);
        FontManager.applyRegularTo(tvCategoryDescription)
        // This must come last, because the presenter may call showCategories or showTariffs, which
        // use the views and adapters set up above.
        tariffsPanelPresenter.initWithArguments(arguments, this)
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // The content was inflated in onCreate. Its parent is the sheet container whose behavior
        // is configured here.
        dialog.setContentView(contentView)
        val parent = contentView.parent as View
        val behavior = BottomSheetBehavior.from(parent)
        behavior.isFitToContents = true
        // Skipping the collapsed state means a swipe down goes straight to hidden, which the
        // callback turns into a dismissal.
        behavior.skipCollapsed = true
        behavior.isHideable = true
        behavior.addBottomSheetCallback(bottomSheetCallback)
        setSheetHeight(parent)
        this.behavior = behavior
        // The sheet expands after 200 ms; isFragmentUsable keeps the call from running if the
        // fragment is no longer usable by then.
        contentView.postDelayed({
            if (isFragmentUsable) this.behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        }, 200)
    }

    private fun setSheetHeight(view: View) {
        // Any exception while sizing is swallowed, leaving the sheet at its default height.
        runCatching {
            // set height of sheet equal to 3/4 from whole screen height
            if (rvCategories?.let { ViewUtils.hasItems(it) } == true) {
                // Sizing applies only when the category strip has items. API 30 and later read the
                // window bounds; older versions read the screen size, or 0 when it is unknown. For
                // example, 2400 px gives 2400*3/4 = 1800 px.
                val screenHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val metrics = requireActivity().windowManager.currentWindowMetrics
                    metrics.bounds.height()
                } else {
                    val screenSize = ScreenInfo.create(requireContext()).size
                    screenSize?.height ?: 0
                }
                // A zero height leaves the layout params unchanged.
                if (screenHeight > 0) {
                    val params = view.layoutParams
                    params.height = screenHeight * 3 / 4
                    view.layoutParams = params
                }
            }
        }
    }

    private fun onSelectClicked() {
        // The listener receives the presenter's list, which may be null, and the carrier keeps its
        // default of null.
        listener?.onTariffSelected(tariffsPanelPresenter.selectedTariffs)
        behavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
    }

    override fun showTariffs(tariffCategory: TariffCategory?, tariffs: List<TariffAdapter.TariffItem>?) {
        // The category is highlighted together with the ids of the selected items, or an empty
        // list. A null category hides the sheet instead.
        categoriesAdapter?.setSelectedCategory(tariffCategory, tariffs?.filter { it.isSelected }?.map { it.id }?.toMutableList() ?: mutableListOf())
        if (tariffCategory != null) {
            ivCategoryIcon.setImageResource(tariffCategory.iconResId)
            tvCategoryName.text = tariffCategory.name
            ViewUtils.setTextWithFlag(tvCategoryDescription, tariffCategory.multiTariffsEnabled == true)
            // This is true only when the first item's id matches a classId among the category's
            // own tariffs. For example, items [5, 7] against a category tariff with classId 5
            // gives true.
            val selected = !tariffs.isNullOrEmpty() && tariffCategory.tariffs?.firstOrNull { it.classId == tariffs.firstOrNull()?.id } != null
            tariffsAdapter?.setItems(tariffs ?: listOf())
            // The select button appears only for multi-tariff categories with a matching list, and
            // the 72 dp bottom padding keeps the last rows clear of it.
            if (tariffCategory.multiTariffsEnabled == true && selected) {
                ViewUtils.show(bSelect)
                ViewUtils.setBottomPadding(rvTariffs, ContextUtils.dpToPx(requireContext(), 72))
            } else {
                ViewUtils.hideView(bSelect)
                ViewUtils.setBottomPadding(rvTariffs, 0)
            }
        } else {
            behavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
        }
    }

    override fun onCategorySelected(tariffCategory: TariffCategory?) {
        tariffsPanelPresenter.onCategoryClick(tariffCategory)
    }

    override fun showCategories(tariffCategories: List<TariffCategory>?) {
        // With no categories, the strip is hidden and the single header icon and name show
        // instead; otherwise the strip replaces them.
        if (tariffCategories == null || tariffCategories.isEmpty()) {
            ViewUtils.hide(rvCategories)
            ViewUtils.show(ivCategoryIcon)
            ViewUtils.show(tvCategoryName)
        } else {
            ViewUtils.show(rvCategories)
            categoriesAdapter?.setCategories(tariffCategories.toMutableList())
            ViewUtils.hide(ivCategoryIcon)
            ViewUtils.hide(tvCategoryName)
        }
    }

    /**
     * The host implements this to receive the confirmed tariffs.
     */
    interface Listener {
        fun onTariffSelected(tariffs: List<Tariff>?, carrier: Carrier? = null)
    }

    companion object Factory {
        /**
         * The listener is stored on the instance, and every other value goes into the arguments
         * bundle that initWithArguments later receives.
         */
        fun newInstance(
            listener: Listener?,
            tariffCategoryCode: String,
            selectedTariffIds: List<Int>?,
            canCalculate: Boolean,
            tariffInfoEnabled: Boolean,
            extraShowTariffCategories: Boolean = false,
        ): TariffsPanelFragment {
            val fragment = TariffsPanelFragment()
            fragment.listener = listener
            val args = Bundle()
            args.putSerializable("categoryCode", tariffCategoryCode)
            args.putBoolean("tariffInfoEnabled", tariffInfoEnabled)
            args.putIntegerArrayList("selectedTariffs", selectedTariffIds as java.util.ArrayList<Int>?)
            args.putBoolean("canCalculate", canCalculate)
            args.putBoolean("extraShowTariffCategories", extraShowTariffCategories)
            fragment.arguments = args
            return fragment
        }
    }
}
