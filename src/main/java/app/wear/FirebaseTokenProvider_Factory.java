package app.wear;

/**
 * Factory of FirebaseTokenProvider in the form Dagger generates for an injectable constructor: get() builds
 * a new FirebaseTokenProvider from the current values of its providers; create hands the providers in.
 */
public final class FirebaseTokenProvider_Factory implements dagger.internal.Factory<FirebaseTokenProvider> {
  public FirebaseTokenProvider_Factory() {
  }

  @Override
  public FirebaseTokenProvider get() {
    return newInstance();
  }

  public static FirebaseTokenProvider_Factory create() {
    return new FirebaseTokenProvider_Factory();
  }

  public static FirebaseTokenProvider newInstance() {
    return new FirebaseTokenProvider();
  }
}
