package app.caldalin.links;

import com.priravik.priravik.api.ApiService;

/**
 * Members injector of CaldalinActivity in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class CaldalinActivity_MembersInjector {
  private CaldalinActivity_MembersInjector() {
  }

  public static void injectApi(CaldalinActivity instance, ApiService api) {
    instance.setApi(api);
  }
}
