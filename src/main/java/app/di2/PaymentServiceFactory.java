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
import te.a_2;
import trip.TripPresenter;
import trip.TripView;
import zb.c_2;
import zb.e_2;

/**
 * Supplies a TripPresenter built by TripModule.createTripPresenter from a Context, an
 * OrderActionsListener and fifteen further dependencies, ending with the TripView.
 * PaymentRepository is only one of these seventeen inputs.
 */
public final class PaymentServiceFactory implements c_2<TripPresenter> {
    private final TripModule module;

    private final a_2<Context> contextProvider;

    private final a_2<OrderActionsListener> orderActionsListenerProvider;

    private final a_2<TripPriceInteractor> tripPriceInteractorProvider;

    private final a_2<PushConnection> pushConnectionProvider;

    private final a_2<TripsInteractor> tripsInteractorProvider;

    private final a_2<TemplateRepository> templateRepositoryProvider;

    private final a_2<PaymentRepository> paymentRepositoryProvider;

    private final a_2<TariffInteractor> tariffInteractorProvider;

    private final a_2<AuthRepository> authRepositoryProvider;

    private final a_2<TicketsRepository> ticketsRepositoryProvider;

    private final a_2<AuctionRepository> auctionRepositoryProvider;

    private final a_2<CallContactService> callContactServiceProvider;

    private final a_2<VoIpInteractor> voIpInteractorProvider;

    private final a_2<PhonesProvider> phonesProvider;

    private final a_2<PictureCache> pictureCacheProvider;

    private final a_2<DebugTagStore> debugTagStoreProvider;

    private final a_2<TripView> tripViewProvider;

    /**
     * Stores the module and seventeen a_2 fields. None is read here, so constructing the factory
     * triggers no a_2 read.
     */
    public PaymentServiceFactory(TripModule module, a_2<Context> contextProvider,
            a_2<OrderActionsListener> orderActionsListenerProvider,
            a_2<TripPriceInteractor> tripPriceInteractorProvider,
            a_2<PushConnection> pushConnectionProvider,
            a_2<TripsInteractor> tripsInteractorProvider,
            a_2<TemplateRepository> templateRepositoryProvider,
            a_2<PaymentRepository> paymentRepositoryProvider,
            a_2<TariffInteractor> tariffInteractorProvider,
            a_2<AuthRepository> authRepositoryProvider,
            a_2<TicketsRepository> ticketsRepositoryProvider,
            a_2<AuctionRepository> auctionRepositoryProvider,
            a_2<CallContactService> callContactServiceProvider,
            a_2<VoIpInteractor> voIpInteractorProvider,
            a_2<PhonesProvider> phonesProvider,
            a_2<PictureCache> pictureCacheProvider,
            a_2<DebugTagStore> debugTagStoreProvider,
            a_2<TripView> tripViewProvider) {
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
     * When adding a dependency, extend the constructor, create, provideInstance and get together.
     * All four list the arguments in the same order, and Java passes them by position only.
     */
    public static PaymentServiceFactory create(TripModule module,
            a_2<Context> contextProvider,
            a_2<OrderActionsListener> orderActionsListenerProvider,
            a_2<TripPriceInteractor> tripPriceInteractorProvider,
            a_2<PushConnection> pushConnectionProvider,
            a_2<TripsInteractor> tripsInteractorProvider,
            a_2<TemplateRepository> templateRepositoryProvider,
            a_2<PaymentRepository> paymentRepositoryProvider,
            a_2<TariffInteractor> tariffInteractorProvider,
            a_2<AuthRepository> authRepositoryProvider,
            a_2<TicketsRepository> ticketsRepositoryProvider,
            a_2<AuctionRepository> auctionRepositoryProvider,
            a_2<CallContactService> callContactServiceProvider,
            a_2<VoIpInteractor> voIpInteractorProvider,
            a_2<PhonesProvider> phonesProvider,
            a_2<PictureCache> pictureCacheProvider,
            a_2<DebugTagStore> debugTagStoreProvider,
            a_2<TripView> tripViewProvider) {
        return new PaymentServiceFactory(module, contextProvider, orderActionsListenerProvider,
                tripPriceInteractorProvider, pushConnectionProvider, tripsInteractorProvider,
                templateRepositoryProvider, paymentRepositoryProvider, tariffInteractorProvider,
                authRepositoryProvider, ticketsRepositoryProvider, auctionRepositoryProvider,
                callContactServiceProvider, voIpInteractorProvider, phonesProvider,
                pictureCacheProvider, debugTagStoreProvider, tripViewProvider);
    }

    /**
     * Lets a caller that already holds every dependency build the presenter directly. The argument
     * order must match createTripPresenter, and the module's result passes through e_2.d before it
     * is returned.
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
        return e_2.d(module.createTripPresenter(context, orderActionsListener, tripPriceInteractor, pushConnection, tripsInteractor, templateRepository, paymentRepository, tariffInteractor, authRepository, ticketsRepository, auctionRepository, callContactService, voIpInteractor, phonesProvider, pictureCache, debugTagStore, tripView));
    }

    @Override
    public TripPresenter get() {
        // Java evaluates these seventeen reads left to right, so the a_2 fields are read in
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
