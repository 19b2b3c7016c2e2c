/*
 * Tariff categories with a title, the chosen category and a mutable list of chosen tariff ids.
 */
package app.model

data class OrderTariffsDataset(
    val title: CharSequence? = null,
    val categories: List<TariffCategory>? = null,
    val selectedTariffs: ArrayList<Int>? = null,
    val selectedCategory: TariffCategory? = null
)
