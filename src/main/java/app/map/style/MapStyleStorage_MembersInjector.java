package app.map.style;

import app.download.FileDownloader;

/**
 * Members injector of MapStyleStorage in the form Dagger generates: one static method per injected
 * member, which the component calls with the value to set.
 */
public final class MapStyleStorage_MembersInjector {
  private MapStyleStorage_MembersInjector() {
  }

  public static void injectFileDownloader(MapStyleStorage instance, FileDownloader fileDownloader) {
    instance.setFileDownloader(fileDownloader);
  }
}
