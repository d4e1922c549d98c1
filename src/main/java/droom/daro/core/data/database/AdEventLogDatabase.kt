/*
 * Room database holding the queued ad events in one table, opened once per process through
 * getInstance.
 */
package droom.daro.core.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [AdEventLogEntity::class], version = 1, exportSchema = false)
abstract class AdEventLogDatabase : RoomDatabase() {
    abstract fun adEventLogDao(): AdEventLogDao

    companion object {
        @Volatile
        private var instance: AdEventLogDatabase? = null

        /**
         * Double-checked locking: the volatile field is read without a lock, and only a null seen
         * inside the synchronized block builds the database, so concurrent first callers share one
         * instance; the application context keeps the singleton from holding an activity.
         */
        fun getInstance(context: Context): AdEventLogDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    AdEventLogDatabase::class.java,
                    "daro_ad_event_log.db"
                ).build().also { instance = it }
            }
    }
}
