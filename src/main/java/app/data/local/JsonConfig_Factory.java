package app.data.local;

/**
 * Factory of JsonConfig in the form Dagger generates for an injectable constructor: get() builds
 * a new JsonConfig from the current values of its providers; create hands the providers in.
 */
public final class JsonConfig_Factory implements dagger.internal.Factory<JsonConfig> {
  public JsonConfig_Factory() {
  }

  @Override
  public JsonConfig get() {
    return newInstance();
  }

  public static JsonConfig_Factory create() {
    return new JsonConfig_Factory();
  }

  public static JsonConfig newInstance() {
    return new JsonConfig();
  }
}
