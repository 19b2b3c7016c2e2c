package com.priravik.priravik.feature.feedback.bradaro;

import bradaro.BradaRoPresenter;

/**
 * Members injector of BradaRoFragment in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class BradaRoFragment_MembersInjector {
  private BradaRoFragment_MembersInjector() {
  }

  public static void injectBradaRoPresenter(BradaRoFragment instance, BradaRoPresenter bradaRoPresenter) {
    instance.setBradaRoPresenter(bradaRoPresenter);
  }
}
