/*
 * Shows one payment method's balance, bonus panel, replenish link and bound bank cards, and passes
 * the user's actions either to the host through Callbacks or to the injected presenter.
 * onViewCreated reads the method from the arguments or from saved state, then wires listeners and
 * renders everything in display(). Presenter results come back through the PaymentDetailsView
 * overrides, and most of them reload the cards with loadCards. Unbinding a card takes two steps:
 * onDeleteCard stores unbindCardId and opens a confirm dialog with code -9, onButtonDismissed
 * sends deleteCard, and showDeleteResult resets the id to -1.
 */
package app.payments.details

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.CardsAdapter
import app.ui.binding.PaymentDetailsBinding
import app.ui2.AppUtils
import app.ui2.SnackbarFactory
import app.ui3.FontManager
import app.birthday.BaseFragment
import app.di.SearchInjector
import app.di2.PaymentDetailsModule
import app.map.DividerItemDecoration
import app.model.AcquiringResponse
import app.wear.hide
import app.wear.setVisibility
import app.wear.show
import app.wear.unboxLong
import analytics.events.PaymentsAnalytics
import com.google.android.material.snackbar.Snackbar
import com.priravik.base.R
import com.priravik.priravik.struct.BankCard
import com.priravik.priravik.struct.PaymentMethod
import com.priravik.priravik.struct.SuccessMessageResponse
import com.priravik.tools.ViewExtension
import javax.inject.Inject

class PaymentDetailsFragment : BaseFragment(), PaymentDetailsView {

    /**
     * The host context must implement this, or onAttach throws. callbacks is nulled in onDetach,
     * so actions taken after detach are silently dropped.
     */
    interface Callbacks {
        fun onPaymentInfoRequested()
        fun onAddCardRequested()
        fun onPayWithMethod(pmId: Int)
        fun onCardsChanged()
        fun onReplenishRequested()
    }

    private var subscription: SearchInjector? = null

    @Inject
    lateinit var paymentDetailsPresenter: PaymentDetailsPresenter

    @Inject
    lateinit var paymentsAnalytics: PaymentsAnalytics

    private lateinit var binding: PaymentDetailsBinding
    private var callbacks: Callbacks? = null
    private var paymentMethod: PaymentMethod? = null
    private lateinit var vCardsPanel: ViewGroup
    private lateinit var tvReplenishment: TextView
    private lateinit var rvCardsList: RecyclerView
    private var cardsAdapter: CardsAdapter? = null
    /**
     * Binding id of the card waiting for unbind confirmation, or -1 when none is pending. It is
     * saved and restored, so a pending confirmation survives recreation.
     */
    private var unbindCardId: Long = -1

    private fun onAddCardClicked(v: View) {
        paymentsAnalytics.trackPremium()
        callbacks?.onAddCardRequested()
    }

    private fun onPayClicked(v: View) {
        paymentsAnalytics.trackAccountHistory()
        // Throws if the payment method or its id is null.
        callbacks?.onPayWithMethod(paymentMethod!!.id!!)
    }

    private fun onReplenishClicked(v: View) {
        callbacks?.onReplenishRequested()
    }

    override fun setViewListeners() {
        super.setViewListeners()

        binding.premialPanel.setOnClickListener { onAddCardClicked(it) }
        binding.historyPanel.setOnClickListener { onPayClicked(it) }
        tvReplenishment.setOnClickListener { onReplenishClicked(it) }

        // The list scrolls with its parent because nested scrolling is turned off below.
        rvCardsList.layoutManager = LinearLayoutManager(context)
        rvCardsList.isNestedScrollingEnabled = false
        rvCardsList.setHasFixedSize(true)
        rvCardsList.addItemDecoration(DividerItemDecoration(context))
    }

    override fun restartAppIfNeeded(e: Exception?) {
        super<BaseFragment>.restartAppIfNeeded(e)
        // Also ends the adapter's loading state that onCardSelected turns on.
        cardsAdapter?.setLoading(false)
    }

    /**
     * Loading stops even for a null list, which leaves the shown cards as they were. Otherwise the
     * method's own card list is replaced in place, so the next display() and the analytics see the
     * new cards, and the adapter gets a copy.
     */
    override fun showBankCards(cards: List<BankCard>?) {
        cardsAdapter?.setLoading(false)
        if (cards != null) {
            paymentMethod?.cards?.let {
                it.clear()
                it.addAll(cards)
            }
            cardsAdapter?.setCards(cards.toList())
        }
    }

    override fun showDeleteResult(resp: AcquiringResponse?) {
        // A null response is ignored entirely and leaves unbindCardId set.
        if (resp == null) {
            return
        }
        resp.errorMessage?.takeIf { it.isNotBlank() }?.let { error ->
            showSnackbar(error, Snackbar.LENGTH_SHORT)
        }
        // Analytics fires only when a card was pending, but the reset and reload happen even when
        // the response carries an error.
        if (unbindCardId != -1L) {
            paymentsAnalytics.trackPayDelete()
        }
        unbindCardId = -1
        refreshPaymentDetails()
    }

    override fun onButtonDismissed(btn: Int) {
        super.onButtonDismissed(btn)

        // -9 is the confirmation button of the unbind card dialog
        if (btn == -9 && unbindCardId >= 0) {
            paymentDetailsPresenter.deleteCard(paymentMethod!!.id!!, unbindCardId)
        }
    }

    override fun injectDependencies() {
        super.injectDependencies()

        // If component is null, nothing is injected and the lateinit presenter and analytics throw
        // on first access.
        subscription = component?.createSearchInjector(PaymentDetailsModule(this))
        subscription?.inject(this)
    }

    fun refreshPaymentDetails() {
        paymentDetailsPresenter.loadCards(paymentMethod!!.id!!)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callbacks = (context as? Callbacks ?: throw RuntimeException("Context must implement PaymentDetailsFragment.Callbacks")).also {
            callbacks = it
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.payment_info_desription, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PaymentDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        callbacks = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The item is handled and still passed on, so the result is whatever the base class
        // returns.
        if (item.itemId == R.id.action_payment_info) {
            paymentsAnalytics.trackPremiumInfo()
            callbacks?.onPaymentInfoRequested()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // These keys must match the ones read in onViewCreated and written by newInstance.
        outState.putParcelable("payment_method", paymentMethod)
        outState.putLong("unbind_card", unbindCardId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (savedInstanceState == null) {
            // On a fresh start this throws if no arguments were set, so create the fragment
            // through newInstance.
            paymentMethod = arguments!!.getParcelable("payment_method")
        } else {
            paymentMethod = savedInstanceState.getParcelable("payment_method")
            // Only a restored instance gets a pending unbind id back; a fresh one keeps -1.
            unbindCardId = savedInstanceState.getLong("unbind_card")
        }
        // The menu appears only when details are enabled and bonusPrompt is non-blank. This throws
        // if no payment method was found.
        setHasOptionsMenu(paymentDetailsPresenter.isPaymentDetailsEnabled() && !paymentMethod!!.bonusPrompt.isNullOrBlank())

        vCardsPanel = binding.cardsPanel
        tvReplenishment = binding.replenishment
        tvReplenishment.paintFlags = tvReplenishment.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        FontManager.applyRegularTo(
            binding.realTitle,
            binding.realSubtitle,
            binding.premialTitle,
            binding.premialSubtitle,
            binding.premialDescription,
            binding.historyTitle,
            binding.cardsTitle,
            tvReplenishment
        )
        rvCardsList = binding.cardsList

        // Must run after the view fields above are assigned, because both calls read them.
        setViewListeners()
        display()
    }

    override fun display() {
        super.display()

        binding.realSubtitle.text = paymentMethod?.realBalanceString

        // The bonus panel shows only for a personal method with details enabled; otherwise it is
        // hidden.
        if (paymentMethod?.personal == true && paymentDetailsPresenter.isPaymentDetailsEnabled()) {
            ViewExtension.setVisibility(binding.premialPanel, View.VISIBLE)
            if (!paymentMethod?.bonusString.isNullOrBlank()) {
                binding.premialSubtitle.setText(AppUtils.buildPremiumText(requireContext(), paymentMethod?.bonusString ?: "", 24), TextView.BufferType.SPANNABLE)
                if (!paymentMethod?.bonusDescription.isNullOrBlank()) {
                    // This changes the stored description itself, for example "a\r\nb" becomes
                    // "a<br/>b", and the text is then rendered as markup spans.
                    paymentMethod?.let { it.bonusDescription = it.bonusDescription?.replace("\r\n", "<br/>") }
                    binding.premialDescription.setText(AppUtils.buildPremiumText(requireContext(), paymentMethod?.bonusDescription ?: "", 16), TextView.BufferType.SPANNABLE)
                    binding.premialDescription.show()
                } else {
                    binding.premialDescription.setText("")
                    binding.premialDescription.hide()
                }
            } else {
                binding.premialSubtitle.setText("")
            }
        } else {
            binding.premialPanel.hide()
        }
        // The replenish link needs both the replenishment and personal flags to be true.
        tvReplenishment.setVisibility(paymentMethod?.replenishmentScreenSupported == true && paymentMethod?.personal == true)

        // Cards are shown only for a method that is both owned and personal.
        if (paymentMethod?.owned != true || paymentMethod?.personal != true) {
            vCardsPanel.hide()
        } else {
            // The panel shows if selection is enabled, even with no cards, or if any cards exist.
            val cardsVisible = paymentDetailsPresenter.isCardSelectionEnabled() || !paymentMethod?.cards.isNullOrEmpty()
            vCardsPanel.setVisibility(cardsVisible)
            if (cardsVisible) {
                // Each display() call builds a new adapter over the method's live card list and
                // replaces the previous one.
                cardsAdapter = CardsAdapter(paymentMethod?.cards, paymentDetailsPresenter.isCardSelectionEnabled(), object : CardsAdapter.Listener {
                    override fun onCardsChanged() {
                        paymentsAnalytics.trackPayAddCards(paymentMethod?.cards)
                        callbacks?.onCardsChanged()
                    }

                    override fun onDeleteCard(card: BankCard) {
                        unbindCardId = card.bindingId.unboxLong()
                        val prompt = String.format(getString(R.string.delete_bind_card), card.maskedPan)
                        // The -9 code must match the check in onButtonDismissed.
                        showConfirmDialog(this@PaymentDetailsFragment, prompt, true, getString(R.string.Yes), getString(R.string.No), null, -9)
                    }

                    override fun onCardSelected(cardId: Long, selected: Boolean) {
                        cardsAdapter?.setLoading(true)
                        // A null card id clears the selection. A missing method id is sent as 0.
                        paymentDetailsPresenter.selectCard(paymentMethod?.id ?: 0, if (selected) cardId else null)
                    }

                })
                rvCardsList.adapter = cardsAdapter
            }
        }
    }

    override fun createSnackbar(message: String?, duration: Int): Snackbar? {
        // The snackbar is anchored to the cards panel, and the base class's snackbar is used when
        // the factory returns null.
        return SnackbarFactory.show(vCardsPanel, message, duration) ?: super<BaseFragment>.createSnackbar(message, duration)
    }

    override fun showDefaultCardResult(resp: SuccessMessageResponse?) {
        // On success the reload ends the loading state through showBankCards; on failure loading
        // simply stops and the old selection stays.
        if (resp?.success == true) {
            showSnackbar(resp.message, Snackbar.LENGTH_SHORT)
            refreshPaymentDetails()
        } else {
            cardsAdapter?.setLoading(false)
        }
    }

    companion object {
        fun newInstance(pm: PaymentMethod?): PaymentDetailsFragment {
            return PaymentDetailsFragment().apply {
                // pm may be null here, but onViewCreated then throws when it evaluates the menu
                // condition.
                arguments = bundleOf("payment_method" to pm)
            }
        }
    }
}
