package droom.daro.core.data.database

interface AdEventLogDao {

    suspend fun insert(entity: AdEventLogEntity)

    suspend fun getAll(): List<AdEventLogEntity>

    suspend fun getPage(limit: Int, offset: Int): List<AdEventLogEntity>

    suspend fun deleteByIds(ids: List<Long>)

    suspend fun deleteAll(): Int

    suspend fun getCount(): Int

    /**
     * The nullable result leaves callers to handle the case where no row id is available.
     */
    suspend fun getLatestId(): Long?

    suspend fun getOldest(limit: Int): List<AdEventLogEntity>

    suspend fun deleteOlderThan(maxId: Long): Int

    suspend fun deleteOldestKeeping(keepCount: Int): Int
}
