/*
 * Fetches the view from CitiesModule.getCitiesView each time get() runs. The call goes through the
 * static provideInstance, so callers holding only a module can reach it too.
 */
package app.di2;

import app.country.CountryView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the CountryView exposed by CitiesModule and needs no Provider dependencies.
 */
public final class DatabaseFactory2 implements Factory<CountryView> {
    private final CitiesModule module;

    public DatabaseFactory2(CitiesModule module) {
        this.module = module;
    }

    public static DatabaseFactory2 create(CitiesModule module) {
        return new DatabaseFactory2(module);
    }

    public static CountryView provideInstance(CitiesModule module) {
        // Dagger's check throws NullPointerException if getCitiesView returns null.
        return Preconditions.checkNotNullFromProvides(module.getCitiesView());
    }

    @Override
    public CountryView get() {
        return provideInstance(this.module);
    }
}
