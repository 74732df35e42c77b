package ads.adview

import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import com.lorrafen.analytics.ets.db.EtsDatabase
import com.lorrafen.analytics.ml.db.EventsCountDatabase

/**
 * The schema of a Room database of the project, as Room's open helper asks for it. [version] is the
 * schema version; [kind] picks the database: 1 the events waiting for the own event server (table
 * events), 2 the ML event counts (table events_count: one row per event name with its count).
 */
class DbCallback(private val database: RoomDatabase, version: Int, private val kind: Int) :
    RoomOpenHelper.Delegate(version) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        when (kind) {
            1 -> db.execSQL(
                "CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `payload` TEXT NOT NULL, `is_immediate` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL)"
            )
            else -> db.execSQL(
                "CREATE TABLE IF NOT EXISTS `events_count` (`name` TEXT NOT NULL, `event_count` INTEGER NOT NULL, PRIMARY KEY(`name`))"
            )
        }
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        when (kind) {
            1 -> db.execSQL("DROP TABLE IF EXISTS `events`")
            else -> db.execSQL("DROP TABLE IF EXISTS `events_count`")
        }
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        when (kind) {
            1 -> (database as EtsDatabase).onOpened(db)
            else -> (database as EventsCountDatabase).onOpened(db)
        }
    }

    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult =
        RoomOpenHelper.ValidationResult(true, null)
}
