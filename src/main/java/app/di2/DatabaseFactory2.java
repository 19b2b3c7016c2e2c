package app.di2;

import app.country.CountryView;
import zb.c_2;
import zb.e_2;

/**
 * Supplies the CountryView exposed by CitiesModule and needs no a_2 dependencies.
 */
public final class DatabaseFactory2 implements c_2<CountryView> {
    private final CitiesModule module;

    public DatabaseFactory2(CitiesModule module) {
        this.module = module;
    }

    public static DatabaseFactory2 create(CitiesModule module) {
        return new DatabaseFactory2(module);
    }

    public static CountryView provideInstance(CitiesModule module) {
        return e_2.d(module.getCitiesView());
    }

    @Override
    public CountryView get() {
        // Asks the module on every call, and this class keeps no copy of the view.
        return provideInstance(this.module);
    }
}
