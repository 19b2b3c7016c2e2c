/*
 * Shows a bottom sheet that lists the carriers of a single tariff. initComponent builds a location
 * subcomponent and injects the presenter. onCreate then builds the list and hands the fragment's
 * arguments to the presenter, which fills the adapter through showCarriers and showCarrierPrices.
 * A tap on a carrier goes to the lambda given to newInstance and then dismisses the sheet.
 */
package app.carriers

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.birthday.BottomSheetFragment
import app.di.LocationInjector
import app.di2.CarriersPanelModule
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.priravik.base.R
import com.priravik.priravik.struct.Carrier
import com.priravik.priravik.struct.TariffCalculateResponse
import com.priravik.priravik.struct.Tariff
import javax.inject.Inject

/**
 * The carriers of one tariff, with the price each asks for the order's route; a tap picks the
 * carrier and closes the sheet.
 */
class CarriersBottomSheetDialog : BottomSheetFragment(), CarriersPanelView, CarriersAdapter.OnCarrierClickListener {

    @Inject
    lateinit var carriersPanelPresenter: CarriersPanelPresenter

    lateinit var carriersPanelComponent: LocationInjector

    private lateinit var contentView: View
    private lateinit var carriersAdapter: CarriersAdapter
    private var listener: ((Carrier) -> Unit)? = null

    override fun initComponent() {
        super.initComponent()
        // The module receives this fragment, so what it provides can reach the sheet as the
        // panel's view.
        carriersPanelComponent = component.createLocationInjector(CarriersPanelModule(this))
        carriersPanelComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        contentView = View.inflate(context, R.layout.fragment_carriers, null)
        carriersAdapter = CarriersAdapter(requireContext(), this)
        contentView.findViewById<RecyclerView>(R.id.list_carriers).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = carriersAdapter
        }
        // This runs after the adapter is built because the presenter's callbacks write into
        // carriersAdapter. The presenter is lateinit, so injection in initComponent must already
        // have run, or this line throws.
        carriersPanelPresenter.onViewReady(arguments, this)
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        dialog.setContentView(contentView)
        // The parent is the sheet container that setContentView placed contentView in. Expanding
        // it with skipCollapsed opens the sheet at full height, and a downward drag hides it
        // instead of stopping half way.
        BottomSheetBehavior.from(contentView.parent as View).apply {
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun showCarriers(carriers: List<Carrier>?) {
        // No carrier is marked: the sheet opens for a tariff, before any of its carriers is picked.
        carriersAdapter.setCarriers(carriers, 0)
    }

    override fun showCarrierPrices(prices: Map<String, TariffCalculateResponse>) {
        carriersAdapter.setPrices(prices)
    }

    override fun onCarrierClick(carrier: Carrier?) {
        carrier ?: return
        listener?.invoke(carrier)
        // Allowing state loss lets a tap that lands after the state was saved close the sheet
        // instead of throwing. The listener has already been called by then.
        dismissAllowingStateLoss()
    }

    companion object {
        /** The listener is kept on the instance only, so a recreated sheet reports to no one. */
        fun newInstance(tariff: Tariff, canCalculate: Boolean, tariffInfoEnabled: Boolean, listener: (Carrier) -> Unit): CarriersBottomSheetDialog {
            return CarriersBottomSheetDialog().apply {
                this.listener = listener
                arguments = Bundle().apply {
                    // The presenter reads these keys from the arguments in onViewReady. The list
                    // holds a single class id, the tariff's.
                    putIntegerArrayList("selectedTariffs", arrayListOf(tariff.classId))
                    putBoolean("canCalculate", canCalculate)
                    putBoolean("tariffInfoEnabled", tariffInfoEnabled)
                }
            }
        }
    }
}
