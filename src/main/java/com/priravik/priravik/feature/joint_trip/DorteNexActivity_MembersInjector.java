package com.priravik.priravik.feature.joint_trip;

import app.dortenex.IntentHandler;

/**
 * Members injector of DorteNexActivity in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class DorteNexActivity_MembersInjector {
  private DorteNexActivity_MembersInjector() {
  }

  public static void injectPresenter(DorteNexActivity instance, IntentHandler presenter) {
    instance.setPresenter(presenter);
  }
}
