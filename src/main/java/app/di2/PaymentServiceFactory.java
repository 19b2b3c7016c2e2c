/*
 * Builds a TripPresenter through TripModule.createTripPresenter from seventeen dependencies. Setup
 * and use are split: the constructor or create stores the module and the Providers. Each get()
 * then reads all the Providers and hands the values to the static provideInstance, which makes the
 * single module call and checks its result. Because provideInstance takes plain values, code that
 * already holds them can build a presenter without any Provider. Each field name matches its type,
 * so the pairing of Provider and parameter can be read off directly.
 */
package app.di2;

import analytics.events.OrderActionsListener;
import app.account.PictureCache;
import app.debug2.DebugTagStore;
import app.interactor.AuctionRepository;
import app.interactor.AuthRepository;
import app.interactor.CallContactService;
import app.interactor.PaymentRepository;
import app.interactor.PhonesProvider;
import app.interactor.PushConnection;
import app.interactor.TariffInteractor;
import app.interactor.TemplateRepository;
import app.interactor.TicketsRepository;
import app.interactor.TripPriceInteractor;
import app.interactor.TripsInteractor;
import app.voip.VoIpInteractor;
import android.content.Context;
import javax.inject.Provider;
import trip.TripPresenter;
import trip.TripView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentServiceFactory implements Factory<TripPresenter> {
    /**
     * The module whose createTripPresenter builds the presenter. It is held directly rather than
     * through a Provider, so every call uses the same module object.
     */
    private final TripModule module;

    /**
     * Yields the Context, which is the first argument to createTripPresenter.
     */
    private final Provider<Context> contextProvider;

    /**
     * Second argument: an OrderActionsListener, the type ClientFactory supplies.
     */
    private final Provider<OrderActionsListener> orderActionsListenerProvider;

    /**
     * Third argument.
     */
    private final Provider<TripPriceInteractor> tripPriceInteractorProvider;

    /**
     * Fourth argument.
     */
    private final Provider<PushConnection> pushConnectionProvider;

    /**
     * Fifth argument.
     */
    private final Provider<TripsInteractor> tripsInteractorProvider;

    /**
     * Sixth argument.
     */
    private final Provider<TemplateRepository> templateRepositoryProvider;

    /**
     * Seventh argument.
     */
    private final Provider<PaymentRepository> paymentRepositoryProvider;

    /**
     * Eighth argument.
     */
    private final Provider<TariffInteractor> tariffInteractorProvider;

    /**
     * Ninth argument.
     */
    private final Provider<AuthRepository> authRepositoryProvider;

    /**
     * Tenth argument.
     */
    private final Provider<TicketsRepository> ticketsRepositoryProvider;

    /**
     * Eleventh argument.
     */
    private final Provider<AuctionRepository> auctionRepositoryProvider;

    /**
     * Twelfth argument.
     */
    private final Provider<CallContactService> callContactServiceProvider;

    /**
     * Thirteenth argument.
     */
    private final Provider<VoIpInteractor> voIpInteractorProvider;

    /**
     * Fourteenth argument. Its type argument is PhonesProvider, so get() on this field yields a
     * PhonesProvider object; the matching provideInstance parameter reuses the name
     * phonesProvider.
     */
    private final Provider<PhonesProvider> phonesProvider;

    /**
     * Fifteenth argument.
     */
    private final Provider<PictureCache> pictureCacheProvider;

    /**
     * Sixteenth argument.
     */
    private final Provider<DebugTagStore> debugTagStoreProvider;

    /**
     * Yields the TripView, which is passed seventeenth and last.
     */
    private final Provider<TripView> tripViewProvider;

    /**
     * Stores the module and seventeen Provider fields. None is read here, so constructing the factory
     * triggers no Provider read.
     */
    public PaymentServiceFactory(TripModule module, Provider<Context> contextProvider,
            Provider<OrderActionsListener> orderActionsListenerProvider,
            Provider<TripPriceInteractor> tripPriceInteractorProvider,
            Provider<PushConnection> pushConnectionProvider,
            Provider<TripsInteractor> tripsInteractorProvider,
            Provider<TemplateRepository> templateRepositoryProvider,
            Provider<PaymentRepository> paymentRepositoryProvider,
            Provider<TariffInteractor> tariffInteractorProvider,
            Provider<AuthRepository> authRepositoryProvider,
            Provider<TicketsRepository> ticketsRepositoryProvider,
            Provider<AuctionRepository> auctionRepositoryProvider,
            Provider<CallContactService> callContactServiceProvider,
            Provider<VoIpInteractor> voIpInteractorProvider,
            Provider<PhonesProvider> phonesProvider,
            Provider<PictureCache> pictureCacheProvider,
            Provider<DebugTagStore> debugTagStoreProvider,
            Provider<TripView> tripViewProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.orderActionsListenerProvider = orderActionsListenerProvider;
        this.tripPriceInteractorProvider = tripPriceInteractorProvider;
        this.pushConnectionProvider = pushConnectionProvider;
        this.tripsInteractorProvider = tripsInteractorProvider;
        this.templateRepositoryProvider = templateRepositoryProvider;
        this.paymentRepositoryProvider = paymentRepositoryProvider;
        this.tariffInteractorProvider = tariffInteractorProvider;
        this.authRepositoryProvider = authRepositoryProvider;
        this.ticketsRepositoryProvider = ticketsRepositoryProvider;
        this.auctionRepositoryProvider = auctionRepositoryProvider;
        this.callContactServiceProvider = callContactServiceProvider;
        this.voIpInteractorProvider = voIpInteractorProvider;
        this.phonesProvider = phonesProvider;
        this.pictureCacheProvider = pictureCacheProvider;
        this.debugTagStoreProvider = debugTagStoreProvider;
        this.tripViewProvider = tripViewProvider;
    }

    /**
     * A static alternative to the constructor, taking the same eighteen arguments in the same
     * order with the module first.
     */
    public static PaymentServiceFactory create(TripModule module,
            Provider<Context> contextProvider,
            Provider<OrderActionsListener> orderActionsListenerProvider,
            Provider<TripPriceInteractor> tripPriceInteractorProvider,
            Provider<PushConnection> pushConnectionProvider,
            Provider<TripsInteractor> tripsInteractorProvider,
            Provider<TemplateRepository> templateRepositoryProvider,
            Provider<PaymentRepository> paymentRepositoryProvider,
            Provider<TariffInteractor> tariffInteractorProvider,
            Provider<AuthRepository> authRepositoryProvider,
            Provider<TicketsRepository> ticketsRepositoryProvider,
            Provider<AuctionRepository> auctionRepositoryProvider,
            Provider<CallContactService> callContactServiceProvider,
            Provider<VoIpInteractor> voIpInteractorProvider,
            Provider<PhonesProvider> phonesProvider,
            Provider<PictureCache> pictureCacheProvider,
            Provider<DebugTagStore> debugTagStoreProvider,
            Provider<TripView> tripViewProvider) {
        // Forwards the arguments unchanged, so create and the constructor produce equivalent
        // factories.
        return new PaymentServiceFactory(module, contextProvider, orderActionsListenerProvider,
                tripPriceInteractorProvider, pushConnectionProvider, tripsInteractorProvider,
                templateRepositoryProvider, paymentRepositoryProvider, tariffInteractorProvider,
                authRepositoryProvider, ticketsRepositoryProvider, auctionRepositoryProvider,
                callContactServiceProvider, voIpInteractorProvider, phonesProvider,
                pictureCacheProvider, debugTagStoreProvider, tripViewProvider);
    }

    /**
     * Takes the module plus seventeen resolved values in exactly createTripPresenter's order.
     * Adding or moving a dependency therefore means changing this method, the constructor, create
     * and get together.
     */
    public static TripPresenter provideInstance(TripModule module, Context context,
            OrderActionsListener orderActionsListener,
            TripPriceInteractor tripPriceInteractor,
            PushConnection pushConnection,
            TripsInteractor tripsInteractor,
            TemplateRepository templateRepository,
            PaymentRepository paymentRepository,
            TariffInteractor tariffInteractor,
            AuthRepository authRepository,
            TicketsRepository ticketsRepository,
            AuctionRepository auctionRepository,
            CallContactService callContactService,
            VoIpInteractor voIpInteractor,
            PhonesProvider phonesProvider,
            PictureCache pictureCache,
            DebugTagStore debugTagStore,
            TripView tripView) {
        // If createTripPresenter returns null, Dagger's check throws NullPointerException, so no
        // caller of get() or provideInstance ever sees a null presenter.
        return Preconditions.checkNotNullFromProvides(module.createTripPresenter(context, orderActionsListener, tripPriceInteractor, pushConnection, tripsInteractor, templateRepository, paymentRepository, tariffInteractor, authRepository, ticketsRepository, auctionRepository, callContactService, voIpInteractor, phonesProvider, pictureCache, debugTagStore, tripView));
    }

    /**
     * If any Provider throws, the Providers after it are not read and createTripPresenter is not
     * called.
     */
    @Override
    public TripPresenter get() {
        // Java evaluates these seventeen reads left to right, so the Provider fields are read in
        // parameter order, Context first and TripView last. Nothing is cached here, so each call
        // reaches createTripPresenter again, and whether the result is shared is up to the module.
        return provideInstance(module, contextProvider.get(), orderActionsListenerProvider.get(),
                tripPriceInteractorProvider.get(), pushConnectionProvider.get(),
                tripsInteractorProvider.get(), templateRepositoryProvider.get(),
                paymentRepositoryProvider.get(), tariffInteractorProvider.get(),
                authRepositoryProvider.get(), ticketsRepositoryProvider.get(),
                auctionRepositoryProvider.get(), callContactServiceProvider.get(),
                voIpInteractorProvider.get(), phonesProvider.get(), pictureCacheProvider.get(),
                debugTagStoreProvider.get(), tripViewProvider.get());
    }
}
