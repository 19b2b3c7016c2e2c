package app.data.local;

/**
 * Factory of OrderRepositoryImpl in the form Dagger generates for an injectable constructor: get() builds
 * a new OrderRepositoryImpl from the current values of its providers; create hands the providers in.
 */
public final class OrderRepositoryImpl_Factory implements dagger.internal.Factory<OrderRepositoryImpl> {
  public OrderRepositoryImpl_Factory() {
  }

  @Override
  public OrderRepositoryImpl get() {
    return newInstance();
  }

  public static OrderRepositoryImpl_Factory create() {
    return new OrderRepositoryImpl_Factory();
  }

  public static OrderRepositoryImpl newInstance() {
    return new OrderRepositoryImpl();
  }
}
