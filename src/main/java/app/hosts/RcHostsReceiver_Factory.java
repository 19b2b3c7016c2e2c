package app.hosts;

/**
 * Factory of RcHostsReceiver in the form Dagger generates for an injectable constructor: get() builds
 * a new RcHostsReceiver from the current values of its providers; create hands the providers in.
 */
public final class RcHostsReceiver_Factory implements dagger.internal.Factory<RcHostsReceiver> {
  public RcHostsReceiver_Factory() {
  }

  @Override
  public RcHostsReceiver get() {
    return newInstance();
  }

  public static RcHostsReceiver_Factory create() {
    return new RcHostsReceiver_Factory();
  }

  public static RcHostsReceiver newInstance() {
    return new RcHostsReceiver();
  }
}
