/*
 * Defines the Room schema migrations from version 1 to 14. The plain steps are singleton Migration
 * objects in the companion. The 4→5 and 7→8 steps need a Context to locate the legacy database
 * file, so they are classes built per call. Those two attach that file, copy rows into the main
 * database, drop the copied source tables and detach it, leaving empty tables if copying fails.
 * Factory is the access point: it hands out the shared objects and builds the two Context-bound
 * ones, and together they cover each step from 1 to 14 once.
 */
package app.database.migrations

import android.content.Context
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Suppress("VariableNaming", "MagicNumber")
class AppMigrations {

    companion object {
        /**
         * A single Factory instance shared by all callers; its getters only forward to the objects
         * in this companion.
         */
        val factory = Factory()

	    /**
	     * Creates three tables, and IF NOT EXISTS lets the step run without error when a table is
	     * already present. menu_clicks is keyed by timestamp alone, so two clicks with the same
	     * timestamp collide on the primary key.
	     */
	    val migration1To2 = object : Migration(1, 2) {
		    override fun migrate(database: SupportSQLiteDatabase) {
			    database.execSQL("CREATE TABLE IF NOT EXISTS 'push_messages' ('id' BIGINT NOT NULL, 'push_message_json' TEXT, PRIMARY KEY('id'))")
			    database.execSQL("CREATE TABLE IF NOT EXISTS 'push_message_details' ('type' TEXT NOT NULL, 'show_count' INTEGER NOT NULL, PRIMARY KEY('type'))")
			    database.execSQL("CREATE TABLE IF NOT EXISTS 'menu_clicks' ('timestamp' BIGINT NOT NULL, 'type' TEXT NOT NULL, 'city_id' INTEGER NOT NULL, PRIMARY KEY('timestamp'))")
		    }
	    }

	    val migration2To3 = object : Migration(2, 3) {
		    override fun migrate(database: SupportSQLiteDatabase) {
			    database.execSQL("CREATE TABLE IF NOT EXISTS 'favorites' ('id' TEXT NOT NULL, 'favorite_json' TEXT, PRIMARY KEY('id'))")
		    }
	    }

	    val migration3To4 = object : Migration(3, 4) {
		    override fun migrate(database: SupportSQLiteDatabase) {
			    // push_messages is dropped rather than altered, so every row stored under the old
			    // id-keyed layout is discarded before the table is rebuilt keyed by uuid.
			    database.execSQL("DROP TABLE IF EXISTS 'push_messages'")
			    database.execSQL("CREATE TABLE IF NOT EXISTS 'push_messages' ('uuid' TEXT NOT NULL, 'message_id' TEXT, 'delivery_timestamp' BIGINT, 'push_message_json' TEXT, PRIMARY KEY('uuid'))")
		    }
	    }

	    /**
	     * Both tables are dropped first and then rebuilt empty. payment_methods gets a composite
	     * key, so the same id may appear once per type, for example (1, 'a') and (1, 'b').
	     */
	    val migration5To6 = object : Migration(5, 6) {
		    override fun migrate(database: SupportSQLiteDatabase) {
			    database.execSQL("DROP TABLE IF EXISTS 'tariffs'")
			    database.execSQL("DROP TABLE IF EXISTS 'payment_methods'")
			    database.execSQL("CREATE TABLE IF NOT EXISTS 'tariffs' ('id' TEXT NOT NULL, 'tariff_json' TEXT, PRIMARY KEY('id'))")
			    database.execSQL("CREATE TABLE IF NOT EXISTS 'payment_methods' ('id' INTEGER NOT NULL, 'type' TEXT NOT NULL, 'payment_method_json' TEXT, PRIMARY KEY('id', 'type'))")
		    }
	    }

	    val migration6To7 = object : Migration(6, 7) {
		    override fun migrate(database: SupportSQLiteDatabase) {
			    // notifications is rebuilt from scratch, so any rows it held are lost.
			    database.execSQL("DROP TABLE IF EXISTS 'notifications'")
			    database.execSQL("CREATE TABLE IF NOT EXISTS 'notifications' ('uuid' TEXT NOT NULL, 'is_shown' INTEGER NOT NULL, 'message_id' TEXT, 'delivery_timestamp' BIGINT, 'push_message_json' TEXT, PRIMARY KEY('uuid'))")
		    }
	    }

	    val migration8To9 = object : Migration(8, 9) {
		    override fun migrate(database: SupportSQLiteDatabase) {
			    // tariffs is rebuilt keyed by code instead of id, discarding the rows cached under
			    // the previous layout.
			    database.execSQL("DROP TABLE IF EXISTS 'tariffs'")
			    database.execSQL("CREATE TABLE IF NOT EXISTS 'tariffs' ('code' TEXT NOT NULL, 'tariff_json' TEXT, PRIMARY KEY('code'))")
		    }
	    }

	    val migration9To10 = object : Migration(9, 10) {
		    override fun migrate(database: SupportSQLiteDatabase) {
			    // The table and its columns stay as they are; only the rows are removed.
			    database.execSQL("DELETE FROM 'push_messages'")
		    }
	    }

	    val migration10To11 = object : Migration(10, 11) {
		    override fun migrate(database: SupportSQLiteDatabase) {
			    database.execSQL("DELETE FROM 'notifications'")
		    }
	    }

	    val migration11To12 = object : Migration(11, 12) {
		    override fun migrate(database: SupportSQLiteDatabase) {
			    database.execSQL("CREATE TABLE IF NOT EXISTS joint_trips ('id' TEXT NOT NULL, 'trip_json' TEXT, PRIMARY KEY ('id'))")
		    }
	    }

	    val migration12To13 = object : Migration(12, 13) {
		    override fun migrate(database: SupportSQLiteDatabase) {
			    database.execSQL("CREATE TABLE IF NOT EXISTS joint_trip_details ('id' TEXT NOT NULL, 'trip_details_json' TEXT, PRIMARY KEY ('id'))")
		    }
	    }

	    val migration13To14 = object : Migration(13, 14) {
		    override fun migrate(database: SupportSQLiteDatabase) {
			    database.execSQL("CREATE TABLE IF NOT EXISTS onboarding ('type' TEXT NOT NULL, 'is_shown' INTEGER NOT NULL, 'onboarding_json' TEXT, PRIMARY KEY ('type'))")
		    }
	    }

        // ATTACH and DETACH are refused inside a transaction, so the upgrade transaction is
        // committed before the statement and a new one is begun after it.
        private fun runOutsideTransaction(database: SupportSQLiteDatabase, sql: String) {
            // Marking success before ending commits everything the migration has done so far
            // rather than rolling it back.
            database.setTransactionSuccessful()
            database.endTransaction()
            try {
                database.execSQL(sql)
            } finally {
                // This runs even when the statement throws, so a transaction is open again for the
                // caller that began the original one and will end it.
                database.beginTransaction()
            }
        }

        // Copies trips from the legacy database; falls back to empty tables if that fails.
        private class TripsMigration(private val context: Context) : Migration(4, 5) {
            /**
             * Runs as the 4→5 step. ATTACH comes first because the legacy file must be visible as
             * tempDb before any copy, and getDatabasePath resolves the name inside the app's
             * database directory.
             */
            override fun migrate(database: SupportSQLiteDatabase) {
                try {
                    runOutsideTransaction(database, "ATTACH DATABASE '${context.getDatabasePath("priravik")}' AS tempDb")
                    database.execSQL("DROP TABLE IF EXISTS trips")
                    database.execSQL("DROP TABLE IF EXISTS trip_details")
                    // The main. prefix keeps the new tables in the app database even while tempDb
                    // is attached.
                    database.execSQL("CREATE TABLE IF NOT EXISTS main.trips ('id' TEXT NOT NULL, 'baseId' INTEGER NOT NULL, 'isActive' INTEGER NOT NULL, 'createTimestamp' TEXT, 'trip_json' TEXT, PRIMARY KEY ('id', 'baseId'))")
                    database.execSQL("CREATE TABLE IF NOT EXISTS main.trip_details ('orderId' TEXT NOT NULL, 'trip_details_json' TEXT, PRIMARY KEY ('orderId'))")
                    // Columns are renamed on copy: ride_id to id, base_id to baseId, is_active to
                    // isActive, timestamp to createTimestamp and json_data to trip_json. A
                    // duplicate (ride_id, base_id) pair aborts the copy and sends control to the
                    // catch block.
                    database.execSQL("INSERT INTO main.trips (id, baseId, isActive, createTimestamp, trip_json) SELECT ride_id, base_id, is_active, timestamp, json_data FROM tempDb.rides")
                    database.execSQL("INSERT INTO main.trip_details (orderId, trip_details_json) SELECT ride_id, json_data FROM tempDb.ride_details")
                    // The copied source tables are removed from the legacy file, not from the app
                    // database.
                    database.execSQL("DROP TABLE IF EXISTS tempDb.rides")
                    database.execSQL("DROP TABLE IF EXISTS tempDb.ride_details")
                } catch (throwable: Throwable) {
                    // Any failure, such as a missing legacy table, is logged. Both tables are then
                    // dropped and recreated empty, which also discards rows already copied before
                    // the failure. The step therefore finishes with both tables present.
                    throwable.printStackTrace()
                    database.execSQL("DROP TABLE IF EXISTS trips")
                    database.execSQL("DROP TABLE IF EXISTS trip_details")
                    database.execSQL("CREATE TABLE IF NOT EXISTS trips ('id' TEXT NOT NULL, 'baseId' INTEGER NOT NULL, 'isActive' INTEGER NOT NULL, 'createTimestamp' TEXT, 'trip_json' TEXT, PRIMARY KEY ('id', 'baseId'))")
                    database.execSQL("CREATE TABLE IF NOT EXISTS trip_details ('orderId' TEXT NOT NULL, 'trip_details_json' TEXT, PRIMARY KEY ('orderId'))")
                } finally {
                    try {
                        // DETACH runs after a failure too. If nothing was attached it throws, and
                        // that error is only logged, so it cannot fail the migration.
                        runOutsideTransaction(database, "DETACH DATABASE tempDb")
                    } catch (throwable: Throwable) {
                        throwable.printStackTrace()
                    }
                }
            }
        }

        // Copies the hello data from the legacy database; falls back to an empty table if that fails.
        private class HelloMigration(private val context: Context) : Migration(7, 8) {
            /**
             * Runs as the 7→8 step, using the same attach, copy, drop and detach order as
             * TripsMigration, but for the single hello table.
             */
            override fun migrate(database: SupportSQLiteDatabase) {
                try {

                    runOutsideTransaction(database, "ATTACH DATABASE '${context.getDatabasePath("priravik")}' AS tempDb")
                    database.execSQL("DROP TABLE IF EXISTS hello")
                    database.execSQL("CREATE TABLE IF NOT EXISTS main.hello ('id' INTEGER NOT NULL, 'hello_json' TEXT, PRIMARY KEY ('id'))")
                    // Inserts exactly one row, with id 0. The scalar subquery yields the first
                    // json_data row, or NULL when tempDb.hello is empty, so any further source
                    // rows are not carried over.
                    database.execSQL("INSERT INTO main.hello (id, hello_json) VALUES(0, (SELECT json_data FROM tempDb.hello))")
                    database.execSQL("DROP TABLE IF EXISTS tempDb.hello")

                } catch (throwable: Throwable) {
                    throwable.printStackTrace()
                    // On failure the table is rebuilt with no rows, so the step still leaves a
                    // hello table in place.
                    database.execSQL("DROP TABLE IF EXISTS hello")
                    database.execSQL("CREATE TABLE IF NOT EXISTS hello ('id' INTEGER NOT NULL, 'hello_json' TEXT, PRIMARY KEY ('id'))")
                } finally {
                    try {
                        runOutsideTransaction(database, "DETACH DATABASE tempDb")
                    } catch (throwable: Throwable) {
                        throwable.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * The getters return the same companion objects on every call, while the two create functions
     * build a new Context-bound migration each time.
     */
    class Factory {

        val migration1To2 get() = AppMigrations.migration1To2
        val migration2To3 get() = AppMigrations.migration2To3
        val migration3To4 get() = AppMigrations.migration3To4
        val migration5To6 get() = AppMigrations.migration5To6
        val migration6To7 get() = AppMigrations.migration6To7
        val migration8To9 get() = AppMigrations.migration8To9
        val migration9To10 get() = AppMigrations.migration9To10
        val migration10To11 get() = AppMigrations.migration10To11
        val migration11To12 get() = AppMigrations.migration11To12
        val migration12To13 get() = AppMigrations.migration12To13
        val migration13To14 get() = AppMigrations.migration13To14

        fun createTripsMigration(context: Context): Migration = TripsMigration(context)
        fun createHelloMigration(context: Context): Migration = HelloMigration(context)
    }
}
