package app.data.local;

/**
 * Factory of CalculateRepositoryImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new CalculateRepositoryImpl from the current values of its providers; create hands the providers in.
 */
public final class CalculateRepositoryImpl_Factory implements dagger.internal.Factory<CalculateRepositoryImpl> {
  public CalculateRepositoryImpl_Factory() {
  }

  @Override
  public CalculateRepositoryImpl get() {
    return newInstance();
  }

  public static CalculateRepositoryImpl_Factory create() {
    return new CalculateRepositoryImpl_Factory();
  }

  public static CalculateRepositoryImpl newInstance() {
    return new CalculateRepositoryImpl();
  }
}
