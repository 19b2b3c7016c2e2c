package app.analytics;

/**
 * Factory of EventSanitizer in the form Dagger generates for an injectable constructor: get() builds
 * a new EventSanitizer from the current values of its providers; create hands the providers in.
 */
public final class EventSanitizer_Factory implements dagger.internal.Factory<EventSanitizer> {
  public EventSanitizer_Factory() {
  }

  @Override
  public EventSanitizer get() {
    return newInstance();
  }

  public static EventSanitizer_Factory create() {
    return new EventSanitizer_Factory();
  }

  public static EventSanitizer newInstance() {
    return new EventSanitizer();
  }
}
