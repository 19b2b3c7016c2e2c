package app.analytics;

/**
 * Factory of FlurryEventTracker in the form Dagger generates for an injectable constructor: get() builds
 * a new FlurryEventTracker from the current values of its providers; create hands the providers in.
 */
public final class FlurryEventTracker_Factory implements dagger.internal.Factory<FlurryEventTracker> {
  public FlurryEventTracker_Factory() {
  }

  @Override
  public FlurryEventTracker get() {
    return newInstance();
  }

  public static FlurryEventTracker_Factory create() {
    return new FlurryEventTracker_Factory();
  }

  public static FlurryEventTracker newInstance() {
    return new FlurryEventTracker();
  }
}
