/*
 * Gives the class id and the code of the tariff that was selected.
 */
package app.tariffs

interface TariffSelectionListener {
    fun onTariffSelected(classId: Int, code: Int)
}
