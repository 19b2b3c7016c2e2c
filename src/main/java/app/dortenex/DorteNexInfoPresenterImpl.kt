/*
 * Drives a trip-details screen from one DorteNexInfo snapshot held in tripInfo. attach() fills
 * that snapshot from an intent extra or a deep link, and onViewStarted() then refreshes it every
 * 10 seconds through updateDorteNexInfo() until the view reports itself inactive. The getters
 * derive every displayed value from the current snapshot, so each view refresh reads whatever the
 * latest load stored. User actions (seats, cancellation, contacts, tickets, personal data) run in
 * launchWithView, call the interactors, then show a message or open the "MAIN" screen. Picture
 * downloads call back into onPictureLoaded(), and destroy() detaches that callback and stops
 * polling.
 */
package app.dortenex

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.os.Bundle
import android.text.SpannableString
import app.account.PictureCache
import app.account.PictureDir
import app.data.local.OnboardingRepository
import app.interactor.CallContactService
import app.interactor.DorteNexInteractor
import app.interactor.NavigateInteractor
import app.interactor.ProfileService
import app.interactor.TicketsRepository
import app.interactor.TripsInteractor
import app.ui2.AppUtils
import com.priravik.base.R
import com.priravik.priravik.feature.feedback.FeedBackActivity
import com.priravik.priravik.feature.ticket.TicketActivity
import com.priravik.priravik.struct.FormField
import com.priravik.priravik.struct.DorteNexInfo
import com.priravik.priravik.struct.DorteNexPoint
import com.priravik.priravik.struct.KeyValue
import com.priravik.priravik.struct.RequiredProfileField
import com.priravik.priravik.struct.status.Plate
import com.priravik.tools.StringExtension
import extensions.isTrue
import extensions.wrap
import feature.core.Presenter
import pictures.PictureListener
import map.MapUtils
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Registers itself with pictureCache only when a getter finds a picture not yet cached, so
 * onPictureLoaded() can redraw the driver photo and the plate text once the download finishes.
 */
internal class DorteNexInfoPresenterImpl(
        private val context: Context,
        private val pictureCache: PictureCache,
        private val onboardingRepository: OnboardingRepository,
        private val tripsInteractor: TripsInteractor,
        private val dorteNexInteractor: DorteNexInteractor,
        private val profileInteractor: ProfileService,
        private val navigateInteractor: NavigateInteractor,
        private val tripContactsInteractor: CallContactService,
        private val ticketsInteractor: TicketsRepository,
        view: DorteNexFormView) : Presenter<DorteNexFormView>(wrap(view), view), TripStatusView, PictureListener {

    // Состояние
    @Volatile
    private var tripInfo : DorteNexInfo? = null

    // Служебные переменные
    @Volatile
    private var tripUpdatesJob : Job? = null

    override fun isActionAvailable(): Boolean {
        // isTrue() is applied to a nullable Boolean, because the safe call yields null when no
        // trip is loaded yet.
        return tripInfo?.isClosed().isTrue()
    }

    override fun canCancelTrip(): Boolean {
        return tripInfo?.isDriverAccepted().isTrue()
    }

    override fun isBookingAvailable(): Boolean {
        return tripInfo?.isEnterAllowed().isTrue()
    }

    override fun canContactDriver(): Boolean {
        return tripInfo?.allowCallToDriver.isTrue()
    }

    override fun isChatAvailable(): Boolean {
        return tripInfo?.allowChatToDriver.isTrue()
    }

    override fun isExtraInfoVisible(): Boolean {
        return false
    }

    override fun isNoteVisible(): Boolean {
        return false
    }

    override fun isPhotoLoading(): Boolean {
        // When no trip or no preview URL exists, isNullOrEmpty() is true, so this reports false.
        return !tripInfo?.driver?.photo?.preview.isNullOrEmpty()
    }

    override fun unreadMessagesCount(): Int {
        return 0
    }

    /**
     * Returns an empty list when the trip or its route is missing; points whose getLocation()
     * yields null are skipped before the emptiness filter.
     */
    override fun routePoints(): List<Location> {
        // Преобразуем координаты
        val locations = mutableListOf<Location>()
        tripInfo?.route?.points?.forEach {
            it.getLocation()?.let { it1 -> locations.add(it1) }
        }

        // Убираем пустые точки
        return locations.filterNot { MapUtils.isEmptyLocation(it) }
    }

    override fun trackPoints(): List<Location> {
        // Преобразуем координаты
        val geometry = tripInfo?.route?.geometry
        // A missing longitude or latitude becomes 0.0 before the filter below runs; createLocation
        // takes longitude first, then latitude.
        val locations = geometry?.map { MapUtils.createLocation(it.longitude ?: 0.0, it.latitude ?: 0.0) } ?: mutableListOf()

        // Убираем пустые точки
        return locations.filterNot { MapUtils.isEmptyLocation(it) }
    }

    /**
     * With a plate, builds the details text with the plate image span; the image may still be null
     * while downloading, and onPictureLoaded() rebuilds it later. Without a plate, only the HTML
     * details text is returned.
     */
    override fun subRouteText(): CharSequence {
        val plate = tripInfo?.driver?.auto?.plateNumber
        return if (plate != null) {
            val pictureUrl = plate.pictureUrl

            // The listener is added only for a non-empty URL that is not cached yet, so already
            // cached plates cause no callback registration.
            if (!pictureUrl.isNullOrEmpty() && !pictureCache.hasPicture(pictureUrl)) {
                pictureCache.addListener(this)
            }

            val picture = pictureCache.getOrDownloadPicture(plate.pictureUrl, PictureDir.PRIMARY)

            val text = tripInfo?.getDetailsText().orEmpty()
            val spannable = AppUtils.buildPlateText(context, text, picture,
                    Plate(
                            pictureUrl = plate.pictureUrl,
                            paintingPieces = plate.paintingPieces))

            SpannableString.valueOf(spannable)

        } else {
            StringExtension.fromHtml(tripInfo?.getDetailsText().orEmpty())
        }
    }

    override fun statusText(): CharSequence {
        return StringExtension.fromHtml(tripInfo?.details?.comment.orEmpty())
    }

    override fun subtitle(): CharSequence {
        return StringExtension.fromHtml(tripInfo?.priceDetails?.title.orEmpty())
    }

    override fun tripHint(): CharSequence {
        return StringExtension.fromHtml(tripInfo?.priceDetails?.subtitle.orEmpty())
    }

    override fun maxSeats(): Int {
        return tripInfo?.freeSeats ?: 0
    }

    override fun carInfo(): String? {
        // Null when the trip, driver, rating or its value is missing; otherwise the rating value's
        // text form.
        return tripInfo?.driver?.rating?.value?.toString()
    }

    override fun shareLink(): String? {
        return tripInfo?.route?.trackUrl
    }

    override fun seatsCount(): Int {
        // Once the client is accepted, the reserved seat count is shown instead of free seats.
        // Example: freeSeats 3, seatsReserved 1, accepted → 1; not accepted → 3; no trip → 0.
        return if (tripInfo?.isClientAccepted().isTrue()) {
            tripInfo?.clientInfo?.seatsReserved ?: 0
        } else {
            tripInfo?.freeSeats ?: 0
        }
    }

    override fun title(): CharSequence {
        return StringExtension.fromHtml(tripInfo?.details?.time.orEmpty())
    }

    /**
     * Uses PictureDir.TEMP for the driver preview, while the plate image in subRouteText() uses
     * PictureDir.PRIMARY. Returns null while the trip or preview URL is missing.
     */
    override fun driverPhoto(): Bitmap? {
        val preview = tripInfo?.driver?.photo?.preview
        return if (preview != null) {
            if (preview.isNotEmpty() && !pictureCache.hasPicture(preview)) {
                pictureCache.addListener(this)
            }

            pictureCache.getOrDownloadPicture(preview, PictureDir.TEMP)
        } else {
            null
        }
    }

    override fun driverName(): String? {
        // null значит ничего не показываем
        return tripInfo?.driver?.name
    }

    override fun driverPhotoUrl(): String? {
        return tripInfo?.driver?.photo?.source
    }

    override fun orderId(): Long? {
        return tripInfo?.id
    }

    // Business
    override fun onContactCalled(typeContact : String, typeMethod : String) {
        // The call button stays disabled for the whole request. Without a trip id nothing is sent
        // and no message is shown, but the button is still re-enabled.
        launchWithView(scope) { view ->
            // Блокируем
            view.setCallDriverEnabled(false)

            tripInfo?.id?.let { tripId ->
                val response = tripsInteractor.sendTripMessage(tripId, typeContact, typeMethod)
                view.showMessage(response?.message)
            }

            // Разблокируем
            view.setCallDriverEnabled(true)
        }
    }

    /**
     * Existing tickets for this order take precedence over creating a new one. Without any, the
     * reason dialog opens only when ticket types are available; otherwise nothing opens. With a
     * null context no activity is started, and setWaiting(false) runs on every path.
     */
    override fun performAction(context: Context?) {
        launchWithView(scope) { view ->
            view.setWaiting(true)
            val tickets = ticketsInteractor.fetchTicketsByOrder(tripInfo?.id)?.toMutableList()
            if (!tickets.isNullOrEmpty()) {
                // Открываем существующее обращение или форму отзыва
                if (context != null) {
                    val ticket = tickets.firstOrNull()
                    if (ticket != null) {
                        TicketActivity.openExistingTicket(context, ticket)
                    } else {
                        // A missing trip id is passed as -1.
                        FeedBackActivity.start(context, tripInfo?.id ?: -1)
                    }
                }
            } else {
                val ticketTypes = ticketsInteractor.getTicketTypes()
                if (!ticketTypes.isNullOrEmpty()) {
                    view.showReasonDialog()
                }
            }
            view.setWaiting(false)
        }
    }

    /**
     * Despite the name, returns the whole trip snapshot, or null before one is loaded.
     */
    override fun tripId(): DorteNexInfo? {
        return tripInfo
    }

    override fun points(): List<DorteNexPoint> {
        // Returns a fresh empty list rather than null when no route points exist.
        return tripInfo?.route?.points ?: ArrayList()
    }

    override fun destroy() {
        // After this the cache no longer calls onPictureLoaded on this presenter.
        // onStop() then stops polling.
        pictureCache.removeListener(this)
        onStop()
    }

    override fun onStop() {
        // Clearing the reference after cancel lets onViewStarted() and destroy() call this
        // repeatedly.
        tripUpdatesJob?.cancel()
        tripUpdatesJob = null
    }

    /**
     * Must cancel any earlier polling first, otherwise two loops would refresh the same trip in
     * parallel.
     */
    override fun onViewStarted(skipFirstDelay: Boolean) {
        // Убиваем текущую корутину
        onStop()

        // Создаем корутину обновления информации
        val handler = CoroutineExceptionHandler { _, _ -> onViewStarted() }
        // Any uncaught exception in the polling job restarts polling through onViewStarted(),
        // which cancels the failed job first, so one failure does not end the refreshes.
        tripUpdatesJob = launch(Dispatchers.IO + handler) {
            // Example: skipFirstDelay true → the trip refreshes at once, then every 10 s. False →
            // the first refresh waits 10 s.
            var skipDelay = skipFirstDelay
            val isActive = AtomicBoolean(true)
            while (isActive.get()) {
                // Если не первый запуск, то делаем паузу 10 секунд
                if (skipDelay) {
                    skipDelay = false
                } else {
                    delay(10000)
                }

                // Обновляем статус
                updateDorteNexInfo()

                // The loop condition is taken from the view after each refresh, so polling ends on
                // the first pass after the view reports itself inactive.
                runWithView { view ->
                    isActive.set(view.isActive())
                }
            }
        }
    }

    override fun handleIntent(intent: Intent?) {
        // A new intent goes through the same attach() path as the first one, inside the view
        // scope.
        launchWithView(scope) { view ->
            attach(view, intent)
        }
    }

    override fun attach(view: DorteNexFormView, intent: Intent?) {
        // Shared by both loading paths: a loaded trip updates the view and may show onboarding,
        // while a null trip closes the screen.
        val newTripBlock: (DorteNexFormView, DorteNexInfo?) -> Unit = { formView, tripInfo ->
            if (tripInfo != null) {
                formView.onInfoLoaded()
                formView.updateInfo()
                tryToShowOnboarding()
            } else {
                formView.close()
            }
        }

        // A trip passed as a parcelable extra wins over any deep link data. External options are
        // applied before the view reads the trip.
        val newTrip = intent?.getParcelableExtra<DorteNexInfo>("extraDorteNexInfo")
        if (newTrip != null) {
            tripInfo = newTrip
            tripInfo?.setExternalOptions(dorteNexInteractor.getExternalOptions())
            newTripBlock(view, tripInfo)
        } else {
            // The progress indicator is shown only when no trip has been loaded yet; a reload over
            // an existing trip shows just the loader.
            view.setProgressVisible(tripInfo == null) // Если поездка еще не выбрана
            view.showLoader()

            val job = scope.launch(Dispatchers.IO) {
                // Ошибки игнорируем
                runCatching {
                    val data = intent?.data
                    if (data != null) {
                        // Only an "openintercityorder" action with a numeric id triggers a load,
                        // and only when that id differs from the current trip. Example: id=abc
                        // gives null from toLongOrNull, so tripInfo stays as it was.
                        if (data.getQueryParameter("action").orEmpty() == "openintercityorder") {
                            val orderId = data.getQueryParameter("id")?.toLongOrNull()
                            if (orderId != null && orderId != tripInfo?.id) {
                                tripInfo = dorteNexInteractor.getDorteNexInfo(orderId)
                            }
                        }
                    }
                }
            }
            // Stored on the base presenter's job field.
            jobInternal = job

            // Runs after success, a swallowed error or cancellation alike. So if tripInfo is still
            // null at that point (no link data, another action, bad id, failed load), newTripBlock
            // closes the screen.
            job.invokeOnCompletion {
                launchWithView(scope) { formView ->
                    formView.hideLoading()
                    formView.setProgressVisible(false)
                    newTripBlock(formView, tripInfo)
                }
            }
        }
    }

    override fun onReasonSelected(context: Context?, ticket: KeyValue) {
        // For key "6", when the trip has no call contacts and canContactDriver() or
        // isChatAvailable() is true, the extras are shown instead of a new ticket.
        if (ticket.key == "6" && !tripContactsInteractor.hasCallContacts(tripInfo?.id) && (canContactDriver() || isChatAvailable())) {
            launchWithView(scope) { view ->
                val tripId = tripInfo?.id
                view.showSupportDialog(tripId, ticketsInteractor.getTicketTypes())
            }
        } else {
            // Otherwise a new ticket is opened for this reason, with -1 when there is no trip id;
            // nothing opens when context is null.
            context?.let { TicketActivity.openNewTicket(it, tripInfo?.id ?: -1, ticket, true) }
        }
    }

    override fun setSeats(count: Int) {
        launchWithView(scope) { view ->
            view.showLoader()
            // A null trip id is passed through as is; a null response takes the failure branch
            // below.
            val response = dorteNexInteractor.updateDorteNexSeats(tripInfo?.id, count)
            if (response?.success.isTrue()) {
                // After a successful seat update, the trip is fetched again through
                // tripsInteractor with the true flag before navigating.
                tripInfo?.id?.let { tripsInteractor.getTrip(it, true) }
                if (response?.message.isNullOrEmpty()) {
                    view.onRated(count)
                    navigateInteractor.openScreen("MAIN", Bundle())

                } else {
                    // A server message is shown with its icon for 3000 ms, and navigation happens
                    // in the callback after it; without a message, navigation is immediate.
                    val icon = pictureCache.getOrDownloadPicture(response.iconUrl, PictureDir.PRIMARY)
                    view.showLoader(response.message, icon, 3000L) {
                        view.onRated(count)
                        navigateInteractor.openScreen("MAIN", Bundle())
                    }
                }

            } else {
                view.hideLoading()
                if (response?.message != null) {
                    view.showMessage(response.message)
                } else {
                    view.showMessage(getString(R.string.ProgramErrorMsg))
                }
            }
        }
    }

    override fun cancelTrip() {
        launchWithView(scope) { view ->
            view.showLoader()
            // Same flow as setSeats(), but on success the trip is removed through
            // tripsInteractor.cancelTrip() and onSeatsUpdated() runs before any navigation.
            val response = dorteNexInteractor.cancelDorteNex(tripInfo?.id)
            if (response?.success.isTrue()) {
                // Удаляем поездку из списка
                tripInfo?.id?.let { tripsInteractor.cancelTrip(it) }
                view.onSeatsUpdated()
                if (response?.message.isNullOrEmpty()) {
                    view.hideLoading()
                    navigateInteractor.openScreen("MAIN", Bundle())
                } else {
                    val icon = pictureCache.getOrDownloadPicture(response.iconUrl, PictureDir.PRIMARY)
                    view.showLoader(response.message, icon, 3000L) {
                        navigateInteractor.openScreen("MAIN", Bundle())
                    }
                }
            } else {
                view.hideLoading()
                if (response?.message != null) {
                    view.showMessage(response.message)
                } else {
                    view.showMessage(getString(R.string.ProgramErrorMsg))
                }
            }
        }
    }

    override fun onMainActionClick() {
        launchWithView(scope) { view ->
            val requiredProfileFields = tripInfo?.profileRequiredFields
            // A required NAME field decides that the personal-data form comes first; seats are
            // offered only when no such field is listed.
            val nameField = requiredProfileFields?.firstOrNull { it.type == RequiredProfileField.FieldType.NAME }
            if (nameField != null) {// Показываем форму
                val name = FormField("", true, true)
                // For surname and patronymic, the second flag is whether that field type is
                // listed, and the third is whether its fillingDegree equals "strict". Example:
                // SURNAME listed as "optional" → true, false; not listed → false, false.
                val surname = FormField("",
                        tripInfo?.profileRequiredFields?.firstOrNull {
                            it.type == RequiredProfileField.FieldType.SURNAME
                        } != null,
                        tripInfo?.profileRequiredFields?.firstOrNull {
                            it.type == RequiredProfileField.FieldType.SURNAME
                        }?.fillingDegree == "strict")
                val patronymic = FormField("",
                        tripInfo?.profileRequiredFields?.firstOrNull {
                            it.type == RequiredProfileField.FieldType.PATRONYMIC
                        } != null,
                        tripInfo?.profileRequiredFields?.firstOrNull {
                            it.type == RequiredProfileField.FieldType.PATRONYMIC
                        }?.fillingDegree == "strict")
                view.showPersonalInfoDialog(name, surname, patronymic)
            } else {// Показываем сообщение
                // Example: freeSeats 2 → seat dialog with 2; missing or 0 → generic error message.
                val freeSeats = tripInfo?.freeSeats ?: 0
                if (freeSeats > 0) {
                    view.showSeatsDialog(freeSeats)
                } else {
                    view.showMessage(getString(R.string.ProgramErrorMsg))
                }
            }
        }
    }

    override fun savePersonalInfo(name: String?, surname: String?, patronymic: String?) {
        launchWithView(scope) { view ->
            view.showLoader()
            // The arguments are passed in surname, name, patronymic order, and this call's result
            // is not checked.
            profileInteractor.updateProfile(surname, name, patronymic)
            val response = profileInteractor.deleteProfile()
            // Success is decided by the deleteProfile() response alone. The trip is then reloaded,
            // and the required-field check runs again if isBookingAvailable() is still true.
            if (response?.success.isTrue()) {
                updateDorteNexInfo()
                view.hideLoading()
                if (isBookingAvailable()) {
                    onMainActionClick()
                }
            } else {
                view.hideLoading()
                if (response?.message != null) {
                    view.showMessage(response.message)
                } else {
                    view.showMessage(getString(R.string.ProgramErrorMsg))
                }
            }
        }
    }

    override fun onContactActionDone() {
        // Clears the contacts stored for this trip id, the same store onReasonSelected() queries
        // through hasCallContacts().
        tripContactsInteractor.clearCallContacts(tripInfo?.id)
    }

    override fun onPictureLoaded() {
        // Both the photo and the plate text are redrawn, because one listener serves both
        // downloads; nothing is redrawn until isJobCompleted() is true.
        if (isJobCompleted()) {
            launchWithView(scope) { view ->
                view.setDriverPhoto(driverPhoto())
                view.setSubRoute(subRouteText())
            }
        }
    }

    // Internals
    private suspend fun updateDorteNexInfo() {
        // A null result keeps the previous snapshot, so a failed refresh leaves the screen
        // unchanged. The view is updated only while it reports itself active.
        val newTripInfo = dorteNexInteractor.getDorteNexInfo(tripInfo?.id)
        if (newTripInfo != null) {
            tripInfo = newTripInfo
            runWithView { view ->
                if (view.isActive()) {
                    view.updateInfo()
                }
            }
        }
    }

    private fun tryToShowOnboarding() {
        launchWithView(scope) { view ->
            val onboarding = onboardingRepository.getOnboarding("SHARED_DETAILS")
            // Opens the "SHARED_DETAILS" onboarding only when it exists and is not yet shown;
            // marking it as shown is not done here.
            if (onboarding != null && !onboarding.isShown()) {
                view.openOnboarding("SHARED_DETAILS")

            }
        }
    }
}
