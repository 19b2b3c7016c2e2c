/*
 * Builds the state the order screen shows for an AppStatus. loadSession picks a private handler by
 * the status's concrete subtype. Each handler reads the current order snapshot from the
 * OrderStateStore or asks OrderInteractor, TariffsInteractor or CountryInteractor for data. States
 * that carry text hold a lambda that looks up string resources through a nullable context, so the
 * text is built only when the lambda runs and is null when there is no context. Only the
 * departure, route and Code200 handlers can return null.
 */
package app.interactor

import app.data.local.OrderStateStore
import app.model.OrderState as OrderPlacementStatus
import com.priravik.base.R

/**
 * Turns each AppStatus subtype into the OrderPlacementStatus the order screen shows. Any subtype not listed
 * in loadSession maps to Idle.
 */
class CheckOrderInteractorImpl(
    private val repository: OrderStateStore,
    private val orderInteractor: OrderInteractor,
    private val tariffsInteractor: TariffsInteractor,
    private val countryInteractor: CountryInteractor,
) : SessionLoader {

    private suspend fun handleDepartureCheck(status: AppStatus.Code10A): OrderPlacementStatus? {
        val pointMetas = orderInteractor.getPointMetas()
        // A pair whose first value is 0 means the departure point is being entered. The second
        // value is that point's metadata.
        val isDepartureEntry = pointMetas != null && pointMetas.first == 0

        return if (isDepartureEntry) {
            // The header text depends on the point's metadata: no metadata gives the generic
            // departure prompt, and metadata with a blank value gives the SelectPoint prompt with
            // the lowercased title, or an empty title. A filled value gives no text.
            OrderPlacementStatus.Header { context ->
                val meta = pointMetas?.second
                if (meta == null) {
                    context?.getString(R.string.SelectPointOfDepartureMsg)
                } else if (meta.value.isNullOrBlank()) {
                    context?.getString(R.string.SelectPoint, meta.title?.lowercase() ?: "")
                } else {
                    null
                }
            }
        } else if (pointMetas != null) {
            // Point metadata exists but belongs to another point, so the result is Empty. When
            // getPointMetas returns null, the handler returns null.
            OrderPlacementStatus.Empty()
        } else {
            null
        }
    }

    private suspend fun handleOptionNameCheck(status: AppStatus.Code8): OrderPlacementStatus {
        return OrderPlacementStatus.Label { context ->
            context?.let {
                // Only the first option's validation message is used, and the options are read
                // when the lambda runs, not when the state is built.
                orderInteractor.getOptions().firstOrNull()?.getValidationMessage(it)
            }
        }
    }

    private suspend fun handleNoAction(status: AppStatus.Code10B): OrderPlacementStatus {
        return OrderPlacementStatus.Cancelled()
    }

    private suspend fun handleTariffCheck(status: AppStatus.Code9): OrderPlacementStatus {
        // Only the first tariff's classId is used. With no tariffs, null is passed to getCityName.
        val tariff = repository.orderFlow.value.tariffs?.firstOrNull()
        val classId = tariff?.classId
        val cityName = tariffsInteractor.getCityName(classId)
        return OrderPlacementStatus.Message2(cityName)
    }

    private suspend fun handleCheckOrderResult(status: AppStatus.Code200): OrderPlacementStatus? {
        val paymentMethod = repository.orderFlow.value.paymentMethod
        // A missing payment method or payment type counts as "Cash". So only a type equal to
        // "GooglePay" in any letter case, such as "googlepay", gives CountrySelection, and every
        // other type gives null.
        val type = paymentMethod?.paymentType ?: "Cash"

        if (type.equals("GooglePay", ignoreCase = true)) {
            val country = countryInteractor.getCurrentCountry()
            return OrderPlacementStatus.CountrySelection(type, country)
        }
        return null
    }

    private suspend fun handleStatusCheck(status: AppStatus.Code100): OrderPlacementStatus {
        return OrderPlacementStatus.Loading()
    }

    private suspend fun handleTariffNameCheck(status: AppStatus.Code5): OrderPlacementStatus {
        // This takes the first tariff that has a non-blank clientHint, not simply the first
        // tariff. The hint is null if no tariff has one.
        val hint = repository.orderFlow.value.tariffs?.firstOrNull {
            !it.clientHint.isNullOrBlank()
        }?.clientHint

        return OrderPlacementStatus.Note(hint)
    }

    private suspend fun handlePhoneCheck(status: AppStatus.Code4) =
        OrderPlacementStatus.Placeholder { context ->
            context?.getString(R.string.enter_valid_phone)
        }

    private suspend fun handleVoidCheck(status: AppStatus.Code3) = OrderPlacementStatus.Dismissed()
    private suspend fun handleAccountCheck(status: AppStatus.Code1) =
        OrderPlacementStatus.Counter(orderInteractor.getSelectedTariffId())

    private suspend fun handleOptionCheck(status: AppStatus.Code7) =
        OrderPlacementStatus.Warning(orderInteractor.getAdditionalOptions().firstOrNull()?.required)

    private suspend fun handleBalanceCheck(status: AppStatus.Code6) =
        OrderPlacementStatus.OptionList(orderInteractor.getServices())

    private suspend fun handleTariffMessageCheck(status: AppStatus.Code2) =
        OrderPlacementStatus.Hint { context ->
            context?.getString(R.string.SelectTariffMsg)
        }

    private suspend fun handleRouteCheck(status: AppStatus.Code11): OrderPlacementStatus? {
        val routes = orderInteractor.getPointMetas()
        // Index 1 marks destination entry, which returns early with a Subheader built like the
        // departure header.
        val isDestinationEntry = routes != null && routes.first == 1

        if (isDestinationEntry) {
            return OrderPlacementStatus.Subheader { context ->
                val meta = routes?.second
                if (meta == null) {
                    context?.getString(R.string.SelectDestinationMsg)
                } else if (meta.value.isNullOrBlank()) {
                    context?.getString(R.string.SelectPoint, meta.title?.lowercase() ?: "")
                } else {
                    null
                }
            }
        }

        return routes?.let {
            // This check runs only for indices other than 1. For example, a pair of (2, meta with
            // type "marketplace") gives Badge(2), any other type gives Empty, and null metadata
            // gives null.
            if (it.second?.type == POINT_TYPE_SHOP)
                OrderPlacementStatus.Badge(routes.first)
            else
                OrderPlacementStatus.Empty()
        }
    }

    override suspend fun loadSession(status: AppStatus): OrderPlacementStatus? {
        // Subtypes are matched by exact type, one branch each, so a handler runs only for its own
        // subtype.
        return when (status) {
            is AppStatus.Code100 -> handleStatusCheck(status)
            is AppStatus.Code9 -> handleTariffCheck(status)
            is AppStatus.Code200 -> handleCheckOrderResult(status)
            is AppStatus.Code10A -> handleDepartureCheck(status)
            is AppStatus.Code11 -> handleRouteCheck(status)
            is AppStatus.Code1 -> handleAccountCheck(status)
            is AppStatus.Code2 -> handleTariffMessageCheck(status)
            is AppStatus.Code3 -> handleVoidCheck(status)
            is AppStatus.Code4 -> handlePhoneCheck(status)
            is AppStatus.Code5 -> handleTariffNameCheck(status)
            is AppStatus.Code6 -> handleBalanceCheck(status)
            is AppStatus.Code7 -> handleOptionCheck(status)
            is AppStatus.Code8 -> handleOptionNameCheck(status)
            is AppStatus.Code10B -> handleNoAction(status)
            else -> OrderPlacementStatus.Idle()
        }
    }

    companion object {
        /**
         * Compared with the point metadata type in handleRouteCheck to decide whether a Badge is
         * shown.
         */
        const val POINT_TYPE_SHOP: String = "marketplace"
    }
}
