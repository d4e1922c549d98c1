/*
 * Room database for the cached ad-unit rows, one instance per process, reached only through
 * getInstance.
 */
package droom.daro.core.data.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * The ad-unit table from the init API, kept as the cache used when the API cannot be reached.
 */
@Database(entities = [AdUnitInfoEntity::class], version = 1, exportSchema = false)
abstract class AdUnitInfoDatabase : RoomDatabase() {
    abstract fun adUnitInfoEntityDao(): AdUnitInfoEntityDao

    companion object {
        @Volatile
        private var instance: AdUnitInfoDatabase? = null

        /**
         * Same double-checked pattern as the event log database but a separate file; the second
         * null check inside the lock stops a second build when two threads miss at once, and
         * applicationContext keeps the singleton from retaining an activity.
         */
        fun getInstance(context: Context): AdUnitInfoDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    AdUnitInfoDatabase::class.java,
                    "daro_ad_unit_info.db"
                ).build().also { instance = it }
            }
    }
}
