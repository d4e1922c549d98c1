/*
 * Room access for the cached ad-unit table: a bulk write and a full read, both suspending.
 */
package droom.daro.core.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AdUnitInfoEntityDao {
    /**
     * REPLACE overwrites a row whose primary key already exists, so saving the table again updates
     * rows in place instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(vararg entities: AdUnitInfoEntity)

    @Query("SELECT * FROM ad_unit_info")
    suspend fun getAll(): List<AdUnitInfoEntity>
}
