/*
 * Defines what the fragment calls on its presenter: initWithArguments binds the view, taps go to
 * toggleTariff and onCategoryClick, and selectedTariffs is read on confirmation.
 */
package tariff

import android.os.Bundle
import app.model.TariffCategory
import com.priravik.priravik.struct.Tariff

interface TariffsPanelPresenter {
    fun initWithArguments(args: Bundle?, tariffsPanelView: TariffsPanelView)
    fun toggleTariff(classId: Int?)
    fun onCategoryClick(selectedTariffCategory: TariffCategory?)
    val selectedTariffs: List<Tariff>?
}
