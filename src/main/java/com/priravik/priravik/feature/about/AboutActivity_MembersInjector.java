package com.priravik.priravik.feature.about;

import app.passcode.AboutPresenter;

/**
 * Members injector of AboutActivity in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class AboutActivity_MembersInjector {
  private AboutActivity_MembersInjector() {
  }

  public static void injectAboutPresenter(AboutActivity instance, AboutPresenter aboutPresenter) {
    instance.setAboutPresenter(aboutPresenter);
  }
}
