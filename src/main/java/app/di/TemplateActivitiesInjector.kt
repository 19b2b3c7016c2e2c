/*
 * Built from a FavoritesModule; this one injector serves both template screens, each through its
 * own named method.
 */
package app.di

import com.priravik.priravik.feature.template.AddAddressActivity
import com.priravik.priravik.feature.template.AddOrEditTemplateActivity

interface TemplateActivitiesInjector {

    fun injectAddAddress(addAddressActivity: AddAddressActivity)

    fun injectTemplate(addOrEditTemplateActivity: AddOrEditTemplateActivity)
}
