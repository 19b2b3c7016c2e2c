/*
 * Supplies the app's analytics event handlers. All but one provider wrap the shared
 * AnalyticsTracker in a concrete tracker class and return it under its event interface, so screens
 * depend only on that interface. A few providers take extra inputs: an OrderFilter for order
 * events, debug preferences and a DebugTagStore for the main menu, or another provided tracker
 * (PushTracker, ProfileEvents) that has to be built first. Each call constructs a fresh object, so
 * sharing one instance is up to the caller.
 */
package app.di2

import analytics.events.*
import app.analytics.AnalyticsTracker
import app.analytics.EventTransformer
import app.analytics.OrderFilter
import app.analytics.ParametersCollector
import app.debug.DebugPreferencesProvider
import app.debug2.DebugTagStore
import app.dortenex.GDriveSearchAnalytics
import app.dortenex.DorteNexActionListener
import app.dortenex.DorteNexCallbacks
import app.dortenex.OrderAnalyticsReporter
import app.dortenex.RouteSearchTracker
import app.dortenex.RouteSearchTrackerImpl
import app.preferences.AppPreferences

/**
 * As an object, the module is a single stateless holder of provider functions, and none of them
 * caches what it returns.
 */
object AnalyticsModule {

    /** The module object under the name the generated factories call it by. */
    @JvmField
    val instance = this

    fun provideAccessTracker(analytics: AnalyticsTracker): AccessTracker = AccessAnalytics(analytics)

    fun provideGeoEvents(analytics: AnalyticsTracker): GeoEvents = GeoTracker(analytics)

    fun provideProfileEvents(analytics: AnalyticsTracker): ProfileEvents = ProfileTracker(analytics)

    fun providePromoEvents(analytics: AnalyticsTracker): PromoEvents = PromoTracker(analytics)

    fun provideReplenishTracker(analytics: AnalyticsTracker): ReplenishTracker = ReplenishTrackerImpl(analytics)

    fun provideDorteNexCallbacks(analytics: AnalyticsTracker): DorteNexCallbacks = GDriveSearchAnalytics(analytics)

    fun provideBrariTixMainTracker(analytics: AnalyticsTracker): BrariTixMainTracker = BrariTixMainTrackerImpl(analytics)

    fun provideRouteSearchTracker(analytics: AnalyticsTracker): RouteSearchTracker = RouteSearchTrackerImpl(analytics)

    /**
     * Combines the tracker with AppPreferences and a PushTracker, the type providePushTracker
     * returns, so that tracker has to exist before this one is built.
     */
    fun provideSplashTracker(analytics: AnalyticsTracker, prefs: AppPreferences, notificationAnalytics: PushTracker): SplashTracker {
        return SplashTrackerImpl(analytics, prefs, notificationAnalytics)
    }

    fun provideTariffTracker(analytics: AnalyticsTracker): TariffTracker = TariffAnalytics(analytics)

    /**
     * This and provideOrderScreenListener are the two providers that take an OrderFilter, and each
     * hands it to its tracker together with the AnalyticsTracker.
     */
    fun provideOrderActionsListener(analytics: AnalyticsTracker, filter: OrderFilter): OrderActionsListener = OrderAnalyticsTracker(analytics, filter)

    fun provideOrderStatusCallback(analytics: AnalyticsTracker): OrderStatusCallback = OrderDetailsAnalytics(analytics)

    fun provideSimpleListener(analytics: AnalyticsTracker): SimpleListener = WebViewAnalytics(analytics)

    fun provideRouteEditorListener(analytics: AnalyticsTracker): RouteEditorListener = AddressSearchAnalytics(analytics)

    fun provideAuthTracker(analytics: AnalyticsTracker): AuthTracker = ConfirmCpfTracker(analytics)

    fun provideOrderItemEvents(analytics: AnalyticsTracker): OrderItemEvents = OrderItemTracker(analytics)

    fun provideChatEvents(analytics: AnalyticsTracker) : ChatEvents = ChatTracker(analytics)

    fun provideCityTracker(analytics: AnalyticsTracker) : CityTracker = CityTrackerImpl(analytics)

    fun provideGoOutTracker(analytics: AnalyticsTracker) : GoOutTracker = GoOutTrackerImpl(analytics)

    fun provideIdentityTracker(analytics: AnalyticsTracker) : IdentityTracker = IdentityTrackerImpl(analytics)

    fun provideBlockRegionListener(analytics: AnalyticsTracker) : BlockRegionListener = BlockRegionAnalytics(analytics)

    fun provideOrderEditListener(analytics: AnalyticsTracker) : OrderEditListener = OrderEditAnalytics(analytics)

    fun provideWishEventListener(analytics: AnalyticsTracker) : WishEventListener = WishAnalyticsTracker(analytics)

    fun provideTemplateListener(analytics: AnalyticsTracker) : TemplateListener = TemplateAnalytics(analytics)

    fun provideSupportTracker(analytics: AnalyticsTracker) : SupportTracker = SupportAnalytics(analytics)

    fun provideDorteNexActionListener(analytics: AnalyticsTracker): DorteNexActionListener = OrderAnalyticsReporter(analytics)

    /**
     * This is the only provider without an AnalyticsTracker. It returns an EventTransformer built
     * from the two parameter keys REVENUE and CURRENCY, in that order.
     */
    fun provideRevenueCurrencyFilter(): EventTransformer = ParametersCollector(listOf("REVENUE", "CURRENCY"))

    /**
     * Returns a CountryTracker built from the tracker and a ProfileEvents, the type
     * provideProfileEvents supplies, so that instance is needed first.
     */
    fun provideProfileAnalytics(analytics: AnalyticsTracker, profileAnalytics: ProfileEvents): CountryTracker {
        return CountryAnalytics(analytics, profileAnalytics)
    }

    fun provideRegistrationTracker(analytics: AnalyticsTracker): RegistrationTracker = LoginTracker(analytics)

    fun providePhoneInputEvents(analytics: AnalyticsTracker): PhoneInputEvents = PhoneInputTracker(analytics)

    /**
     * The main-menu tracker is the only one in this module given debug preferences and the
     * DebugTagStore in addition to the AnalyticsTracker.
     */
    fun provideMainMenuEvents(analytics: AnalyticsTracker,
                              debugManagerWrapper: DebugPreferencesProvider,
                              memoryCache: DebugTagStore): MainMenuEvents {
        return MainMenuTracker(analytics, debugManagerWrapper, memoryCache)
    }

    fun provideAuthEvents(analytics: AnalyticsTracker): AuthEvents = BrariTixTracker(analytics)

    fun provideMenuTracker(analytics: AnalyticsTracker): MenuTracker = MenuTrackerImpl(analytics)

    fun providePushTracker(analytics: AnalyticsTracker): PushTracker = UniversalPushTracker(analytics)

    fun provideGDriveIntroListener(analytics: AnalyticsTracker): GDriveIntroListener = GDriveIntroAnalytics(analytics)

    fun provideOrderScreenListener(analytics: AnalyticsTracker, filter: OrderFilter) : OrderScreenListener = OrderPresenter(analytics, filter)

    /**
     * Route-point callbacks and the route-point picker listener come from two separate classes,
     * OrderPanelAnalytics and OrderPanelAnalytics2, each built on the same tracker.
     */
    fun provideRoutePointsCallback(analytics: AnalyticsTracker): RoutePointsCallback = OrderPanelAnalytics(analytics)

    fun provideRoutePointPickerListener(analytics: AnalyticsTracker): RoutePointPickerListener = OrderPanelAnalytics2(analytics)

    fun providePaymentsAnalytics(analytics: AnalyticsTracker): PaymentsAnalytics = AccountAnalytics(analytics)

}
