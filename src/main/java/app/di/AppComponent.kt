/*
 * Declares the root graph interface. It fills app-wide objects directly through its inject
 * methods: the application, the debug screen and settings, custom views, broadcast receivers,
 * adapters, a dialog fragment and map style storage. For scopes that need an extra module it
 * returns child components and injectors instead. Each create method takes the module for its
 * branch and returns a new child, so a caller picks the branch, passes its module, and then calls
 * that child's inject or create methods. PushServiceComponent extends this interface with one more
 * target.
 */
package app.di

import app.birthday.StyledDialogFragment
import app.debug.DebugPreferencesProvider as DebugSettings
import app.di2.AnalyticsFactory
import app.di2.BaseFragmentModule
import app.di2.BaseServiceFactory
import app.di2.OrderAddressModule
import app.di2.OrderPresenterModule
import app.map.style.MapStyleStorage
import app.premium.PremiumPromoAdapter
import app.ui.FavoritesAdapter
import app.ui.RoutePointAdapter
import com.priravik.priravik.PriravikApplication
import com.priravik.priravik.feature.debug.DebugActivity
import com.priravik.priravik.feature.receivers.NotificationBroadcastReceiver
import com.priravik.priravik.feature.receivers.ScheduledNotificationReceiver
import com.priravik.priravik.ui.widgets.CurrencyEditText
import com.priravik.priravik.ui.widgets.LogoImageVIew
import com.priravik.priravik.ui.widgets.MascotImageView
import com.priravik.priravik.ui.widgets.PriravikProgressBar
import ticket.TicketMessagesAdapter

interface AppComponent {

    fun createAppSubcomponent(orderPresenterModule: OrderPresenterModule): AppSubcomponent
    fun createFragmentComponent(fragmentMapModule: OrderAddressModule): FragmentComponent
    fun createServiceComponent(serviceModule: BaseFragmentModule): ServiceComponent
    fun createServiceSubcomponent(serviceModule: BaseServiceFactory): ServiceSubcomponent
    /**
     * Unlike the other factories, this one takes no module; the returned builder receives a
     * SavedStateHandle through withOwner and then builds the map of view model providers.
     */
    fun createViewModelFactoryBuilder(): ViewModelFactoryProvider.ViewModelFactoryProviderBuilder
    fun createAppLinkActivityInjector(activityModule: AnalyticsFactory): AppLinkActivityInjector

    //application
    fun injectApplication(application: PriravikApplication)

    //Debug
    fun injectDebugActivity(activity: DebugActivity)
    /**
     * DebugSettings is an import alias for DebugPreferencesProvider, so that is the type this
     * method accepts.
     */
    fun injectDebugSettings(debugSettings: DebugSettings)


    //Views
    fun injectMascotImageView(mascotImageView: MascotImageView)
    fun injectLogoImageView(logoImageView: LogoImageVIew)
    fun injectProgressBar(progressBar: PriravikProgressBar)
    fun injectCurrencyEditText(currencyEditText: CurrencyEditText)

    fun injectNotificationReceiver(receiver: NotificationBroadcastReceiver)
    fun injectScheduledNotificationReceiver(receiver: ScheduledNotificationReceiver)

    fun injectTicketMessagesAdapter(adapter: TicketMessagesAdapter)
    fun injectRoutePointAdapter(adapter: RoutePointAdapter)
    fun injectFavoritesAdapter(adapter: FavoritesAdapter)
    fun injectPremiumPromoAdapter(adapter: PremiumPromoAdapter)
    fun injectStyledDialogFragment(styledDialogFragment: StyledDialogFragment)

    //Storages
    fun injectMapStyleStorage(mapStyleStorage: MapStyleStorage)
}
