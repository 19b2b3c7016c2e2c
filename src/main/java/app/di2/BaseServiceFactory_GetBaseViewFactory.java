package app.di2;

import auth.CityView;

/**
 * Factory of getBaseView of BaseServiceFactory in the form Dagger generates for a module method: each get()
 * calls the module again, and a null result fails the Preconditions.checkNotNullFromProvides check.
 */
public final class BaseServiceFactory_GetBaseViewFactory implements dagger.internal.Factory<CityView> {
  private final BaseServiceFactory module;

  public BaseServiceFactory_GetBaseViewFactory(BaseServiceFactory module) {
    this.module = module;
  }

  @Override
  public CityView get() {
    return getBaseView(module);
  }

  public static BaseServiceFactory_GetBaseViewFactory create(BaseServiceFactory module) {
    return new BaseServiceFactory_GetBaseViewFactory(module);
  }

  public static CityView getBaseView(BaseServiceFactory instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.getBaseView());
  }
}
