/*
 * Declares the Room database's DAO accessors as abstract functions for Room to implement, and
 * mirrors each one as a read-only property whose getter calls the matching function. Which DAO
 * each accessor yields goes by its declared return type, not its name: userDao returns
 * PushMessageDao, and pageDao returns TariffDao.
 */
package com.priravik.priravik.data.room

import androidx.room.RoomDatabase
import app.dao.CountryDao
import app.dao.FavoriteDao
import app.dao.HelloDao
import app.dao.NotificationDao
import app.dao.OnboardingDao
import app.dao.PushMessageDao
import app.dao.SettingsDao
import app.dao.StorageDao
import app.dao.TariffDao

abstract class AppDatabase : RoomDatabase() {
    abstract fun userDao(): PushMessageDao
    abstract fun profileDao(): SettingsDao
    abstract fun settingsDao(): OnboardingDao
    abstract fun routeDao(): CountryDao
    abstract fun historyDao(): StorageDao
    abstract fun orderDao(): NotificationDao
    abstract fun driverDao(): HelloDao
    abstract fun tariffDao(): FavoriteDao
    abstract fun pageDao(): TariffDao

    // The local store reads the DAOs as properties.
    val userDao: PushMessageDao get() = userDao()
    val profileDao: SettingsDao get() = profileDao()
    val settingsDao: OnboardingDao get() = settingsDao()
    val routeDao: CountryDao get() = routeDao()
    val historyDao: StorageDao get() = historyDao()
    val orderDao: NotificationDao get() = orderDao()
    val driverDao: HelloDao get() = driverDao()
    val tariffDao: FavoriteDao get() = tariffDao()
    val pageDao: TariffDao get() = pageDao()
}
