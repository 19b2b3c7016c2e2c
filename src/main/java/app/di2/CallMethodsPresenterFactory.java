package app.di2;

import app.call.CallMethodsPresenter;
import app.call.CallMethodsView;
import app.interactor.CallContactService;
import app.voip.VoIpInteractor;
import te.a_2;
import zb.c_2;
import zb.e_2;

/**
 * Builds the presenter through CallMethodsModule.createCallMethodsPresenter from a
 * CallContactService, a VoIpInteractor and the CallMethodsView.
 */
public final class CallMethodsPresenterFactory implements c_2<CallMethodsPresenter> {
  private final CallMethodsModule module;

  private final a_2<CallContactService> callContactServiceProvider;

  private final a_2<VoIpInteractor> voIpInteractorProvider;

  private final a_2<CallMethodsView> callMethodsViewProvider;

  public CallMethodsPresenterFactory(CallMethodsModule module,
                                     a_2<CallContactService> callContactServiceProvider, a_2<VoIpInteractor> voIpInteractorProvider,
                                     a_2<CallMethodsView> callMethodsViewProvider) {
    this.module = module;
    this.callContactServiceProvider = callContactServiceProvider;
    this.voIpInteractorProvider = voIpInteractorProvider;
    this.callMethodsViewProvider = callMethodsViewProvider;
  }

  public static CallMethodsPresenterFactory create(CallMethodsModule module,
                                                   a_2<CallContactService> callContactServiceProvider,
                                                   a_2<VoIpInteractor> voIpInteractorProvider,
                                                   a_2<CallMethodsView> callMethodsViewProvider) {
    return new CallMethodsPresenterFactory(module, callContactServiceProvider, voIpInteractorProvider, callMethodsViewProvider);
  }

  /**
   * Static path for callers that already hold the values. The three types differ, so an
   * out-of-order call fails to compile.
   */
  public static CallMethodsPresenter proxyProvide(CallMethodsModule instance,
                                                  CallContactService callContactService, VoIpInteractor voIpInteractor,
                                                  CallMethodsView callMethodsView) {
    return e_2.d(instance.createCallMethodsPresenter(callContactService, voIpInteractor, callMethodsView));
  }

  /**
   * callContactServiceProvider is read first and the view last. A throwing get() stops the later
   * reads and the module call.
   */
  @Override
  public CallMethodsPresenter get() {
    return proxyProvide(module, callContactServiceProvider.get(), voIpInteractorProvider.get(), callMethodsViewProvider.get());
  }
}
