/*
 * Room DAO for ad_event_log; every list query returns rows by ascending id, so the oldest rows
 * come first.
 */
package droom.daro.core.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface AdEventLogDao {

    @Insert
    suspend fun insert(entity: AdEventLogEntity)

    @Query("SELECT * FROM ad_event_log ORDER BY id ASC")
    suspend fun getAll(): List<AdEventLogEntity>

    /**
     * Offset paging: page n of size 50 uses limit 50 and offset 50*n.
     */
    @Query("SELECT * FROM ad_event_log ORDER BY id ASC LIMIT :limit OFFSET :offset")
    suspend fun getPage(limit: Int, offset: Int): List<AdEventLogEntity>

    @Query("DELETE FROM ad_event_log WHERE id IN (:ids)")
    suspend fun deleteByIds(ids: List<Long>)

    @Query("DELETE FROM ad_event_log")
    suspend fun deleteAll(): Int

    @Query("SELECT COUNT(*) FROM ad_event_log")
    suspend fun getCount(): Int

    /**
     * Null when the table is empty, because MAX over no rows is NULL.
     */
    @Query("SELECT MAX(id) FROM ad_event_log")
    suspend fun getLatestId(): Long?

    @Query("SELECT * FROM ad_event_log ORDER BY id ASC LIMIT :limit")
    suspend fun getOldest(limit: Int): List<AdEventLogEntity>

    /**
     * Inclusive bound, so the row with maxId is deleted too; returns the number of rows removed.
     */
    @Query("DELETE FROM ad_event_log WHERE id <= :maxId")
    suspend fun deleteOlderThan(maxId: Long): Int

    /**
     * Keeps the keepCount highest ids; for example, 120 rows with keepCount 100 delete the 20
     * lowest ids.
     */
    @Query("DELETE FROM ad_event_log WHERE id NOT IN (SELECT id FROM ad_event_log ORDER BY id DESC LIMIT :keepCount)")
    suspend fun deleteOldestKeeping(keepCount: Int): Int
}
