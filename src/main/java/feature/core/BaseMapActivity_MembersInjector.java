package feature.core;

import map.TileSourceLoader;

/**
 * Members injector of BaseMapActivity in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class BaseMapActivity_MembersInjector {
  private BaseMapActivity_MembersInjector() {
  }

  public static void injectMapInitializer(BaseMapActivity instance, TileSourceLoader mapInitializer) {
    instance.setMapInitializer(mapInitializer);
  }
}
