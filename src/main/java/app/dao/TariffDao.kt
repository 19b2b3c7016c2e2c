/*
 * Room access for tariffs stored as TariffWrapper rows, plus inserts and counts for the payment
 * method, order and MenuClickItemEntity tables. Inserts using strategy 5, Room's IGNORE, keep any
 * existing row and return -1 for each skipped one.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
public interface TariffDao {
    @Query("SELECT * FROM TariffWrapper")
    public suspend fun getTariffs(): List<TariffWrapper>

    @Query("SELECT COUNT(*) FROM TariffWrapper")
    public suspend fun getTariffCount(): Int

    @Insert(onConflict = 5)
    public suspend fun insertPaymentMethods(paymentMethods: List<PaymentMethodWrapper>): List<Long>

    /**
     * Sorting by ascending timestamp with LIMIT 1 means the list holds at most the single earliest
     * row for this tariff.
     */
    @Query("SELECT * FROM MenuClickItemEntity WHERE tariffId = :tariffId ORDER BY timestamp ASC LIMIT 1")
    public suspend fun getOrdersByTariffId(tariffId: Int): List<MenuClickItem>?

    @Insert(onConflict = 5)
    public suspend fun insertOrder(order: MenuClickItem): Long

    @Query("SELECT COUNT(*) FROM MenuClickItemEntity")
    public suspend fun getPendingOrderCount(): Int

    @Insert(onConflict = 5)
    public suspend fun saveTariffs(tariffs: List<TariffWrapper>): List<Long>

    @Query("SELECT COUNT(*) FROM OrderWrapper")
    public suspend fun getOrderCount(): Int
}
