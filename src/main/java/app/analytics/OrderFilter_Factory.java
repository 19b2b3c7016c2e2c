package app.analytics;

/**
 * Factory of OrderFilter in the form Dagger generates for an injectable constructor: get() builds
 * a new OrderFilter from the current values of its providers; create hands the providers in.
 */
public final class OrderFilter_Factory implements dagger.internal.Factory<OrderFilter> {
  public OrderFilter_Factory() {
  }

  @Override
  public OrderFilter get() {
    return newInstance();
  }

  public static OrderFilter_Factory create() {
    return new OrderFilter_Factory();
  }

  public static OrderFilter newInstance() {
    return new OrderFilter();
  }
}
