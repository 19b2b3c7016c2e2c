package payments.replenish

interface ReplenishAccountPresenter {
    fun loadReplenishmentInfo()

    /**
     * The sum as typed, without the currency sign; the currency is the one the server gave.
     */
    fun replenish(sum: String, currency: String)
}
