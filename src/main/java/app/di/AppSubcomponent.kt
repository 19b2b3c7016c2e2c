/*
 * Declares the activity-level branch that AppComponent.createAppSubcomponent creates from an
 * OrderPresenterModule. Most methods take one module and return an injector interface for a single
 * activity, which the caller then uses to inject that activity. The remaining methods inject the
 * preferences screen, the Caldalin activity and three base activity classes directly, without a
 * module. A module and its injector do not always share a name; for example, createAboutInjector
 * takes a PasscodeModule and createAdditionalOptionsInjector takes a TripDetailsModule. Look up
 * the pairing here before changing either side.
 */
package app.di

import app.di2.ActivityModule
import app.di2.AddressSearchModule
import app.di2.CPFModule
import app.di2.CitiesModule
import app.di2.ChatModule
import app.di2.ConfirmDriverModule
import app.di2.EditTripModule
import app.di2.FavoritesModule
import app.di2.FeedBackModule
import app.di2.MainModule
import app.di2.NavigationModule
import app.di2.NotificationsModule
import app.di2.OnboardingFactory
import app.di2.OnboardingModule
import app.di2.OnboardingScreenModule
import app.di2.PasscodeModule
import app.di2.PaymentAccountModule
import app.di2.PermissionsWizardModule
import app.di2.PremiumDetailsModule
import app.di2.ProfileModule
import app.di2.RequiredProfileModule
import app.di2.ReviewTripModule
import app.di2.SplashModule
import app.di2.TariffDescriptionModule
import app.di2.TariffsModule
import app.di2.TicketModule
import app.di2.TripDetailsModule
import app.di2.TripModule
import app.caldalin.links.CaldalinActivity
import com.priravik.priravik.feature.preferences.PreferencesActivity
import feature.core.BaseActivity
import feature.core.BaseActivity2
import feature.core.BaseMapActivity

interface AppSubcomponent {

    //Activity
    fun createConfirmIdentityInjector(activityModule: ActivityModule): ConfirmIdentityActivityInjector
    fun createReviewTripInjector(activityModule: ReviewTripModule): ReviewTripActivityInjector
    /**
     * Takes OnboardingFactory, while the DorteNexInfo injector below takes OnboardingModule; the
     * two joint trip screens are built from different modules.
     */
    fun createDorteNexActivityInjector(activityModule: OnboardingFactory): DorteNexActivityInjector
    fun createConfirmDriverInjector(activityModule: ConfirmDriverModule): ConfirmDriverActivityInjector
    fun createTicketInjector(activityModule: TicketModule): TicketActivityInjector
    fun createSplashScreenInjector(activityModule: SplashModule): SplashScreenInjector
    fun createOnboardingInjector(activityModule: OnboardingScreenModule): OnboardingActivityInjector
    fun createEditTripInjector(activityModule: EditTripModule): EditTripActivityInjector
    fun createPremiumDetailsInjector(activityModule: PremiumDetailsModule): PremiumDetailsActivityInjector
    fun createFeedBackInjector(activityModule: FeedBackModule): FeedBackActivityInjector
    fun createMainInjector(activityModule: MainModule): MainActivityInjector
    /**
     * TemplateActivitiesInjector is the only injector here with two targets, AddAddressActivity
     * and AddOrEditTemplateActivity, and both are served from one FavoritesModule.
     */
    fun createTemplateInjector(activityModule: FavoritesModule): TemplateActivitiesInjector
    fun createCitiesInjector(activityModule: CitiesModule): CitiesActivityInjector
    fun createAboutInjector(activityModule: PasscodeModule): AboutActivityInjector
    fun createPermissionsWizardInjector(activityModule: PermissionsWizardModule): PermissionsWizardActivityInjector
    fun createNotificationsInjector(activityModule: NotificationsModule): NotificationsActivityInjector
    fun createPriravikTariffsInjector(activityModule: TariffsModule): PriravikTariffsActivityInjector
    fun createTariffDescriptionInjector(activityModule: TariffDescriptionModule): TariffDescriptionActivityInjector
    fun createChatInjector(activityModule: ChatModule): ChatActivityInjector
    fun createTripInjector(activityModule: TripModule): TripActivityInjector
    fun createAddressSearchInjector(activityModule: AddressSearchModule): AddressSearchActivityInjector
    fun createCpfInjector(activityModule: CPFModule): CPFActivityInjector
    fun createPaymentAccountInjector(activityModule: PaymentAccountModule): PaymentAccountActivityInjector
    fun createProfileInjector(activityModule: ProfileModule): ProfileActivityInjector
    /**
     * LoginActivity's injector is built from a NavigationModule.
     */
    fun createLoginInjector(activityModule: NavigationModule): LoginActivityInjector
    fun createDorteNexInfoInjector(activityModule: OnboardingModule): DorteNexInfoActivityInjector
    fun createAdditionalOptionsInjector(activityModule: TripDetailsModule): AdditionalOptionsActivityInjector
    fun createRequiredProfileInjector(activityModule: RequiredProfileModule): RequiredProfileActivityInjector

    /**
     * The direct inject methods below take no module, so they can be called as soon as this
     * subcomponent exists.
     */
    fun injectPreferences(preferences: PreferencesActivity)

    fun injectCaldalinActivity(activity: CaldalinActivity)
    fun injectBaseActivity2(baseActivity: BaseActivity2)

    fun injectBaseActivity(base: BaseActivity)

    /**
     * Named plain inject, unlike the injectX methods above; it accepts a BaseMapActivity.
     */
    fun inject(baseMapActivity: BaseMapActivity)
}
