package trip

import com.priravik.priravik.struct.status.Status

internal suspend fun TripView.updateTripView(status: Status, presenter: TripPresenterImpl, wasNotClosed: Boolean, prevStatus: Status?) {
    // Drops SPEED_UP_SEARCH dialogs; a null list shows none.
    showServicesDialogs(status.servicesDialogEx?.filter { it.dialogCode != "SPEED_UP_SEARCH" } ?: emptyList())
    clearServices()
    prepareUI()
    setPay2Driver(status.pay2Driver)
    val accountInfo = presenter.authInteractor.profile
    // Any isArchived above zero counts as archived; with no startup response, the email is null.
    setPayCardInfo(status.isArchived > 0, accountInfo?.email)
    showPayments(status.payment)
    showRoutePoints(status.routeEx.filterNotNull())
    val tariff = presenter.tariff
    // With no tariff, the trip is treated as not courier-new.
    setServicesInfo(status.servicesText, status.remString, status.purchasePriceText, status.deliveryInfo?.info, tariff?.isCourierNew ?: false)
    setTrackUrl(status.trackUrl)
    val interactor = presenter.favoritesInteractor
    val template = interactor.getTemplateForStatus(status)
    updateAddToFavoritesButton(template != null)
    setStatusFlags(status.closed, status.hasReturnRoute)
    setConfirmationCode(status.confirmationCode)
    // the startup response is read again after the suspension above
    val currentAccountInfo = presenter.authInteractor.profile
    // SOS needs sosEnabled to be true, with null counting as false, and an open trip or
    // the SOS time limit not passed (isSosAllowed).
    setAllowSos(currentAccountInfo?.sosEnabled == true && (!status.closed || status.isSosAllowed()))
    setHoldingInformation(status.holdingInformation)
    // The second flag is true only on an open-to-closed transition with a known previous status.
    setViewState(false, wasNotClosed && prevStatus != null && !prevStatus.closed && status.closed, status.closed)
}
