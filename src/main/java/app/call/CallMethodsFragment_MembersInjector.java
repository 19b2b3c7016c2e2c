package app.call;



/**
 * Members injector of CallMethodsFragment in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class CallMethodsFragment_MembersInjector {
  private CallMethodsFragment_MembersInjector() {
  }

  public static void injectCallMethodsPresenter(CallMethodsFragment instance, CallMethodsPresenter callMethodsPresenter) {
    instance.setCallMethodsPresenter(callMethodsPresenter);
  }
}
