/*
 * Presenter for the additional-options screen, working on an order kept in a shared memory cache.
 * init loads that order and four flags, then shows the order with its visible options or an empty
 * state; later calls read or change that same order. Tariff and phone data come from interactors,
 * and saveOptions writes results back to the cache. updateComment and calculate run coroutines on
 * the IO dispatcher; calculate sends the server's result to the view.
 */
package app.options.additional

import app.debug2.DebugTagStore
import app.interactor.AuthRepository
import app.interactor.PhonesProvider
import app.interactor.PointInteractor
import app.interactor.TariffInteractor
import app.model.OrderObject
import app.order2.additionalScreenOptions
import com.priravik.priravik.api.ApiService
import com.priravik.priravik.feature.phones.PhoneFormatter
import com.priravik.priravik.struct.Option
import com.priravik.priravik.struct.Tariff
import com.priravik.priravik.struct.status.Status
import feature.core.Presenter
import app.wear.wrap
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AdditionalOptionsPresenterImpl(
    private val serverApi : ApiService,
    private val authInteractor: AuthRepository,
    private val tariffsInteractor : TariffInteractor,
    private val phoneInteractor : PhonesProvider,
    private val memoryCache: DebugTagStore,
    private val tripDetailsInteractor: PointInteractor,
    view: AdditionalOptionsView) : Presenter<AdditionalOptionsView>(view.wrap(), view), AdditionalOptionsPresenter {

    /**
     * Stays null until init finds an order, and every method treats null as "no order".
     */
    private var order : OrderObject? = null
    private var calculateEnabled : Boolean = false
    private var skipAuthCheck : Boolean = false
    private var commentEditable : Boolean = false
    private var showAllOptions : Boolean = false

    override fun init(view: AdditionalOptionsView, commentEditable : Boolean,
                      calculateEnabled : Boolean, skipAuthCheck : Boolean,
                      showAllOptions : Boolean) {
        // The cast is "as", not "as?", so a non-order value stored under this key throws
        // ClassCastException.
        this.order = memoryCache["ORDER_OBJECT"] as OrderObject?
        this.calculateEnabled = calculateEnabled
        this.commentEditable = commentEditable
        this.skipAuthCheck = skipAuthCheck
        this.showAllOptions = showAllOptions

        // The flags are assigned first because optionsToShow reads showAllOptions.
        if(order != null) {
            view.showOrder(order!!, optionsToShow)
        } else {
            view.showEmptyState()
        }
    }

    override fun updateComment(newCommentValue: String?) {
        // Runs only when comments are editable and the new value is non-empty, and it processes
        // the order's attributes; any exception is only printed by getErrorHandler.
        if (commentEditable && newCommentValue != null && newCommentValue.isNotEmpty()) {
            launch(Dispatchers.IO + getErrorHandler()) {
                order?.attributes?.apply {
                    tripDetailsInteractor.process(this)
                }
            }
        }
    }

    override fun isTariffPriceOnly(): Boolean {
        // Uses the first tariff matching the order's ids and answers true when there is no order,
        // no match or no flag value.
        val tariff = tariffsInteractor.getTariffsByIds(order?.tariffIds.orEmpty())?.firstOrNull()
        return tariff?.needShowingCommentInAdditionals ?: true
    }

    override fun getTariff(): Tariff? = tariffsInteractor.getTariffsByIds(order?.tariffIds.orEmpty())?.firstOrNull()

    override fun getOrderNote(): String? = order?.destination

    override fun getComment(): String? = order?.comment

    override fun getPhoneInfo(): PhoneFormatter? = phoneInteractor.getPhones()

    override fun saveOptions(comment: String, otherPhone: String?) {
        // Holds a clone of each order option, and stays empty when there is no order.
        val options = mutableListOf<Option>()
        order?.options?.forEach {
            options.add(it.clone())
        }

        // Stores the flag, options, comment and other phone under fixed cache keys, and a null
        // otherPhone is stored as null.
        memoryCache["NEED_READ_OPTIONS"] = true
        memoryCache["OPTIONS"] = options
        memoryCache["COMMENT"] = comment
        memoryCache["OTHER_PHONE"] = otherPhone
    }

    override fun setOrderComment(comment: String?) {
        if(comment != null) {
            order?.setPhone(comment)
        }
    }

    /**
     * Always false when skipAuthCheck is set; otherwise false also when the profile or its value
     * is null.
     */
    override fun isPhoneConfirmed(): Boolean  = if(skipAuthCheck) false else authInteractor.profile?.order4OtherPhones ?: false
    override fun calculate() {
        if(calculateEnabled) {
            // Does nothing unless calculateEnabled; the view calls run through runWithView, before
            // and after the request.
            launch(Dispatchers.IO) {
                runWithView {
                    it.setButtonsEnabled(true, false)
                }
                // The id is passed only when the order is also a Status, and the response is null
                // without an order.
                val calculateResponse = order?.let {
                    serverApi.calculateOrder((it as? Status)?.id, it.attributes)
                }

                runWithView {
                    it.showCalculation(calculateResponse)
                }

            }
        }
    }

    /**
     * Registers under the CoroutineExceptionHandler key so the coroutine context finds it, and it
     * only prints the stack trace.
     */
    private fun getErrorHandler() = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }

    /**
     * With showAllOptions false, the order's options are filtered through additionalScreenOptions.
     */
    val optionsToShow get() = if(showAllOptions) order?.options else order?.options.additionalScreenOptions()
}
