package app.download;

import io.ktor.client.HttpClient;

/**
 * Factory of FileDownloader in the form Dagger generates for an injectable constructor: get() builds
 * a new FileDownloader from the current values of its providers; create hands the providers in.
 */
public final class FileDownloader_Factory implements zb.c_2<FileDownloader> {
  private final te.a_2<HttpClient> httpClientProvider;

  public FileDownloader_Factory(te.a_2<HttpClient> httpClientProvider) {
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public FileDownloader get() {
    return newInstance(httpClientProvider.get());
  }

  public static FileDownloader_Factory create(te.a_2<HttpClient> httpClientProvider) {
    return new FileDownloader_Factory(httpClientProvider);
  }

  public static FileDownloader newInstance(HttpClient httpClient) {
    return new FileDownloader(httpClient);
  }
}
