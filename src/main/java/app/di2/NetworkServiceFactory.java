package app.di2;

import android.content.Context;
import app.account.PictureCache;
import app.data.local.OnboardingRepository;
import app.interactor.CallContactService;
import app.interactor.DorteNexInteractor;
import app.interactor.NavigateInteractor;
import app.interactor.ProfileService;
import app.interactor.TicketsRepository;
import app.interactor.TripsInteractor;
import app.dortenex.DorteNexFormView;
import app.dortenex.TripStatusView;
import te.a_2;
import zb.c_2;
import zb.e_2;

/**
 * Supplies a TripStatusView built by OnboardingModule.createOnboardingPresenter from a Context and
 * nine other dependencies. Go by each a_2 type argument, not the field name: cacheProvider yields
 * PictureCache, dispatcherProvider OnboardingRepository, sessionProvider TripsInteractor,
 * settingsProvider DorteNexInteractor, repositoryProvider ProfileService, tokenProvider
 * NavigateInteractor, eventProvider CallContactService, storageProvider TicketsRepository and
 * handlerProvider DorteNexFormView.
 */
public final class NetworkServiceFactory implements c_2<TripStatusView> {
    private final OnboardingModule module;

    private final a_2<Context> contextProvider;

    private final a_2<PictureCache> cacheProvider;

    private final a_2<OnboardingRepository> dispatcherProvider;

    private final a_2<TripsInteractor> sessionProvider;

    private final a_2<DorteNexInteractor> settingsProvider;

    private final a_2<ProfileService> repositoryProvider;

    private final a_2<NavigateInteractor> tokenProvider;

    private final a_2<CallContactService> eventProvider;

    private final a_2<TicketsRepository> storageProvider;

    private final a_2<DorteNexFormView> handlerProvider;

    public NetworkServiceFactory(OnboardingModule module, a_2<Context> contextProvider,
            a_2<PictureCache> cacheProvider,
            a_2<OnboardingRepository> dispatcherProvider,
            a_2<TripsInteractor> sessionProvider,
            a_2<DorteNexInteractor> settingsProvider,
            a_2<ProfileService> repositoryProvider,
            a_2<NavigateInteractor> tokenProvider,
            a_2<CallContactService> eventProvider,
            a_2<TicketsRepository> storageProvider,
            a_2<DorteNexFormView> handlerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.cacheProvider = cacheProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.sessionProvider = sessionProvider;
        this.settingsProvider = settingsProvider;
        this.repositoryProvider = repositoryProvider;
        this.tokenProvider = tokenProvider;
        this.eventProvider = eventProvider;
        this.storageProvider = storageProvider;
        this.handlerProvider = handlerProvider;
    }

    public static NetworkServiceFactory create(OnboardingModule module,
            a_2<Context> contextProvider, a_2<PictureCache> cacheProvider,
            a_2<OnboardingRepository> dispatcherProvider,
            a_2<TripsInteractor> sessionProvider,
            a_2<DorteNexInteractor> settingsProvider,
            a_2<ProfileService> repositoryProvider,
            a_2<NavigateInteractor> tokenProvider,
            a_2<CallContactService> eventProvider,
            a_2<TicketsRepository> storageProvider,
            a_2<DorteNexFormView> handlerProvider) {
        return new NetworkServiceFactory(module, contextProvider, cacheProvider, dispatcherProvider,
                sessionProvider, settingsProvider, repositoryProvider, tokenProvider, eventProvider,
                storageProvider, handlerProvider);
    }

    /**
     * Parameters follow createOnboardingPresenter's order, and the result passes through e_2.d.
     */
    public static TripStatusView provideInstance(OnboardingModule module, Context context,
            PictureCache cache, OnboardingRepository dispatcher,
            TripsInteractor session, DorteNexInteractor settings,
            ProfileService repository, NavigateInteractor token,
            CallContactService event, TicketsRepository storage,
            DorteNexFormView handler) {
        return e_2.d(module.createOnboardingPresenter(context, cache, dispatcher, session, settings, repository, token, event, storage, handler));
    }

    @Override
    public TripStatusView get() {
        // Ten a_2 reads happen per call, left to right in parameter order, and no presenter is
        // cached.
        return provideInstance(module, contextProvider.get(), cacheProvider.get(),
                dispatcherProvider.get(), sessionProvider.get(), settingsProvider.get(),
                repositoryProvider.get(), tokenProvider.get(), eventProvider.get(),
                storageProvider.get(), handlerProvider.get());
    }
}
