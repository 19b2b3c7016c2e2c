/*
 * Assembles a TripStatusView from OnboardingModule.createOnboardingPresenter in two stages. The
 * constructor and create only store the module and ten Providers, and get() reads every Provider
 * and passes the values to the static provideInstance. provideInstance also accepts plain values,
 * so a caller that already holds them can skip the Providers. Argument position, not name, links
 * each Provider to its parameter, because most names do not reflect the types.
 */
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
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a TripStatusView built by OnboardingModule.createOnboardingPresenter from a Context and
 * nine other dependencies. Go by each Provider type argument, not the field name: cacheProvider yields
 * PictureCache, dispatcherProvider OnboardingRepository, sessionProvider TripsInteractor,
 * settingsProvider DorteNexInteractor, repositoryProvider ProfileService, tokenProvider
 * NavigateInteractor, eventProvider CallContactService, storageProvider TicketsRepository and
 * handlerProvider DorteNexFormView.
 */
public final class NetworkServiceFactory implements Factory<TripStatusView> {
    /**
     * Receives the createOnboardingPresenter call. It is a concrete module object, not a Provider,
     * so it stays fixed for the life of the factory.
     */
    private final OnboardingModule module;

    /**
     * The only Provider whose name matches its type; its value is the first argument.
     */
    private final Provider<Context> contextProvider;

    private final Provider<PictureCache> cacheProvider;

    private final Provider<OnboardingRepository> dispatcherProvider;

    private final Provider<TripsInteractor> sessionProvider;

    private final Provider<DorteNexInteractor> settingsProvider;

    private final Provider<ProfileService> repositoryProvider;

    private final Provider<NavigateInteractor> tokenProvider;

    private final Provider<CallContactService> eventProvider;

    private final Provider<TicketsRepository> storageProvider;

    /**
     * Yields the DorteNexFormView, which is passed as the last argument.
     */
    private final Provider<DorteNexFormView> handlerProvider;

    /**
     * Stores the module and ten Providers without reading any of them, so building the factory
     * triggers no Provider read.
     */
    public NetworkServiceFactory(OnboardingModule module, Provider<Context> contextProvider,
            Provider<PictureCache> cacheProvider,
            Provider<OnboardingRepository> dispatcherProvider,
            Provider<TripsInteractor> sessionProvider,
            Provider<DorteNexInteractor> settingsProvider,
            Provider<ProfileService> repositoryProvider,
            Provider<NavigateInteractor> tokenProvider,
            Provider<CallContactService> eventProvider,
            Provider<TicketsRepository> storageProvider,
            Provider<DorteNexFormView> handlerProvider) {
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

    /**
     * Equivalent to the constructor, with the same eleven arguments in the same order.
     */
    public static NetworkServiceFactory create(OnboardingModule module,
            Provider<Context> contextProvider, Provider<PictureCache> cacheProvider,
            Provider<OnboardingRepository> dispatcherProvider,
            Provider<TripsInteractor> sessionProvider,
            Provider<DorteNexInteractor> settingsProvider,
            Provider<ProfileService> repositoryProvider,
            Provider<NavigateInteractor> tokenProvider,
            Provider<CallContactService> eventProvider,
            Provider<TicketsRepository> storageProvider,
            Provider<DorteNexFormView> handlerProvider) {
        return new NetworkServiceFactory(module, contextProvider, cacheProvider, dispatcherProvider,
                sessionProvider, settingsProvider, repositoryProvider, tokenProvider, eventProvider,
                storageProvider, handlerProvider);
    }

    /**
     * Forwards the ten values to createOnboardingPresenter in the order they arrive, so this
     * parameter order must match that module method.
     */
    public static TripStatusView provideInstance(OnboardingModule module, Context context,
            PictureCache cache, OnboardingRepository dispatcher,
            TripsInteractor session, DorteNexInteractor settings,
            ProfileService repository, NavigateInteractor token,
            CallContactService event, TicketsRepository storage,
            DorteNexFormView handler) {
        // Dagger's check throws NullPointerException if createOnboardingPresenter returns null, so
        // get() never returns null.
        return Preconditions.checkNotNullFromProvides(module.createOnboardingPresenter(context, cache, dispatcher, session, settings, repository, token, event, storage, handler));
    }

    /**
     * If any Provider throws, the Providers after it are not read and createOnboardingPresenter is
     * not called.
     */
    @Override
    public TripStatusView get() {
        // Ten Provider reads happen per call, left to right in parameter order, and no presenter is
        // cached.
        return provideInstance(module, contextProvider.get(), cacheProvider.get(),
                dispatcherProvider.get(), sessionProvider.get(), settingsProvider.get(),
                repositoryProvider.get(), tokenProvider.get(), eventProvider.get(),
                storageProvider.get(), handlerProvider.get());
    }
}
