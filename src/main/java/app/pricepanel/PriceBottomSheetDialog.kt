/*
 * Bottom sheet that shows a price number picker and returns the picked value to a caller.
 * newInstance puts the PriceDetails into the arguments and sets the callback. onCreate inflates
 * and binds the layout, then gives the arguments to the presenter, which calls showPriceDetails or
 * hidePanel. setupDialog attaches the inflated view and expands the sheet after a short delay.
 * Pressing the order button dismisses the sheet and passes the picked value to the callback, and
 * any move into the hidden state also dismisses the dialog.
 */
package app.pricepanel

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import app.birthday.BottomSheetFragment
import app.di.DocumentInjector
import app.di2.PricePanelModule
import app.ui.binding.OrderPickerBinding
import app.ui3.FontManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.priravik.base.R
import com.priravik.priravik.struct.PriceDetails
import com.priravik.priravik.ui.widgets.TextAccentButton
import javax.inject.Inject

class PriceBottomSheetDialog : BottomSheetFragment(), PricePanelView {

    /**
     * Inflated in onCreate and attached to the dialog in setupDialog, which the DialogFragment
     * lifecycle runs after onCreate.
     */
    private lateinit var contentView: View

    @Inject
    lateinit var pricePanelPresenter: PricePanelPresenterContract

    protected lateinit var pricePanelComponent: DocumentInjector

    /**
     * The subcomponent is built from component after super.initComponent(). pricePanelPresenter is usable
     * only once this has run.
     */
    override fun initComponent() {
        super.initComponent()
        pricePanelComponent = component.createDocumentInjector(PricePanelModule(this))
        pricePanelComponent.inject(this)
    }

    private lateinit var binding: OrderPickerBinding
    private var callback: PriceCallback? = null
    /**
     * Stays null until setupDialog runs, so hidePanel and expandSheet do nothing before then.
     */
    private var behavior: BottomSheetBehavior<View>? = null

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        dialog.setContentView(contentView)
        // The parent is the sheet container that the dialog wraps the content in, and
        // BottomSheetBehavior.from needs that view rather than the content itself.
        val parent = contentView.parent as View
        behavior = BottomSheetBehavior.from(parent).apply {
            isFitToContents = true
            // With skipCollapsed and isHideable both set, a drag down goes straight to
            // STATE_HIDDEN, which bottomSheetCallback turns into a dismiss.
            skipCollapsed = true
            isHideable = true
            addBottomSheetCallback(bottomSheetCallback)
        }
        // The 200 ms delay can outlive the fragment, which is why expandSheet checks
        // isFragmentUsable first.
        contentView.postDelayed({ expandSheet() }, 200);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        contentView = View.inflate(context, R.layout.fragment_price, null)
        binding = OrderPickerBinding.bind(contentView)
        binding.bOrder.setCallbacks(object : TextAccentButton.OnSectionClickListener {
            override fun onSectionClick(section: Int) {
                // If the picker has no value, the click is ignored and the sheet stays open.
                val pickerValue = binding.numberPickerPrice.getPickedValue() ?: return
                dismissAllowingStateLoss()
                // The callback is held only in this field and is not written to the arguments, so
                // it is null unless setCallback ran on this same instance, and then the value is
                // dropped.
                callback?.onValuePicked(pickerValue)
            }
        })
        FontManager.applyRegularTo(binding.title)
        // Must come after binding is set, since showPriceDetails writes into binding.numberPickerPrice.
        pricePanelPresenter.bindView(arguments, this)
    }

    fun setCallback(callback: PriceCallback) {
        this.callback = callback
    }

    override fun showPriceDetails(priceDetails: PriceDetails) {
        binding.numberPickerPrice.setPickerValues(priceDetails.minPrice,
            priceDetails.maxPrice, priceDetails.step, priceDetails.currentPrice)
    }

    /**
     * Moves the sheet to STATE_HIDDEN, and onStateChanged then dismisses the dialog.
     */
    override fun hidePanel() {
        if (isFragmentUsable) {
            behavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
        }
    }

    private fun expandSheet() {
        if (isFragmentUsable) {
            behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // dismissAllowingStateLoss also works once the host's state has been saved, where a
            // plain dismiss would throw.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismissAllowingStateLoss()
            }
        }
    }

    interface PriceCallback {

        fun onValuePicked(value: String)
    }

    companion object Factory {
        /**
         * Bundle key shared with PricePanelPresenter, which reads the details back under the same
         * name.
         */
        internal const val PRICE_DETAILS = "price_details"

        fun newInstance(callback: PriceCallback, priceDetails: PriceDetails): PriceBottomSheetDialog {
            return PriceBottomSheetDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(PRICE_DETAILS, priceDetails)
                }
                setCallback(callback)
            }
        }
    }
}
