package com.priravik.priravik.feature.map;

import map.TileSourceLoader;

/**
 * Members injector of BaseMapFragment in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class BaseMapFragment_MembersInjector {
  private BaseMapFragment_MembersInjector() {
  }

  public static void injectMapInitializer(BaseMapFragment instance, TileSourceLoader mapInitializer) {
    instance.setMapInitializer(mapInitializer);
  }
}
