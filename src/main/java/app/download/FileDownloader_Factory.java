package app.download;

import io.ktor.client.HttpClient;

/**
 * Factory of FileDownloader in the form Dagger generates for an injectable constructor: get() builds
 * a new FileDownloader from the current values of its providers; create hands the providers in.
 */
public final class FileDownloader_Factory implements dagger.internal.Factory<FileDownloader> {
  private final javax.inject.Provider<HttpClient> httpClientProvider;

  public FileDownloader_Factory(javax.inject.Provider<HttpClient> httpClientProvider) {
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public FileDownloader get() {
    return newInstance(httpClientProvider.get());
  }

  public static FileDownloader_Factory create(javax.inject.Provider<HttpClient> httpClientProvider) {
    return new FileDownloader_Factory(httpClientProvider);
  }

  public static FileDownloader newInstance(HttpClient httpClient) {
    return new FileDownloader(httpClient);
  }
}
