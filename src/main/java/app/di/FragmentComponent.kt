/*
 * Declares the fragment-level branch that AppComponent.createFragmentComponent creates from an
 * OrderAddressModule. Each create method takes one module and returns an injector for one fragment
 * type, and three methods inject base fragment classes directly. Several injectors accept a target
 * whose name differs from their own: BillingInjector takes a LoginPhoneFragment, PriceInjector a
 * LoginCodeFragment, RouteInjector an EmergencyContactsFragment, ReviewInjector a
 * ReplenishAccountFragment, SearchInjector a PaymentDetailsFragment and ServiceDataInjector a
 * PaymentHistoryFragment.
 */
package app.di

import app.birthday.BaseFragment
import app.di2.AuthPresenterModule
import app.di2.BradaRoModule
import app.di2.EmergencyPhonesModule
import app.di2.FavoritesFragmentModule
import app.di2.DorteNexFactory
import app.di2.LoginCodeModule
import app.di2.LoginPhoneModule
import app.di2.MenuModule
import app.di2.OrderMapModule
import app.di2.OrderModule
import app.di2.OrderPanelModule
import app.di2.OrderServiceModule
import app.di2.PaymentDetailsModule
import app.di2.PaymentHistoryModule
import app.di2.PremiumProgramModule
import app.di2.ProfileModule2
import app.di2.ReplenishAccountModule
import app.di2.TripsModule
import app.di2.WebViewModule
import com.priravik.priravik.feature.map.BaseMapFragment
import feature.core.BaseViewFragment

interface FragmentComponent {

    /**
     * Built from a DorteNexFactory; the returned injector accepts a SearchResultsFragment.
     */
    fun createOrderInfoInjector(orderInfoModule: DorteNexFactory): OrderInfoInjector
    fun createFavoritesInjector(favoritesModule: FavoritesFragmentModule): FavoritesFragmentInjector
    fun createWebViewInjector(webViewModule: WebViewModule): WebViewFragmentInjector
    fun createOrderMapInjector(mapModule: OrderMapModule): OrderMapFragmentInjector
    fun createMenuInjector(menuModule: MenuModule): MenuFragmentInjector
    fun createBillingInjector(billingModule: LoginPhoneModule): BillingInjector
    fun createSearchInjector(searchModule: PaymentDetailsModule): SearchInjector
    fun createPriceInjector(priceModule: LoginCodeModule): PriceInjector
    fun createRouteInjector(routeModule: EmergencyPhonesModule): RouteInjector
    fun createReviewInjector(reviewModule: ReplenishAccountModule): ReviewInjector
    fun createOrderServiceInjector(orderServiceModule: OrderServiceModule): OrderServiceFragmentInjector
    fun createPremiumProgramInjector(premiumProgramModule: PremiumProgramModule): PremiumProgramFragmentInjector
    fun createServiceDataInjector(serviceDataModule: PaymentHistoryModule): ServiceDataInjector
    fun createTripsInjector(tripsModule: TripsModule): TripsFragmentInjector
    /**
     * SearchDorteNexFragment is built from an AuthPresenterModule.
     */
    fun createSearchDorteNexInjector(searchDorteNexModule: AuthPresenterModule): SearchDorteNexFragmentInjector
    fun createBradaRoInjector(bradaRoModule: BradaRoModule): BradaRoFragmentInjector
    fun createOrderInjector(orderModule: OrderModule): OrderFragmentInjector
    fun createOrderPanelInjector(orderPanelModule: OrderPanelModule): OrderPanelFragmentInjector
    /**
     * ProfileModule2 is a separate type from the ProfileModule that AppSubcomponent uses for
     * ProfileActivity.
     */
    fun createProfileDataInjector(profileModule: ProfileModule2): ProfileDataInjector

    /**
     * This BaseFragment comes from the app.birthday package, as does the BottomSheetFragment that
     * ServiceComponent injects.
     */
    fun injectBaseFragment(base: BaseFragment)
    fun injectBaseViewFragment(baseViewFragment: BaseViewFragment)
    /**
     * Accepts a BaseMapFragment.
     */
    fun injectMapComponent(baseMapFragment: BaseMapFragment)
}
