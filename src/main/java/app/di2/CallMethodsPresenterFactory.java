/*
 * Supplies a CallMethodsPresenter from CallMethodsModule.createCallMethodsPresenter, given a
 * CallContactService, a VoIpInteractor and a CallMethodsView. get() resolves the three stored
 * Providers and hands their values to proxyProvide, which makes the module call and throws a
 * NullPointerException on a null result. The CallMethodsView Provider can be a
 * CallMethodsViewFactory, because that class is a Factory of the same type and reads the same
 * module type.
 */
package app.di2;

import app.call.CallMethodsPresenter;
import app.call.CallMethodsView;
import app.interactor.CallContactService;
import app.voip.VoIpInteractor;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CallMethodsPresenterFactory implements Factory<CallMethodsPresenter> {
  private final CallMethodsModule module;

  private final Provider<CallContactService> callContactServiceProvider;

  private final Provider<VoIpInteractor> voIpInteractorProvider;

  private final Provider<CallMethodsView> callMethodsViewProvider;

  /**
   * Only stores the module and the three Providers. No dependency is resolved until get() is
   * called.
   */
  public CallMethodsPresenterFactory(CallMethodsModule module,
                                     Provider<CallContactService> callContactServiceProvider, Provider<VoIpInteractor> voIpInteractorProvider,
                                     Provider<CallMethodsView> callMethodsViewProvider) {
    this.module = module;
    this.callContactServiceProvider = callContactServiceProvider;
    this.voIpInteractorProvider = voIpInteractorProvider;
    this.callMethodsViewProvider = callMethodsViewProvider;
  }

  public static CallMethodsPresenterFactory create(CallMethodsModule module,
                                                   Provider<CallContactService> callContactServiceProvider,
                                                   Provider<VoIpInteractor> voIpInteractorProvider,
                                                   Provider<CallMethodsView> callMethodsViewProvider) {
    return new CallMethodsPresenterFactory(module, callContactServiceProvider, voIpInteractorProvider, callMethodsViewProvider);
  }

  public static CallMethodsPresenter proxyProvide(CallMethodsModule instance,
                                                  CallContactService callContactService, VoIpInteractor voIpInteractor,
                                                  CallMethodsView callMethodsView) {
    // A null from createCallMethodsPresenter becomes a NullPointerException here, not a null
    // presenter handed to callers.
    return Preconditions.checkNotNullFromProvides(instance.createCallMethodsPresenter(callContactService, voIpInteractor, callMethodsView));
  }

  @Override
  public CallMethodsPresenter get() {
    // The Providers are resolved in order: contact service, then VoIP interactor, then view. If
    // one throws, the later ones are not called. Nothing is cached, so every call runs the module
    // method again.
    return proxyProvide(module, callContactServiceProvider.get(), voIpInteractorProvider.get(), callMethodsViewProvider.get());
  }
}
