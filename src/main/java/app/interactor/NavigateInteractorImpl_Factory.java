package app.interactor;

import android.content.Context;

/**
 * Factory of NavigateInteractorImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new NavigateInteractorImpl from the current values of its providers; create hands the providers in.
 */
public final class NavigateInteractorImpl_Factory implements dagger.internal.Factory<NavigateInteractorImpl> {
  private final javax.inject.Provider<Context> contextProvider;

  public NavigateInteractorImpl_Factory(javax.inject.Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NavigateInteractorImpl get() {
    return newInstance(contextProvider.get());
  }

  public static NavigateInteractorImpl_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new NavigateInteractorImpl_Factory(contextProvider);
  }

  public static NavigateInteractorImpl newInstance(Context context) {
    return new NavigateInteractorImpl(context);
  }
}
