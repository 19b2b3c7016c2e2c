/*
 * Obtained from AppSubcomponent.createTariffDescriptionInjector, which takes a
 * TariffDescriptionModule; accepts TariffDescriptionActivity.
 */
package app.di

import com.priravik.priravik.feature.tariffs.TariffDescriptionActivity

interface TariffDescriptionActivityInjector {

    fun inject(tariffDescriptionActivity: TariffDescriptionActivity)
}
