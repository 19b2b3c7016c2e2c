/*
 * Shows a bottom sheet with a price breakdown list and an order button, built from a
 * CalculateResponse and a button name passed as arguments. onCreate inflates and fills the content
 * before any dialog exists. setupDialog then places it in the dialog and attaches a
 * BottomSheetBehavior that expands it after a short delay. Hiding the sheet or pressing the
 * primary button dismisses it, and OrderCallbacks reports the confirmation and the sheet's
 * destruction.
 */
package app.pricedetails

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.birthday.BottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.priravik.base.R
import com.priravik.priravik.struct.CalculateResponse
import com.priravik.priravik.struct.PriceDetailsItem
import com.priravik.priravik.ui.widgets.PriceTextAccentButton
import com.priravik.tools.StringExtension

class PriceDetailsBottomSheet() : BottomSheetFragment() {
  /**
   * Set only through setOrderCallbacks and not kept in arguments, so it is null after recreation
   * until set again.
   */
  private var callbacks: OrderCallbacks? = null

  private lateinit var contentView: View

  private var behavior: BottomSheetBehavior<View>? = null

  private var recyclerView: RecyclerView? = null

  private var orderButton: PriceTextAccentButton? = null

  private var adapter: PriceDetailsAdapter? = null

  private var calculateResponse: CalculateResponse? = null

  override fun initComponent() {
    super.initComponent()
  }

  fun setOrderCallbacks(callbacks: OrderCallbacks?) {
    this.callbacks = callbacks
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    // Inflated here because setupDialog, which runs after onCreate, needs it ready.
    contentView = View.inflate(this@PriceDetailsBottomSheet.context, R.layout.fragment_price_details_panel, null)
    calculateResponse = this@PriceDetailsBottomSheet.getArguments()?.getParcelable<CalculateResponse>("extraCalculateResponse")
    recyclerView = contentView.findViewById(R.id.rvDetails)
    orderButton = contentView.findViewById(R.id.bOrder)
    recyclerView?.setLayoutManager(LinearLayoutManager(this@PriceDetailsBottomSheet.requireContext()))
    // A missing response yields an empty list; its price strings fall back to empty text.
    adapter = PriceDetailsAdapter(this@PriceDetailsBottomSheet.requireContext(), this@PriceDetailsBottomSheet.calculateResponse?.priceDetails ?: mutableListOf<PriceDetailsItem>())
    recyclerView?.setAdapter(adapter)
    // The section text is changed only when a button name was passed.
    this@PriceDetailsBottomSheet.getArguments()?.getString("extraPriceButtonName")?.let {
      orderButton?.setSectionText(1, it)
    }
    orderButton?.priceTitleText = StringExtension.fromHtml(this@PriceDetailsBottomSheet.calculateResponse?.priceString
            ?: "")
    orderButton?.priceSubtitleText = StringExtension.fromHtml(this@PriceDetailsBottomSheet.calculateResponse?.priceSubtitle
            ?: "")
    orderButton?.setCallbacks(object : PriceTextAccentButton.Callbacks {
      override fun onPrimary() {
        // The listener is told first, then the sheet closes.
        this@PriceDetailsBottomSheet.callbacks?.onOrderConfirmed()
        this@PriceDetailsBottomSheet.dismissAllowingStateLoss()
      }

      override fun onSecondary() {
      }
    })
  }

  override fun onDestroy() {
    super.onDestroy()
    // onDestroy runs before onDetach, so onSheetDestroyed is still delivered before the callbacks
    // are cleared.
    behavior?.removeBottomSheetCallback(bottomSheetCallback)
    callbacks?.onSheetDestroyed()
  }

  override fun onDetach() {
    super.onDetach()
    callbacks = null
  }

  override fun setupDialog(dialog: Dialog, style: Int) {
    super.setupDialog(dialog, style)
    dialog.setContentView(contentView)
    // The parent is the dialog's sheet container created by setContentView, which the behavior is
    // attached to.
    val parent = contentView.parent as View
    behavior = BottomSheetBehavior.from<View>(parent).apply {
      isFitToContents = true
      // Skipping the collapsed state means dragging down hides the sheet, which triggers the
      // dismiss in bottomSheetCallback.
      skipCollapsed = true
      isHideable = true
      addBottomSheetCallback(bottomSheetCallback)
    }
    // Expansion is posted 200 ms later and is skipped if the fragment is no longer usable by then.
    contentView.postDelayed({
      expandSheet()
    }, 200)
  }

  private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
      if (newState == BottomSheetBehavior.STATE_HIDDEN) {
        this@PriceDetailsBottomSheet.dismissAllowingStateLoss()
      }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
  }

  private fun expandSheet() {
    if (isFragmentUsable) {
      behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
  }

  interface OrderCallbacks {
    fun onOrderConfirmed()

    fun onSheetDestroyed()
  }

  companion object {
    fun newInstance(callbacks: OrderCallbacks?, calculateResponse: CalculateResponse?, priceButtonName: String?): PriceDetailsBottomSheet {
      val sheet: PriceDetailsBottomSheet = PriceDetailsBottomSheet()
      sheet.setOrderCallbacks(callbacks)
      val args: Bundle = Bundle()
      // A null response is left out, so onCreate reads null and shows empty content.
      if (calculateResponse != null) args.putParcelable("extraCalculateResponse", calculateResponse)
      args.putString("extraPriceButtonName", priceButtonName)
      sheet.setArguments(args)
      return sheet
    }
  }
}
